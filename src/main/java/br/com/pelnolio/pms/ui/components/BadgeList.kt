/*
 * Renders a horizontally scrolling row of badge cards, one per BadgePayload, each showing a tinted
 * icon, the title followed by a colon, and the description. content() replaces the list and calls
 * render(). view() walks the list and hands each card to renderLineElements, which sizes and
 * spaces the card, and then to renderContentElement, which fills it.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.DSL.*

class BadgeList(context: Context) : LinearLayoutComponent(context) {

    // Caps both text lines on every card. Because it is 1 in this class, long titles and
    // descriptions are cut off with an ellipsis.
    private var maxLinesContent: Int = 1

    private var content: List<BadgePayload> = emptyList()

    override fun view() {
        // Returning early adds no scroll view at all, so an empty list leaves the component
        // without children.
        if (content.isEmpty()) return

        horizontalScrollView {
            linearLayout {
                size(MATCH, WRAP)
                orientation(LinearLayout.HORIZONTAL)
                content.forEach { item ->
                    linearLayout {
                        size(WRAP, WRAP)
                        orientation(LinearLayout.HORIZONTAL)
                        margin(0, 0, 0, context.dp(R.dimen.margin_xx_medium))
                        renderLineElements(item.title, item.description, item.icon)
                    }
                }
            }
        }
    }

    private fun renderLineElements(
        title: String,
        description: String,
        icon: Int?
    ) {
        linearLayout {
            // Every card has the same fixed width from badge_list_element, and the right margin
            // spaces neighbouring cards apart in the row.
            size(context.dp(R.dimen.badge_list_element), WRAP)
            orientation(LinearLayout.VERTICAL)
            backgroundResource(R.drawable.background_badge_grey)
            padding(context.dp(R.dimen.padding_xx_default))
            margin(0, 0, context.dp(R.dimen.margin_xx_medium), 0)
            renderContentElement(title, description, icon)
        }
    }

    private fun renderContentElement(title: String, description: String, icon: Int?) {
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(MATCH, WRAP)
            gravity(Gravity.LEFT)
            imageView {
                // A null icon falls back to the done icon, which is used both as the image and,
                // here, as the view id.
                id(icon ?: R.drawable.ic_done_24)
                size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                backgroundResource(icon ?: R.drawable.ic_done_24)
                // The tint recolours whichever drawable was chosen, so every payload icon shows in
                // the badge icon colour.
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_badge)))
                layoutGravity(Gravity.CENTER)
            }
        }
        // The title and description are added inside the vertical card next to the icon row, so
        // they stack beneath it.
        textView {
            size(MATCH, WRAP)
            gravity(Gravity.LEFT)
            padding(0, context.dp(R.dimen.padding_xx_default), 0, 0)
            text("$title:")
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.font_alternate))
            maxLines(maxLinesContent)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W500)
        }
        textView {
            size(MATCH, WRAP)
            gravity(Gravity.LEFT)
            padding(0, context.dp(R.dimen.padding_small), 0, 0)
            text(description)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.font_alternate))
            maxLines(maxLinesContent)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    // Unlike the setters in ActionButtonComponent, this always calls render(), even when the same
    // list is passed again.
    fun content(content: List<BadgePayload>) {
        this.content = content
        render()
    }
}
