/*
 * Renders one full-screen feature slide with Anvil. The upper area is black and holds a fixed
 * heading, the feature title and its image. A white footer of fixed height holds a slide
 * indicator, the subtitle and the body. Callers supply data through feature(), which stores the
 * feature, its position and the total, then asks for a re-render. content() rebuilds the layout
 * from those fields on each render and draws nothing until a feature has been set.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.StepFrame
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class FeatureComponent(context: Context) : StepFrame(context) {

    // Null until feature() is first called; content() skips rendering while it is null.
    private var feature: Feature? = null
    // Position and total are not used in the text; they are passed unchanged to the SlideIndicator
    // in the footer.
    private var position: Int = 0
    private var total: Int = 0

    override fun content() {
        // The local copy gives the render helpers a non-null Feature even though the field is a
        // mutable var.
        val feature = this.feature ?: return
        size(MATCH, MATCH)
        // The top block matches the parent and the footer is aligned to the parent's bottom.
        // Because the footer is added later, it is drawn over the lower part of the top block
        // rather than below it.
        relativeLayout {
            renderTop(feature)
            renderBottom(feature)
        }
    }

    private fun renderTop(feature: Feature) {
        linearLayout {
            size(MATCH, MATCH)

            orientation(LinearLayout.VERTICAL)

            gravity(Gravity.CENTER_HORIZONTAL)
            backgroundColor(context.color(android.R.color.black))

            textView {
                size(WRAP, WRAP)
                margin(0, context.dp(R.dimen.margin_default))
                textSize(context.sp(R.dimen.subtitle_text_size))
                textColor(context.color(R.color.white))
                maxLines(1)
                text(getString(R.string.whats_new))
            }

            textView {
                size(WRAP, WRAP)
                margin(0, context.dp(R.dimen.margin_default))
                textSize(context.sp(R.dimen.title_feature_text_size))
                textColor(context.color(R.color.white))
                Font.fontWeight(context, FontWeight.W500)
                maxLines(1)
                text(feature.title)
            }

            imageView {
                size(WRAP, WRAP)
                margin(0, context.dp(R.dimen.margin_xx_medium))
                imageResource(feature.imageId)
            }
        }
    }

    private fun renderBottom(feature: Feature) {
        linearLayout {
            size(MATCH, context.dp(R.dimen.feature_footer_height))
            orientation(LinearLayout.VERTICAL)
            gravity(Gravity.CENTER_HORIZONTAL)
            backgroundColor(context.color(R.color.white))
            alignParentBottom()

            v(SlideIndicator::class.java) {
                // Anvil.currentView returns the SlideIndicator being rendered, so position and
                // total are set directly on that instance on every render.
                val indicator = Anvil.currentView<SlideIndicator>()
                size(WRAP, WRAP)

                margin(0, indicator.context.dp(R.dimen.margin_x_large))

                indicator.position(position)
                indicator.total(total)
            }

            textView {
                size(WRAP, WRAP)

                margin(0, context.dp(R.dimen.margin_default))
                textSize(context.sp(R.dimen.title_section_text_size))
                textColor(context.color(R.color.text_item_content))
                Font.fontWeight(context, FontWeight.W500)
                maxLines(1)
                text(feature.subtitle)
            }

            textView {
                size(WRAP, WRAP)

                margin(context.dp(R.dimen.margin_huge), context.dp(R.dimen.margin_default))
                textSize(context.sp(R.dimen.subtitle_text_size))
                textColor(context.color(R.color.text_dark_grey))
                gravity(Gravity.CENTER_HORIZONTAL)
                // The body may wrap to up to four centred lines, unlike the single-line title and
                // subtitle.
                maxLines(4)
                text(feature.body)
            }
        }
    }

    // Each value goes through change() before assignment, and renderIfChanged() runs once, only
    // after all three are stored.
    fun feature(feature: Feature, position: Int, total: Int) {
        this.feature = change(this.feature, feature)
        this.position = change(this.position, position)
        this.total = change(this.total, total)
        renderIfChanged()
    }


}
