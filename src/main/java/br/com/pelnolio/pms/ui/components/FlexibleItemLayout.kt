/*
 * Abstract Anvil component that draws one item of type F as a vertical card made of a header, a
 * badge list, an optional extra section, a comments preview, a divider and a subclass-drawn
 * services area. Callers hand it an item through flexible(), which also derives the item's
 * FlexibleItemPayload through the subclass. view() draws nothing until both the item and that
 * payload are non-null. The header's title, reason line, template name and discipline icon are
 * looked up in the global DpmsApplication.redukt state using the payload's requestId and
 * templateId. Subclasses supply the payload, badges, subtitle, comments, services and, optionally,
 * the extra section.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.payloads.FlexibleItemPayload
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.v
import br.com.pelnolio.pms.ui.components.views.fields.TextPreviewField
import br.com.pelnolio.pms.ui.extensions.getString

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class FlexibleItemLayout<F>(context: Context) : LinearLayoutComponent(context) {

    // These ids are created once for the class and shared by every instance, so each instance
    // gives its child views the same ids.
    companion object {
        val headerId = LinearLayout.generateViewId()
        val badgeListId = LinearLayout.generateViewId()
        val commentsId = LinearLayout.generateViewId()
        val dividerId = LinearLayout.generateViewId()
        val servicesListId = LinearLayout.generateViewId()
    }

    protected var flexible: F? = null
    open var headerCustomProperties: ((FlexibleItemHeader, F) -> Unit)? = null
    private var disciplineColor: Int = Color.WHITE

    private var flexibleItemPayload: FlexibleItemPayload? = null

    override fun view() {
        // The subclass's flexibleItemPayload() may return null, and in that case the card stays
        // empty even though an item is set.
        flexible?.let { flexible ->
            flexibleItemPayload?.let { payload ->

                orientation(LinearLayout.VERTICAL)
                padding(0, context.dp(R.dimen.margin_xx_default), 0, 0)
                backgroundColor(context.color(R.color.background_primary))

                // The call order fixes the top-to-bottom order of the sections in the vertical
                // layout.
                renderHeader(flexible, payload)
                renderBadges(flexible)
                renderExtraSection(flexible)
                renderComments()
                renderDivider()
                renderServices()
            }
        }
    }

    private fun renderDivider() {
        view {
            id(dividerId)
            backgroundColor(context.color(R.color.background_secondary))
            size(MATCH, context.dp(R.dimen.flexible_item_divider_height))
        }
    }

    abstract fun renderServices()
    private fun templateName(flexibleItemPayload: FlexibleItemPayload): String {
        val state = DpmsApplication.redukt.state
        // If the template is missing or has no title, the name falls back to the
        // default_template_title format filled with the templateId.
        return state.eavTemplates[flexibleItemPayload.templateId]?.title
                ?: String.format(getString(R.string.default_template_title), flexibleItemPayload.templateId)
    }

    private fun disciplineIcon(flexibleItemPayload: FlexibleItemPayload): Int {
        val state = DpmsApplication.redukt.state
        // When the template is missing, its disciplineId is null and that null becomes the lookup
        // key, so the discipline passed on may be null.
        val discipline = state.disciplines[state.eavTemplates[flexibleItemPayload.templateId]?.disciplineId]
        return discipline.disciplineIcon()
    }

    // Hook for subclasses to render a section between the badges and the comments.
    open fun renderExtraSection(flexible: F): Unit? = null
    abstract fun headerSubTitle(flexible: F): String

    fun flexible(flexible: F) {
        // Items compare by equals(), so setting an equal item again neither re-derives the payload
        // nor marks the component as changed.
        if (this.flexible == flexible) return
        this.flexible = flexible
        this.flexibleItemPayload = flexibleItemPayload(flexible)
        // This only sets the flag and does not render; drawing happens on the next render pass.
        hasChanged = true
    }

    abstract fun flexibleItemPayload(flexible: F): FlexibleItemPayload?

    abstract fun buildBadgeFields(flexible: F): List<BadgePayload>

    fun disciplineColor(disciplineColor: Int) {
        this.disciplineColor = change(this.disciplineColor, disciplineColor)
    }

    fun headerTitle(flexibleItemPayload: FlexibleItemPayload): String {
        val requests = (DpmsApplication.redukt.state).requests
        val request = requests[flexibleItemPayload.requestId]
        // If the request with id 42 is in the state, the title reads "DPMSID 42"; an unknown
        // requestId gives an empty title.
        return when {
            request != null -> "DPMSID ${request.id}"
            else -> ""
        }
    }

    private fun headerHeadingTwo(flexibleItemPayload: FlexibleItemPayload): String {
        val requests = (DpmsApplication.redukt.state).requests
        val request = requests[flexibleItemPayload.requestId]
        return request?.reason ?: ""
    }

    private fun renderHeader(flexible: F, flexibleItemPayload: FlexibleItemPayload) {
        v<FlexibleItemHeader> {
            id(headerId)
            size(MATCH, WRAP)

            title(headerTitle(flexibleItemPayload))
            headingTwo(headerHeadingTwo(flexibleItemPayload))
            subtitle(headerSubTitle(flexible))
            templateName(templateName(flexibleItemPayload))
            disciplineIcon(disciplineIcon(flexibleItemPayload))
            disciplineColor(disciplineColor)
            // stageStatus is only called when the payload has a status.
            flexibleItemPayload.status?.let { stageStatus(it) }
            revisedStatus(flexibleItemPayload.revisedStatus)
            scopedStatus(flexibleItemPayload.scopedStatus)
            // The second badge shows only when the item does not skip scoping.
            secondBadgeVisibility(!flexibleItemPayload.skipScoping)

            // The custom hook runs after all the default header properties, so it can override any
            // of them before renderIfChanged().
            headerCustomProperties?.let { it(this, flexible) }
            renderIfChanged()
        }
    }

    private fun renderBadges(flexible: F) {
        v<BadgeList> {
            id(badgeListId)
            backgroundColor(context.color(R.color.background_primary))
            content(buildBadgeFields(flexible))
            padding(context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_medium), 0, 0)
        }
    }

    private fun renderComments() {
        v<TextPreviewField> {
            id(commentsId)
            padding(context.dp(R.dimen.padding_medium))
            title(context.getString(R.string.comments))
            // Null comments are shown as an empty preview.
            content(comments().orEmpty())
        }
    }

    abstract fun comments(): String?

}
