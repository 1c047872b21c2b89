/*
 * Lays out one Progress entry in a flexible list. Its overrides supply the parts of the item:
 * badges, request comments, a services feed, a header click that opens details, a subtitle with
 * the service count, a status payload, and an extra section with quantity and hours progress bars.
 * Each part reads the application state at the moment it is called. progressItemLayout at the end
 * adds the layout to an Anvil tree.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.payloads.FlexibleItemPayload
import br.com.pelnolio.pms.ui.activities.progresses.ProgressDetailsActivity
import br.com.pelnolio.pms.ui.components.FlexibleItemHeader
import br.com.pelnolio.pms.ui.components.FlexibleItemLayout
import br.com.pelnolio.pms.ui.components.flexibleItem.ProgressServicesFeedView
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressBarDetailedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.Progress

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressItemLayout(context: Context) :
    FlexibleItemLayout<Progress>(context) {

    /**
     * Badges keep the order returned by ListItemFields, and the productivity factor badge always
     * comes last.
     */
    override fun buildBadgeFields(flexible: Progress): List<BadgePayload> {
        val fields = ArrayList<BadgePayload>()
        val state = DpmsApplication.redukt.state

        ListItemFields.getFields(context, flexible).forEach {
            fields.add(BadgePayload(title = it.key, description = it.value))
        }
        fields.add(
            BadgePayload(
                title = context.getString(R.string.productivity_factor_abbreviation),
                description = DecimalHelper.format(state, flexible.productivityFactor(state))
            )
        )

        return fields
    }

    /**
     * Returns an empty string when the item is not a Progress, has no request, or the request has
     * no comments.
     */
    override fun comments(): String {
        val request = (flexible as? Progress)?.request
        return request?.comments ?: ""
    }

    /**
     * Renders nothing unless the current item is a Progress.
     */
    override fun renderServices() {
        val progress = flexible as? Progress
        progress?.let { parent ->
            val state = DpmsApplication.redukt.state
            DSL.v(ProgressServicesFeedView::class.java) {

                //add flexibleServiceView
                val servicesFeedView = Anvil.currentView<View>() as ProgressServicesFeedView

                DSL.id(servicesListId)
                servicesFeedView.parentId(parent.id)
                // Whether the create button shows, and which template new services use, both
                // depend on the current state.
                servicesFeedView.createButtonVisibility(parent.canCreateService(state))
                servicesFeedView.templateId(parent.getProgressServiceTemplateId(state))
            }
        }
    }

    override var headerCustomProperties: (FlexibleItemHeader.(Progress) -> Unit)? =
        { progress ->
            detailsClickInit {
                // A click on the header opens the details screen for this progress's id.
                ProgressDetailsActivity.open(context, progress.id)
            }
        }

    override fun headerSubTitle(flexible: Progress): String {

        val state = DpmsApplication.redukt.state

        // Scans every progress service in the state and counts those whose progressId matches this
        // item. For example, two matches put 2 before the services label.
        val listOfServices = state.progressServices.filter { it.value.progressId == flexible.id }
        return "${getString(R.string.item)} ${
            TextFormatter.getNumber(
                context,
                flexible.number
            )
        }  •  ${listOfServices.size} ${context.getString(R.string.services)}"
    }

    override fun flexibleItemPayload(flexible: Progress): FlexibleItemPayload {

        val state = DpmsApplication.redukt.state

        val request = state.requests[flexible.requestId]
        // The status is null when progressStatusId has no entry in the state.
        val status = state.progressStatuses[flexible.progressStatusId]

        // Extra progresses show as not scoped and revised ones as revised. A missing template id
        // becomes 0, and a missing request means skipScoping is false.
        return FlexibleItemPayload(
            status = status?.i18nId,
            scopedStatus = !flexible.isExtra,
            revisedStatus = flexible.isRevised(),
            templateId = flexible.eavTemplateId ?: 0,
            requestId = flexible.requestId,
            skipScoping = request?.skipScoping ?: false
        )
    }

    /**
     * Both bars are drawn only when the progress has a target quantity; with a null quantity the
     * section is empty.
     */
    override fun renderExtraSection(flexible: Progress) {
        val state = DpmsApplication.redukt.state
        val actualQuantity = flexible.actualQuantity(state)
        val targetQuantity = flexible.quantity

        targetQuantity?.let { target ->
            val actualHours = flexible.actualHours(state)
            val targetHours = flexible.teamTargetHours(state)

            // The first bar compares actual quantity with the target quantity.
            DSL.v(ProgressBarDetailedComponent::class.java) {

                val component: ProgressBarDetailedComponent =
                    Anvil.currentView<View>() as ProgressBarDetailedComponent

                component.title(component.getString(R.string.progressbar_detailed_title))

                val context = component.context

                DSL.backgroundColor(context.color(R.color.background_primary))
                BaseDSL.padding(context.dp(R.dimen.padding_medium), 0)

                //currentQuantity
                component.textSize(R.dimen.body_text_size)
                component
                    .progressBar(
                        ProgressBar(
                            actualQuantity,
                            target,
                            ""
                        )
                    )
            }

            //hours
            DSL.v(ProgressBarDetailedComponent::class.java) {

                val component: ProgressBarDetailedComponent =
                    Anvil.currentView<View>() as ProgressBarDetailedComponent
                component.title(component.getString(R.string.progressbar_detailed_hours_title))

                val context = component.context

                DSL.backgroundColor(context.color(R.color.background_primary))
                BaseDSL.padding(context.dp(R.dimen.padding_medium), 0)

                //hours
                component.isHourProgressBar(true)
                component.textSize(R.dimen.body_text_size)

                component
                    .progressBar(
                        ProgressBar(
                            actualHours,
                            targetHours
                        )
                    )
            }
        }
    }
}

/**
 * Same entry-point pattern as the header, but here highOrderComponent is called as a plain
 * function on the block.
 */
fun progressItemLayout(func: ProgressItemLayout.() -> Unit) {
    DSL.v(ProgressItemLayout::class.java, highOrderComponent(func))
}
