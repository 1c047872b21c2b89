/*
 * Draws a tag as a vertically centred row: an icon on a background drawable, followed by the label
 * text. The tag and the background resource are set through tag() and background(), or from the
 * tagComponent builder block, and view() reads them on each render. With no tag the whole row is
 * hidden.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class TagComponent(context: Context) : LinearLayoutComponent(context) {

    var tag: Tag? = null
    var background: Int = R.drawable.ic_circle_discipline

    override fun view() {

        DSL.gravity(Gravity.CENTER_VERTICAL)
        // When tag is null the row is hidden, but the children below still build using their
        // null-safe fallbacks.
        BaseDSL.visibility(tag != null)

        DSL.imageView {

            val iconSize = dp(context, R.dimen.icon_small)

            // Width and height both come from icon_small, so the icon is square.
            BaseDSL.size(iconSize, dp(context, R.dimen.icon_small))

            BaseDSL.padding(dp(context, R.dimen.padding_tiny))
            BaseDSL.margin(dp(context, R.dimen.margin_default), 0)

            DSL.backgroundResource(background)

            tag?.let {
                DSL.imageResource(it.icon)
            }

            // A null iconColor leaves the icon untinted.
            tag?.iconColor?.let {
                DSL.imageTintList(ColorStateList.valueOf(it))
            }

        }

        DSL.textView {
            BaseDSL.textSize(sp(context, R.dimen.body_text_size))

            DSL.text(tag?.label)

            // Tag.labelColor is non-null, so the font_basic fallback applies only when no tag is
            // set.
            DSL.textColor(tag?.labelColor ?: color(context, R.color.font_basic))
        }

    }

    fun tag(tag: Tag) {
        this.tag = tag
    }

    fun background(resource: Int) {
        background = resource
    }

}

fun tagComponent(func: TagComponent.() -> Unit) {
    DSL.v(TagComponent::class.java,
            highOrderLinearComponent(func))
}
