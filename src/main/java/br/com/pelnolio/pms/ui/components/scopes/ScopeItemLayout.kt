/*
 * Builds the list item for a scope on top of FlexibleItemLayout. It supplies the badges taken from
 * ListItemFields, a subtitle with the item number and service count, and a payload with the
 * request status and ids. It also sets a details click that opens ScopeDetailsActivity and embeds
 * an estimate services feed. The store lookups read DpmsApplication.redukt.state at call time.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.payloads.FlexibleItemPayload
import br.com.pelnolio.pms.ui.activities.scopes.ScopeDetailsActivity
import br.com.pelnolio.pms.ui.components.FlexibleItemHeader
import br.com.pelnolio.pms.ui.components.FlexibleItemLayout
import br.com.pelnolio.pms.ui.components.flexibleItem.EstimateServicesFeedView
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeItemLayout(context: Context) : FlexibleItemLayout<Scope>(context) {
    override var headerCustomProperties: (FlexibleItemHeader.(Scope) -> Unit)? = { scope ->
        detailsClickInit {
            // Opens the details screen for the scope passed to the header, using its id.
            ScopeDetailsActivity.open(context, scope.id)
        }
    }

    override fun buildBadgeFields(flexible: Scope): List<BadgePayload> {
        return buildScopeBadgeFields(flexible)
    }

    override fun comments(): String {
        // Falls back to an empty string when there is no scope, no loaded request or no comments.
        return flexible?.request?.comments ?: ""
    }

    override fun renderServices() {
        // Nothing is rendered while no scope is set.
        flexible?.let { scope ->
            DSL.v(EstimateServicesFeedView::class.java) {
                val view: EstimateServicesFeedView = Anvil.currentView()
                DSL.id(servicesListId)
                // Falls back to 0 if flexible reads as null at this point.
                view.parentId(flexible?.id ?: 0)
                // The create button shows only if the scope allows creating a service in the
                // current store state.
                view.createButtonVisibility(scope.canCreateService(DpmsApplication.redukt.state))
                view.templateId(flexible?.getEstimateServiceTemplateId(DpmsApplication.redukt.state))
            }
        }
    }

    override fun flexibleItemPayload(flexible: Scope): FlexibleItemPayload {
        val state = DpmsApplication.redukt.state
        // Status is null when the request is not in the store or has no status; the template and
        // request ids default to 0 when absent.
        return FlexibleItemPayload(
            status = state.requests[flexible.requestId]?.getStatus(state)?.i18nId,
            templateId = flexible.eavTemplateId ?: 0,
            requestId = flexible.requestId ?: 0
        )
    }

    override fun headerSubTitle(flexible: Scope): String {
        // Joins the item label, the formatted number, a bullet separator and the estimate service
        // count. The count is 0 when the list is null.
        return  getString(R.string.item) + " " + TextFormatter.getNumber(
            context,
            flexible.number
        ) + "  •  " + (flexible.estimateServices?.size ?: 0) + " " + context.getString(R.string.services)
    }

    fun buildScopeBadgeFields(scope: Scope): List<BadgePayload> {
        val badgeContent = mutableListOf<BadgePayload>()
        // Each field entry becomes one badge in the same order, all with the same outlined flag
        // icon.
        val pairList = ListItemFields.getFields(context, scope)
        pairList.forEach {
            badgeContent.add(
                BadgePayload(
                    it.key,
                    it.value,
                    R.drawable.ic_outlined_flag_grey_24px
                )
            )
        }
        return badgeContent
    }
}
