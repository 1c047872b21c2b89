/*
 * Renders one gallery picture as an Anvil view: the image with a status icon on top, and a
 * single-line comment below it. params() sets picture, index, total and editable inside render()
 * through change(), and view() draws nothing until picture, index and total are all non-null. The
 * click listeners are installed once in init blocks and read the component's fields at click time,
 * so they follow later params calls. Tapping the image opens a picture dialog through the weakly
 * held activity. Tapping the comment or the icon opens dialogs whose results go to the
 * updateComment and onRemovePicture callbacks.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.dialogs.CommentDialog
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import br.com.pelnolio.pms.ui.dialogs.PictureDialogFragment
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Picture

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ThumbnailComponent(context: Context) : FrameLayoutComponent(context) {

  var editable: Boolean = true
  internal var picture: Picture? = null
  private var index: Int? = null
  private var total: Int? = null
  private var updateComment: ((Picture, String) -> Unit)? = null
  private var onRemovePicture: ((Picture) -> Unit)? = null
  internal var activity: WeakReference<ReactiveActivity>? = null

  override fun view() {
    // The fields are copied into locals so the null check below can smart-cast them, which mutable
    // properties do not allow.
    val picture = picture
    val index = index
    val total = total
    if (picture == null || index == null || total == null) return

    linearLayout {
      size(MATCH, MATCH)
      orientation(LinearLayout.VERTICAL)
      addImageViewPicture(picture, index, total)
      addPictureComment(picture)
    }
  }

  private fun addPictureComment(picture: Picture) {
    textView {
      // The width matches the gallery image size, so the comment lines up under the thumbnail and
      // is cut with an ellipsis past that width.
      size(context.dp(R.dimen.gallery_image_size), WRAP)
      text(picture.comment.orEmpty())
      margin(
          0,
          context.dp(R.dimen.margin_small),
          context.dp(R.dimen.margin_xx_medium),
          0)
      gravity(Gravity.CENTER_HORIZONTAL)
      ellipsize(TextUtils.TruncateAt.END)
      padding(context.dp(R.dimen.padding_default_views))
      enabled(editable)
      // Read-only thumbnails only show the comment line when there is a comment
      visibility(editable || picture.comment != null && picture.comment!!.isNotEmpty())
      singleLine(true)
      hint(R.string.add_a_comment)
      textSize(context.sp(R.dimen.body_text_size_small))
      textColor(Colors.PELNOLIO_GREY)
      init {
        // An init block runs only when the view is created, so the listener reads the current
        // picture when clicked instead of capturing this call's argument.
        Anvil.currentView<View>().setOnClickListener {
          this@ThumbnailComponent.picture?.let {
            showCommentDialog(it)
          }
        }
      }
    }
  }

  private fun addImageViewPicture(picture: Picture, index: Int, total: Int) {
    relativeLayout {
      tag(picture.uuid)
      size(WRAP, WRAP)
      margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)
      init {
        Anvil.currentView<View>().setOnClickListener {
          activity?.get()?.apply {
            // The fields are read again at click time because this listener was attached once,
            // possibly before later params calls.
            val current = this@ThumbnailComponent.picture
            val currentIndex = this@ThumbnailComponent.index
            val currentTotal = this@ThumbnailComponent.total
            if (current != null && currentIndex != null && currentTotal != null)
              // The picture is handed to the dialog as a JSON string, together with its position
              // and the gallery size.
              PictureDialogFragment.build(
                  this, JsonSerializer.toJson(current), currentIndex, currentTotal)
          }
        }
      }

      imageView {
        scaleType(ImageView.ScaleType.CENTER_CROP)
        GalleryBlockComponentHelper.pictureLayoutParams(context)
        GalleryBlockComponentHelper.glideView(context, Anvil.currentView<ImageView>(), picture)
      }

      // This second image view shares the layout params and is drawn above the photo, so
      // rounded_picture acts as a frame over it.
      imageView {
        scaleType(ImageView.ScaleType.CENTER_CROP)
        GalleryBlockComponentHelper.pictureLayoutParams(context)
        backgroundResource(R.drawable.rounded_picture)
      }
      if (editable) addPictureIcon(picture)
    }
  }

  internal fun addPictureIcon(picture: Picture) {
    imageView {
      size(context.dp(R.dimen.reset_icon_size), context.dp(R.dimen.reset_icon_size))
      alignParentTop()
      margin(
          context.dp(R.dimen.gallery_image_size) - context.dp(R.dimen.reset_icon_size), 0, 0, 0)
      backgroundResource(GalleryBlockComponentHelper.pictureStatusImage(picture))

      init {
        Anvil.currentView<View>().setOnClickListener {
          this@ThumbnailComponent.picture?.let { confirmRemove(it) }
        }
      }
    }
  }

  internal fun confirmRemove(picture: Picture) {
    // Pictures that are already uploaded cannot be removed, so a tap on their icon does nothing.
    if (picture.isUploaded) return
    Confirmation.onClick(context, getString(R.string.confirm_remove_picture_message)) {
      onRemovePicture?.invoke(picture)
    }
  }

  internal fun showCommentDialog(picture: Picture) {
    if (!editable) return
    // A null comment opens the dialog empty, and the callback runs only when the text changes, so
    // confirming unchanged text never calls updateComment.
    val comment = picture.comment ?: ""
    CommentDialog.show(context, comment) {
      if (it != comment) updateComment?.invoke(picture, it)
    }
  }

  fun params(picture: Picture, index: Int, total: Int, editable: Boolean) {
    render {
      this@ThumbnailComponent.picture = change(this@ThumbnailComponent.picture, picture)
      this@ThumbnailComponent.index = change(this@ThumbnailComponent.index, index)
      this@ThumbnailComponent.total = change(this@ThumbnailComponent.total, total)
      this@ThumbnailComponent.editable = change(this@ThumbnailComponent.editable, editable)
    }
  }

  fun onRemovePicture(onRemovePicture: (Picture) -> Unit) {
    this.onRemovePicture = onRemovePicture
  }

  fun updateComment(updateComment: (Picture, String) -> Unit) {
    this.updateComment = updateComment
  }

  fun activity(activity: ReactiveActivity) {
    // The activity is held weakly, so the image click does nothing once the activity has been
    // collected.
    this.activity = change(this.activity, WeakReference(activity))
  }
}
