/*
 * Shows one progress entry as a flexible card, with headings, badges, sync state and an optional
 * revision tag in the footer. It also draws a progress bar below the card. The request, status,
 * template and discipline come from the embedded objects or from store lookups by id. The progress
 * must be bound through progress() first. The card counts as changed when its own entry or the
 * progressServices collection differs, so updates to the services it counts also redraw it.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.Tag
import br.com.pelnolio.pms.ui.components.assignItemHeading
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressBarComponent
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class PerformanceCard(context: Context) : FlexibleCard(context) {

    private var progress: Progress? = null

    override fun buildContent() {
        // Nothing is built until a progress is bound.
        val progress = progress ?: return
        val state = DpmsApplication.redukt.state

        val request = progress.request ?: state.requests[progress.requestId]
        val progressStatus = progress.progressStatus ?: state.progressStatuses[progress.progressStatusId]
        template = progress.eavTemplate ?: state.eavTemplates[progress.eavTemplateId]
        discipline = state.disciplines[template?.disciplineId]

        progressStatus?.let {
            it.i18nId?.let { labelStatus = it }
        }
        // Headings are filled only when a request resolves, although they are built from the
        // progress itself.
        request?.let {
            assignHeadings(progress, state)
        }

        contentBadges = ListItemFields.getFields(context, progress)
        syncState = SyncTracking.getState(progress)

        // The tag is shown when the request is missing or skipScoping is false or null, and hidden
        // only when skipScoping is exactly true.
        if (request?.skipScoping != true) {
            getRevisionStatus(progress)?.let { footerTag = it }
        }
    }

    private fun assignHeadings(progress: Progress, state: AppState) {
        // The first heading combines the progress number with how many services it has in the
        // current state.
        headingOne = assignItemHeading(progress.number, progress.services(state).size, context)
        headingTwo = FormulaUtils.getStringResult(state, progress.firstValue(state).parseValue())
    }

    /**
     * Draws a ProgressBarComponent with the actual quantity against the planned quantity and the
     * productivity factor. Each value is 0.0 when no progress is bound.
     */
    override fun renderBottomArea() {
        val state = DpmsApplication.redukt.state
        DSL.v(ProgressBarComponent::class.java) {
            val component = Anvil.currentView<ProgressBarComponent>()
            // Sets left and right padding to the default dimension and top and bottom padding to
            // 0.
            BaseDSL.padding(component.context.dp(R.dimen.padding_default), 0)
            component.progressBar(
                    ProgressBar(
                            progress?.actualQuantity(state) ?: 0.0,
                            progress?.quantity ?: 0.0,
                            productivity = progress?.productivityFactor(state) ?: 0.0
                    )
            )
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean = (
            newState.progresses[progress?.id] != oldState.progresses[progress?.id] ||
            newState.progressServices != oldState.progressServices
        )

    /**
     * If the progress has left the new state, the card keeps the old one and is not rendered
     * again.
     */
    override fun onChanged(state: AppState) {
        state.progresses[progress?.id]?.let { item ->
            progress(item)
            render()
        }
    }

    fun progress(progress: Progress) {
        this.progress = progress
    }

    /**
     * Besides returning the tag, this sets footerBackgroundColor as a side effect. An extra
     * progress always gets the extra tag, even when its scopeRevision is "revised". Any other
     * scopeRevision returns null and leaves the footer color unchanged.
     */
    private fun getRevisionStatus(progress: Progress): Tag? {
        return when {
            progress.isExtra -> {
                footerBackgroundColor = R.color.pastel_light_orange
                Tag(
                        icon = R.drawable.ic_new_releases_24dp,
                        label = getString(R.string.extra),
                        labelColor = context.color(R.color.label_extra)
                )
            }
            progress.scopeRevision == "revised" -> {
                footerBackgroundColor = R.color.pastel_light_blue
                Tag(
                        icon = R.drawable.ic_border_color_24dp,
                        label = getString(R.string.revised),
                        labelColor = context.color(R.color.label_revised)
                )
            }
            else -> null
        }
    }
}
