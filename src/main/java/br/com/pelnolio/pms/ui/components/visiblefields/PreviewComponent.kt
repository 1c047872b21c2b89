/*
 * Renders a preview as labeled lines of text, optionally wrapped in a card container. A caller
 * passes data through content, which stores the template fields, the extra key-value map, the
 * search text and the scope flag. content calls render only when the fields, map or search differ
 * from the stored ones. view rebuilds the lines from that stored state on every call. Template
 * fields come first, ordered by position, followed by the map entries in the map's own iteration
 * order, and empty values show a placeholder text.
 */
package br.com.pelnolio.pms.ui.components.visiblefields

import android.content.Context
import android.content.res.ColorStateList
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.VisibleFields
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import br.com.pelnolio.pms.ui.components.views.LineTextView

/**
 * A component to render a preview
 */
class PreviewComponent(context: Context) : FrameLayoutComponent(context) {

    private var visibleFields: VisibleFields? = null
    private var flexible: Map<String, String>? = null
    private var search: String? = null

    /**
     * When true, buildLines skips every template field, so only the flexible map entries appear.
     */
    private var insideScopeModule: Boolean = false
    /**
     * Read only inside view, so a change made through useCardView shows on the next render, which
     * useCardView itself does not request.
     */
    private var useCardView = true

    override fun view() {
        if (useCardView) {
            CardViewContainer.create {
                val lines = buildLines()
                LineTextView(lines, search)
            }
        } else {
            val lines = buildLines()
            LineTextView(lines, search)
        }
    }

    private fun buildLines(): List<LineTextView.Line> {
        val lines = ArrayList<LineTextView.Line>()
        // Fields with an empty title are dropped before sorting; a null visibleFields or a null
        // fields list yields no template lines.
        visibleFields?.fields?.filter { it.title.isNotEmpty() }?.sortedBy { it.position }?.forEach { item ->
            if (!insideScopeModule) {
                lines.add(
                    LineTextView.Line(
                        "${item.title}:",
                        formatValue(item.getValue(context)),
                        textColorTitle = ColorStateList.valueOf(Colors.CARD_VIEW_TITLE_COLOR),
                        textColorDescription = ColorStateList.valueOf(Colors.CARD_VIEW_TEXT_COLOR)
                    )
                )
            }
        }
        flexible?.forEach { entry ->
            lines.add(
                LineTextView.Line(
                    "${entry.key}:",
                    formatValue(entry.value),
                    textColorTitle = ColorStateList.valueOf(Colors.CARD_VIEW_TITLE_COLOR),
                    textColorDescription = ColorStateList.valueOf(Colors.CARD_VIEW_TEXT_COLOR)
                )
            )
        }

        return lines
    }

    /**
     * Only empty strings are replaced by the localized there_is_no_related text; whitespace-only
     * values pass through unchanged.
     */
    private fun formatValue(value: String) = if (value.isEmpty()) context.getString(R.string.there_is_no_related) else value

    /**
     * Defines the content to be displayed
     * @param visibleFields the fields
     * @param flexible the not mapped content
     * @param search the text to search
     * @param insideScope the content is within a module
     * @return this
     */
    fun content(
        visibleFields: VisibleFields?,
        flexible: Map<String, String>? = null,
        search: String? = "",
        insideScope: Boolean = false
    ): PreviewComponent {
        // With both sources null the call does nothing: search and scope are not updated and no
        // render happens.
        if (visibleFields == null && flexible == null) {
            return this
        }
        // Computed before update overwrites the stored values; insideScope is not part of the
        // check, so changing only the scope flag stores it without re-rendering.
        val contentChanged = visibleFields != this.visibleFields
                || flexible != this.flexible
                || search != this.search
        this.search = search
        this.insideScopeModule = insideScope
        update(
            visibleFields = visibleFields,
            flexible = flexible
        )
        if (contentChanged) {
            render()
        }
        return this
    }

    private fun update(visibleFields: VisibleFields?, flexible: Map<String, String>?) {
        this.visibleFields = visibleFields
        this.flexible = flexible
    }

    fun useCardView(useCardView: Boolean) {
        this.useCardView = useCardView
    }
}
