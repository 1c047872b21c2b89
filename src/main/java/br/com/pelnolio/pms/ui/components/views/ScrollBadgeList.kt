/*
 * Renders a horizontally scrolling row of badges from two sources: a map whose keys are labels
 * (also used for icons) and whose values are badge text, and a list of plain values. The setters
 * only store styling and a click callback. view() reads that state through buildBadge each time it
 * renders, so styling set before a render applies to every badge built in it. Only the two content
 * calls lead to a new render; the styling setters do not. Nothing is drawn while both sources are
 * empty.
 */
package br.com.pelnolio.pms.ui.components.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.LinearLayout.HORIZONTAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.horizontalScrollView
import trikita.anvil.DSL.id
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation

@SuppressLint("ViewConstructor")
class ScrollBadgeList(context: Context) : FrameLayoutComponent(context) {

    companion object {
        /**
         * Generated once in the companion, so every ScrollBadgeList instance gives its scroll view
         * this same id.
         */
        val badgeScrollId = LinearLayout.generateViewId()
    }

    private var fieldsMap: Map<String, String> = emptyMap()
    private var fieldsList: List<String> = emptyList()

    /**
     * Default background drawable for every badge until backResource() replaces it.
     */
    private var backResource = R.drawable.rounded_border_badge_visible_field
    /**
     * Null means no tint call is made, so the badge keeps whatever color its background gives it.
     */
    private var backColor: Int? = null

    private var fontColor = context.color(R.color.font_basic)
    /**
     * Null text size and weight leave the badge's own defaults in place.
     */
    private var textSize: Float? = null
    private var fontWeight: FontWeight? = null

    private var onClickBadge: ((String) -> Unit)? = null

    override fun view() {
        // With no data the method returns before creating the scroll view, so the component adds
        // no child views at all.
        if (fieldsMap.isEmpty() && fieldsList.isEmpty())
            return
        horizontalScrollView {
            id(badgeScrollId)
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                margin(0, context.dp(R.dimen.margin_tiny))
                orientation(HORIZONTAL)
                // Badges are added inside this horizontal row, which is what the scroll view
                // scrolls.
                renderAllBadges()
            }
        }
    }

    private fun renderAllBadges() {
        // Map badges come first, in the map's iteration order; a value that is blank or equals the
        // localized "na" string makes no badge, e.g. "Room" -> "" is skipped.
        fieldsMap.forEach { field ->
            if (field.value.isNotBlank() && field.value != context.getString(R.string.na)) {
                buildBadge {
                    // An icon is set only when a lookup by the field's key returns one.
                    ListItemFields.getIcon(context, field.key)?.let {
                        icon(it)
                    }
                    label(field.key)
                    value(field.value)
                }
            }
        }
        // List entries become value-only badges with no label or icon, appended after all map
        // badges; blank entries are skipped.
        fieldsList.forEach {
            if (it.isNotBlank()) {
                buildBadge {
                    value(it)
                }
            }
        }
    }

    /**
     * The new map goes through change() before renderIfChanged() is called, and the list overload
     * does the same.
     */
    fun content(fields: Map<String, String>) {
        fieldsMap = change(fieldsMap, fields)
        renderIfChanged()
    }

    fun content(fields: List<String>) {
        fieldsList = change(fieldsList, fields)
        renderIfChanged()
    }

    fun backResource(backResource: Int) {
        this.backResource = backResource
    }

    fun backColor(backColor: Int) {
        this.backColor = backColor
    }

    fun fontColor(fontColor: Int) {
        this.fontColor = fontColor
    }


    fun textSizeOfBadge(textSize: Float) {
        this.textSize = textSize
    }

    fun fontWeight(fontWeight: FontWeight) {
        this.fontWeight = fontWeight
    }

    fun onClickBadge(callback: (String) -> Unit) {
        this.onClickBadge = callback
    }

    // Applies the shared badge styling first, then the per-badge properties
    private fun buildBadge(properties: BadgeComponent.() -> Unit) {
        // Shared styling is applied in a fixed order for every badge: size, right-hand margin,
        // background, optional tint, font color, then optional text size and weight.
        badgeComponent {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, 0, context.dp(R.dimen.margin_medium), 0)
            background(backResource)
            backColor?.let {
                backColor(it)
            }
            fontColor(fontColor)
            textSize?.let { textSizeOfBadge(it) }
            fontWeight?.let { fontWeight(it) }
            onClickBadge {
                onClickBadge?.invoke(it)
            }
            // Anvil.currentView() is the badge being built, so the per-badge settings run after
            // the shared styling and can override it.
            properties(Anvil.currentView())
        }
    }
}
