/*
 * Renders a horizontally scrolling strip of pictures, each with a status icon and a comment, using
 * Anvil's declarative DSL. Callers set pictures, title, style and activity through the setter
 * methods. view() then picks either a bare rounded panel or a SectionComponent wrapper, and both
 * paths share renderPictures(). Only activity() calls render(), so the other setters take effect
 * on the next render. Taps on a picture or a comment reach the activity through a weak reference
 * and open a dialog, and do nothing once that activity is gone.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.components.views.columns.GalleryBlockComponentHelper
import br.com.pelnolio.pms.ui.components.views.columns.GalleryColumn
import br.com.pelnolio.pms.ui.components.views.sections.SectionComponent
import br.com.pelnolio.pms.ui.dialogs.CommentDialog
import br.com.pelnolio.pms.ui.dialogs.PictureDialogFragment

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Picture

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PictureGalleryComponent(context: Context) : FrameLayoutComponent(context) {

    // Style codes read by view(): any value other than DEFAULT selects the section layout.
    companion object : ComponentsDSL() {
        const val DEFAULT = 0
        const val SECTION_STYLE = 1
    }

    var pictures: List<Picture> = emptyList()
    var title: String = ""
    // Held weakly so the component does not keep the activity alive; both click paths read it at
    // tap time.
    private var activity: WeakReference<ReactiveActivity>? = null
    private var style: Int = DEFAULT

    // Anvil runs this again on each render, so the layout follows the current field values.
    override fun view() {
        if (style == DEFAULT) {
            renderDefaultStyle()
        } else {
            renderSectionStyle()
        }
    }

    private fun renderDefaultStyle() {
        size(MATCH_PARENT, WRAP_CONTENT)
        padding(context.dp(R.dimen.padding_xx_default))
        backgroundResource(R.drawable.rounded_performance_details)

        renderPictures()
    }

    // The title comes from this component's field, and the picture strip is drawn inside the
    // section's body block.
    private fun renderSectionStyle() {
        v(SectionComponent::class.java) {
            with(Anvil.currentView<SectionComponent>()) {
                title(this@PictureGalleryComponent.title)
                body {
                    renderPictures()
                }
                visible(true)
            }
        }
    }

    private fun renderPictures() {
        horizontalScrollView {
            linearLayout {
                size(MATCH_PARENT, MATCH_PARENT)
                orientation(LinearLayout.HORIZONTAL)

                // Each picture gets a vertical column with its image stack above its comment; the
                // index is passed on so the click handlers can read the list again when tapped.
                pictures.forEachIndexed { index, picture ->
                    linearLayout {
                        size(MATCH_PARENT, WRAP_CONTENT)
                        orientation(LinearLayout.VERTICAL)

                        addImageViewPicture(picture, index)
                        addPictureComment(picture, index)
                    }
                }
            }
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun pictures(pictures: List<Picture>) {
        this.pictures = pictures
    }

    fun activity(activity: WeakReference<ReactiveActivity>) {
        // Compared by reference, so a new WeakReference to the same activity still triggers a
        // render, while passing the identical object does not.
        if (this.activity == activity) return

        this.activity = activity
        render()
    }

    fun style(style: Int) {
        this.style = style
    }

    // Stacks three views in one RelativeLayout: the loaded photo, a same-sized view whose
    // rounded_picture drawable is drawn over it, and the status icon on top.
    private fun addImageViewPicture(picture: Picture, index: Int) {
        relativeLayout {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)

            // The listener is attached once, when the view is created. It resolves the activity and
            // the row's current picture at click time, so a cleared reference makes the tap do
            // nothing.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    activity?.get()?.let {
                        PictureDialogFragment.build(
                            it,
                            JsonSerializer.toJson(pictures[index]),
                            index,
                            pictures.size
                        )
                    }
                }
            }

            imageView {
                scaleType(ImageView.ScaleType.CENTER_CROP)
                GalleryBlockComponentHelper.pictureLayoutParams(context)

                // Loaded on every render, as rows are reused by position; Glide keeps an equal
                // request that is already loaded.
                GalleryBlockComponentHelper.glideView(context, Anvil.currentView<ImageView>(), picture)
            }

            imageView {
                scaleType(ImageView.ScaleType.CENTER_CROP)
                GalleryBlockComponentHelper.pictureLayoutParams(context)
                backgroundResource(R.drawable.rounded_picture)
            }

            addPictureIcon(picture)
        }
    }

    private fun addPictureComment(picture: Picture, index: Int) {
        textView {
            // Adds the picture id to a base id so that each comment view gets its own id.
            id(GalleryColumn.commentTextId + picture.id)
            // The width equals the gallery image size, so the comment lines up under its picture.
            size(context.dp(R.dimen.gallery_image_size), WRAP_CONTENT)
            text(picture.comment ?: "")
            margin(
                0,
                context.dp(R.dimen.margin_small),
                context.dp(R.dimen.margin_xx_medium),
                0
            )
            ellipsize(TextUtils.TruncateAt.END)
            padding(context.dp(R.dimen.padding_default_views))
            gravity(Gravity.CENTER)
            textSize(context.dp(R.dimen.body_text_size_small).toFloat())

            // As with the picture tap, the comment shown is read from pictures at click time, not
            // from the picture passed to this render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    showCommentDialog(pictures[index])
                }
            }
        }
    }

    private fun addPictureIcon(picture: Picture) {
        imageView {
            id(GalleryColumn.pictureIconId)

            val resetIconSize = context.dp(R.dimen.reset_icon_size)
            size(resetIconSize, context.dp(R.dimen.reset_icon_size))
            alignParentTop()

            // The left margin is the image size minus the icon size, which pins the icon to the
            // image's top-right corner; for a 100 px image and a 24 px icon it is 76 px.
            margin(
                context.dp(R.dimen.gallery_image_size) - context.dp(R.dimen.reset_icon_size),
                0,
                0,
                0
            )
            backgroundResource(GalleryBlockComponentHelper.pictureStatusImage(picture))
        }
    }

    // Does nothing when no activity was set or it has been collected; a null comment is shown as
    // an empty string.
    private fun showCommentDialog(picture: Picture) {
        activity?.get()?.let { reactiveActivity ->
            CommentDialog.show(reactiveActivity, picture.comment ?: "")
        }
    }
}
