/*
 * Shows one progress service as a FlexibleCard: headings, status label, badges, template
 * discipline, responsible employee, sync state, an optional "extra" footer tag and a progress bar
 * at the bottom. The setters only store inputs. buildContent reads the global redukt state and
 * resolves each related entity, preferring the object embedded in the service and otherwise
 * looking it up by id. hasChanged compares the service's state entry and its last history between
 * two states. onChanged swaps in the fresh copy and re-renders, so buildContent always reads the
 * current service.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.Tag
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.planning_performance.ProgressBarComponent
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceStatus

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressServiceCard(context: Context) : FlexibleCard(context) {

    /**
     * Must be called before render, since buildContent returns early and hasChanged looks up a
     * null id while this is unset.
     */
    fun progressService(progressService: ProgressService) {
        this.progressService = progressService
    }

    /**
     * Chooses the heading layout in assignHeadings; the default is false.
     */
    fun isPlanningModule(planningModule: Boolean) {
        this.isPlanningModule = planningModule
    }

    private var isPlanningModule: Boolean = false
    private var progressService: ProgressService? = null

    override fun isResponsibleVisible() = true

    /**
     * A change to the service itself or to its last history entry triggers a re-render; changes to
     * any other service are ignored.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
        newState.progressServices[progressService?.id] != oldState.progressServices[progressService?.id]
                || progressService?.lastHistory(newState) != progressService?.lastHistory(oldState)

    /**
     * If the service is missing from the new state, the card keeps its old data and does not
     * re-render.
     */
    override fun onChanged(state: AppState) {
        state.progressServices[progressService?.id]?.let {
            progressService(it)
            render()
        }
    }

    override fun buildContent() {
        val progressService = this.progressService ?: return
        val state = DpmsApplication.redukt.state
        // The embedded progress wins; otherwise it is looked up by progressId, and it may still be
        // null.
        val progress = progressService.progress ?: state.progresses[progressService.progressId]
        // With no progress or no requestId, the lookup uses key 0.
        val request = state.requests[progress?.requestId ?: 0]

        // When no progress resolves, assignHeadings is skipped, so the headings are not assigned
        // in this pass.
        progress?.let { assignHeadings(progressService, it, state) }
        contentBadges = ListItemFields.getFields(context, progressService)
        (progressService.progressServiceStatus
            ?: state.progressServiceStatuses[progressService.progressServiceStatusId])
            ?.i18nId?.let { labelStatus = it }
        prefixStatus = ProgressServiceStatus::class.simpleName
        template = progressService.eavTemplate ?: state.eavTemplates[progressService.eavTemplateId]
        discipline = state.disciplines[template?.disciplineId]
        // A null responsibleId falls back to key 0 in the employees map.
        responsible = state.employees[this.progressService?.responsibleId ?: 0]
        syncState = SyncTracking.getState(progressService)

        // Requests that skip scoping get no revision footer
        if (request?.skipScoping != true) {
            // footerTag is assigned only when getRevisionStatus returns a tag; otherwise it is
            // left as it was.
            getRevisionStatus(progressService)?.let { footerTag = it }
        }
    }

    private fun assignHeadings(progressService: ProgressService, progress: Progress, state: AppState) {
        // Reset first so that the shared suffix below is appended to either the planning prefix or
        // nothing.
        headingOne = ""

        // In planning mode, headingOne reads item label, progress number, " / ", service label,
        // then the service number and description; outside it, only the service number and
        // description.
        if (isPlanningModule) {
            headingOne = "${context.getString(R.string.item)} ${TextFormatter.getNumber(context, progress.number)}" +
                        " / " +
                        "${context.getString(R.string.service)} "
            headingTwo = state.requests[progressService.getRequestId(state)]?.heading()
            headingThree = FormulaUtils.getStringResult(state, progressService.firstValue(state).parseValue())
        } else {
            headingTwo = FormulaUtils.getStringResult(state, progressService.firstValue(state).parseValue())
        }

        headingOne = headingOne + "${TextFormatter.getNumber(context, progressService.number)}" +
                    "  •  " +
                    getDescription(progressService, state)
    }

    /**
     * Embedded contract service first, then lookup by contractServiceId, then an empty string.
     */
    private fun getDescription(progressService: ProgressService, state: AppState): String {
        return progressService.contractService?.description
            ?: state.contractServices[progressService.contractServiceId]?.description
            ?: ""
    }

    /**
     * With no service, every bar value falls back to 0.0.
     */
    override fun renderBottomArea() {
        val state = DpmsApplication.redukt.state

        DSL.v(ProgressBarComponent::class.java) {
            val view = Anvil.currentView<ProgressBarComponent>()
            view.context.apply {
                BaseDSL.padding(dp(R.dimen.padding_default), 0)
            }
            view.progressBar(
                ProgressBar(
                    actual = progressService?.actualQuantity(state) ?: 0.0,
                    total = progressService?.quantity?.toDouble() ?: 0.0,
                    productivity = progressService?.productivityFactor(state) ?: 0.0
                )
            )
        }
    }

    /**
     * Only extra services produce a tag, and they also set the footer background as a side effect.
     */
    private fun getRevisionStatus(progressService: ProgressService): Tag? {
        var result: Tag? = null

        if (progressService.isExtra) {
            footerBackgroundColor = R.color.pastel_light_orange
            result = Tag(
                icon = R.drawable.ic_new_releases_24dp,
                label = getString(R.string.extra)
            )
        }

        return result
    }
}
