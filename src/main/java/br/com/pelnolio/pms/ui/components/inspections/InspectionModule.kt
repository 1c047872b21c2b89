/*
 * Runs a step wizard that fills in an Inspect: pick a request, then a module, then, for Scope or
 * Progress, a template and an item. Each choice copies the inspection with the new field, sends it
 * to ActionCreator.update and calls allowNextStep. The module choice inserts or removes the
 * template and item steps. Picking a template dispatches a title fetch, and onChanged reloads
 * itemTitles once the store's title maps change.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.extensions.at
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.payloads.TitlePayload
import trikita.anvil.Anvil.currentView
import trikita.anvil.DSL.v

class InspectionModule(context: Context) : BaseStep(context) {

    /**
     * Null until inspection(...) sets it; every copy and update below is skipped while it is null.
     */
    var inspection: Inspect? = null
    private var moduleSelected: String? = null
    /**
     * Set by the template step; together with the request id it is needed before titles are
     * fetched.
     */
    private var templateId: Int? = null
    private var itemTitles: List<ModelTitle> = listOf()

    override var fetchLoading: Boolean = false

    override fun isMinDataLoaded() = inspection != null

    override fun buildSteps(state: AppState) = buildInitialSteps()

    override fun buildBody(current: Step) {
        // Any other step type renders nothing.
        when (current.type) {
            StepType.SELECT_REQUEST -> buildSelectRequest(current)
            StepType.SELECT_MODULE -> buildSelectModule(current)
            StepType.SELECT_TEMPLATE -> buildSelectTemplate(current)
            StepType.SELECT_ITEM -> buildSelectItem(current)
            else -> null
        }
    }

    private fun buildSelectRequest(current: Step) {
        val state = DpmsApplication.redukt.state
        v(PollComponent::class.java) {
            val component = currentView<PollComponent<RequestTitle>>()
            component.title(current.label)
            component.options(state.requestTitleMapForInspection.values
                    .sortedByDescending { it.id }
                    .toList())
            component.onSelect { _, requestTitle: RequestTitle ->
                inspection = inspection?.copy(requestId = requestTitle.id)
                // Clearing the module means getTemplates and setItemTitles see no module until one
                // is picked again.
                moduleSelected = null
                inspection?.let { it -> ActionCreator.instance.update(it) }
                allowNextStep()
            }
        }
    }

    private fun buildSelectTemplate(current: Step) {
        val state = DpmsApplication.redukt.state
        v(PollComponent::class.java) {
            val component = currentView<PollComponent<EavTemplate>>()
            component.title(current.label)
            component.options(getTemplates(state))
            component.onSelect { _, templateTitle: EavTemplate ->
                templateId = templateTitle.id
                updateItems(state)
                allowNextStep()
            }
        }
    }

    private fun getTemplates(state: AppState): List<EavTemplate> {
        // Scope templates are stored under the "scoping" module name
        val module = if (moduleSelected == "Scope") "scoping" else moduleSelected
        // With no module the lookup uses an empty name; otherwise the name is lowercased, so
        // Progress becomes progress.
        return state.findEavTemplates(module?.toLowerCase() ?: "")
    }

    private fun updateInspection(itemId: Int) {
        // Without a module there is no inspectedType to record, so the item choice is not saved.
        if (moduleSelected == null) return

        inspection = inspection?.copy(inspectedId = itemId, inspectedType = moduleSelected ?: "")
        inspection?.let { it -> ActionCreator.instance.update(it) }
    }

    private fun updateItems(state: AppState) {
        // Titles are requested only once both a request and a template are chosen; other modules
        // dispatch nothing but still reach setItemTitles.
        if (inspection?.requestId != null && templateId != null) {
            when (moduleSelected) {
                "Scope" -> ActionCreator.instance.scopeTitles(TitlePayload(inspection?.requestId!!, templateId!!))
                "Progress" -> ActionCreator.instance.progressTitles(TitlePayload(inspection?.requestId!!, templateId!!))
            }
            // Reads titles from the state passed in now; onChanged reads them again once the
            // fetched maps arrive.
            setItemTitles(state)
        }
    }

    /**
     * Only differences in the scope or progress title maps count as a change.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = newState.scopeTitleMap != oldState.scopeTitleMap ||
            newState.progressTitleMap != oldState.progressTitleMap

    override fun onChanged(state: AppState) {
        // While fetching, the current titles stay and nothing is re-rendered.
        if (state.isFetching) return
        setItemTitles(state)
        render()
    }

    private fun setItemTitles(state: AppState) {
        // Any module other than Scope or Progress leaves the item list empty.
        itemTitles = when (moduleSelected) {
            "Scope" -> state.scopeTitleMap.values.toList()
            "Progress" -> state.progressTitleMap.values.toList()
            else -> listOf()
        }
    }

    private fun buildInitialSteps() {
        // Starts with just the request and module steps; template and item steps are added later.
        steps = Selector()
        steps?.add(Step(getString(R.string.choose_dpms_id), type = StepType.SELECT_REQUEST))
        steps?.add(Step(getString(R.string.select_module), type = StepType.SELECT_MODULE))
    }

    private fun addTemplateAndItemSteps() {
        if (steps == null || moduleSelected == null) return
        // Index 2 puts the template and item steps right after the two initial steps, and the
        // contains check stops repeated Scope or Progress choices from adding them twice. Request
        // removes them, and other keys leave steps as they are.
        when (moduleSelected) {
            "Scope", "Progress" -> if (steps?.contains(itemSteps) == false) steps?.add(itemSteps, 2)
            "Request" -> steps?.remove(itemSteps)
        }
        render()
    }

    private val modules = InspectionUIHelper.modules(context)

    fun inspection(inspection: Inspect) {
        this.inspection = inspection
    }

    private fun buildSelectModule(current: Step) {
        v(PollComponent::class.java) {
            val component = currentView<PollComponent<String>>()
            component.title(current.label)
            component.options(modules.values.toList())
            component.onSelect { position, _: String ->
                moduleSelected = modules.keys.toList().at(position)
                inspection = inspection?.copy(inspectedType = moduleSelected)
                inspection?.let { inspection -> ActionCreator.instance.update(inspection) }
                addTemplateAndItemSteps()
                allowNextStep()
            }
        }
    }

    /**
     * A single list instance, so the same pair is checked for, inserted and removed by
     * addTemplateAndItemSteps.
     */
    private val itemSteps = listOf(
            Step(getString(R.string.select_template), type = StepType.SELECT_TEMPLATE),
            Step(getString(R.string.select_item), type = StepType.SELECT_ITEM))

    private fun buildSelectItem(current: Step) {
        v(PollComponent::class.java) {
            val component = currentView<PollComponent<ModelTitle>>()
            component.title(current.label)
            component.options(itemTitles)
            component.onSelect { _, model: ModelTitle ->
                model.id?.let { updateInspection(it) }
                allowNextStep()
            }
        }
    }
}
