/*
 * Renders a horizontally scrolling strip of picture thumbnails followed by an add button, using
 * Anvil's declarative DSL. The host sets the pictures, the editable flag, a weakly held activity
 * and three callbacks through the public setters. view() reads these fields on each render pass
 * and passes them into every ThumbnailComponent. Remove, comment and add-button events are routed
 * back through the stored callbacks, so handlers set after the first render still take effect.
 * Only pictures() asks for a re-render; the other setters just store their values.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class Gallery(context: Context) : FrameLayoutComponent(context) {
    companion object {
        val galleryAddButtonId = View.generateViewId()
    }

    // Held weakly so the gallery does not keep the activity alive; once it is collected,
    // thumbnails are built without an activity.
    private var activity:WeakReference<ReactiveActivity>? = null
    private lateinit var pictureList: List<Picture>
    private var onRemovePicture: ((Picture) -> Unit)? = null
    private var pickPicture: (() -> Unit)? = null
    private var updateComment: ((Picture, String) -> Unit)? = null
    var editable = true

    init {
        pictureList = emptyList()
    }

    override fun view() {
        horizontalScrollView {
            // Editable mode gets the rounded white card and padding; read-only mode draws the
            // strip bare.
            if (editable) {
                backgroundResource(R.drawable.background_rounded_white)
                padding(context.dp(R.dimen.padding_medium))
            }
            linearLayout {
                size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                orientation(LinearLayout.VERTICAL)

                linearLayout {
                    tag(GalleryColumn.imageGallery)
                    size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    linearLayout {
                        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                        pictureList.forEachIndexed { index, currentPicture ->
                            v(ThumbnailComponent::class.java) {
                                (Anvil.currentView<View>() as ThumbnailComponent).apply {
                                    // Each thumbnail receives its position and the total count,
                                    // e.g. index 2 of 4, along with the current editable flag.
                                    params(currentPicture, index, pictureList.size, this@Gallery.editable)
                                    this@Gallery.activity?.get()?.let { activity(it) }
                                    // Wrapping the handlers in lambdas means the stored callback
                                    // is looked up when the event fires, not when the thumbnail is
                                    // built.
                                    onRemovePicture { onRemovePicture?.invoke(it) }
                                    updateComment { picture, comment -> updateComment?.invoke(picture, comment) }
                                }
                            }
                        }
                        // Called after the loop, so the add button always comes last in the row.
                        addPictureButton()
                    }
                }
            }
        }
    }

    // Dashed "add" button, shown while editable and fewer than 5 pictures are present
    private fun addPictureButton() {
        imageView {
            id(galleryAddButtonId)
            GalleryBlockComponentHelper.pictureLayoutParams(context)
            padding(context.dp(R.dimen.padding_large))
            backgroundResource(R.drawable.background_dashed)
            imageResource(R.drawable.ic_simple_add_black_24dp)
            colorFilter(Colors.PELNOLIO_GREY)
            tag(R.drawable.add_pic)
            visibility(editable && pictureList.size < EavColumn.MAX_PICTURES)

            // init runs once when the view is created, so the listener is attached once and reads
            // pickPicture only at click time.
            init { Anvil.currentView<View>().setOnClickListener { pickPicture?.invoke() } }
        }
    }


    /******************
     *     PUBLIC     *
     ******************/

    fun pictures(pictures:List<Picture>) { render { pictureList = change(pictureList, pictures) } }
    fun pickPicture(pickPicture:() -> Unit) { this.pickPicture = pickPicture }
    fun onRemovePicture(onRemovePicture:(Picture) -> Unit) { this.onRemovePicture = onRemovePicture }
    fun updateComment(updateComment:(Picture, String) -> Unit) { this.updateComment = updateComment }
    // Only stores the flag; the change shows up the next time view() runs.
    fun editable(editable:Boolean) { this.editable = editable }
    fun activity(activity: ReactiveActivity) { this.activity = WeakReference(activity) }
}
