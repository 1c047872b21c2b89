/*
 * Renders a white "scoping" section made of a divider line, a title and then either a picture
 * gallery or a one-line placeholder when there are no pictures. Nothing is drawn until both
 * pictures() and activity() have been called; each setter merges its value and calls
 * renderIfChanged. The activity is held weakly and, if it is still alive, is handed to the gallery
 * wrapped in a new WeakReference.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.PictureGalleryComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.Picture
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class ScopingPicturesComponent(context: Context) : LinearLayoutComponent(context) {

    private var activity: WeakReference<StateActivity>? = null
    private var pictures: List<Picture>? = null

    // Generated per instance, unlike QuantityDropFormula's shared companion id, so two scoping
    // sections on one screen get different title ids; the gallery and placeholder reference it
    // through below().
    val titleId = ViewCompat.generateViewId()

    override fun view() {
        // Both guards must pass before anything is laid out; until then the component renders as
        // an empty view.
        if (pictures == null) return
        if (activity == null) return
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        backgroundColor(Color.WHITE)
        imageView {
            // A full-width image whose height is the margin_one dimension acts as the horizontal
            // divider above the section.
            size(MATCH_PARENT, context.dp(R.dimen.margin_one))
            margin(0, context.dp(R.dimen.margin_small))
            backgroundResource(R.drawable.performance_divider)
        }
        linearLayout {

            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.padding_xx_medium))

            renderTitle(context.getString(R.string.scoping))
            // The non-null assertion relies on the early return at the top of view().
            renderPictureGallery(pictures!!)
        }
    }

    private fun renderTitle(title: String) {
        textView {
            id(titleId)
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            text(title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderPictureGallery(pictures: List<Picture>) {
        // An empty list shows the placeholder text; a non-empty list shows the gallery.
        if (pictures.isNotEmpty()) {
            v(PictureGalleryComponent::class.java) {
                val component = Anvil.currentView<PictureGalleryComponent>()
                size(MATCH_PARENT, WRAP_CONTENT)
                below(titleId)
                component.pictures(pictures)
                // If the activity has already been garbage-collected, the gallery is given
                // pictures but no activity.
                activity?.get()?.let { component.activity(WeakReference(it)) }
            }
        } else {
            textView {
                size(MATCH_PARENT, WRAP_CONTENT)
                below(titleId)
                backgroundResource(R.drawable.rounded_performance_details)
                text(R.string.no_scoping_pictures)
                textColor(context.color(R.color.pelnolio_grey))
                textSize(context.sp(R.dimen.subheading_text_size))
                maxLines(1)
            }
        }
    }

    fun activity(activity: WeakReference<StateActivity>) {
        // Together with pictures(), this setter must be called before the section can appear.
        this.activity = this.activity change activity
        renderIfChanged()
    }

    fun pictures(pictures: List<Picture>) {
        this.pictures = this.pictures change pictures
        renderIfChanged()
    }

}

/**
 * Anvil DSL entry point: mounts a ScopingPicturesComponent and applies func to configure it.
 */
fun scopingPicturesComponent(func: ScopingPicturesComponent.() -> Unit) {
    v(ScopingPicturesComponent::class.java, highOrderComponent(func))
}
