package br.com.pelnolio.pms.ui.components.services

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.extensions.at
import br.com.pelnolio.pms.models.payloads.FetchContractColumnValuesPayload
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload
import br.com.pelnolio.pms.ui.components.CascadeColumn
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.EavColumn

import trikita.anvil.Anvil.currentView
import trikita.anvil.DSL.v

/**
 * A fully working multi step using the base Step with header and footer implemented,
 * and the body with its multiple states to be rendered according to the states of the step.
 *
 * This components defines the concepts of a step elaborated on the component Step
 */
open class CascadeServiceStep(context: Context): BaseStep(context) {

    /**
     *   The selected contract service state
     */
    private var contractService: ContractService? = null
    /**
     *  The selected discipline
     */
    protected var disciplineId: Int = 0
    /**
     *   Whether the column values are fetched for a package
     */
    open var isPackage: Boolean = false
    /**
     *   Loading status of the fetch
     */
    override var fetchLoading: Boolean = false

    private var onService : ((ContractService) -> Unit)? = null
    /**
     *   Callback with the selected contract service, invoked on save
     */
    fun onService(callback: (ContractService) -> Unit) {
        onService = callback
    }

    /**
     *   An state that stores all the available column filters
     */
    private var cascadeColumns: List<EavColumn> = emptyList()
    /**
     *   An state that stores all the available eav column names for a specific discipline
     */
    private var columnsSteps: List<String> = emptyList()
    /**
     *   The final step, where the service is selected
     */
    open var serviceStep =  Step(
        context.getString(R.string.add_contract_service),
        type = StepType.SELECT_SERVICE)
    /**
     *   A dictionary of filters and selected filter values
     */
    val selectedColumnValues = mutableMapOf<String, String>()
    /**
     *   Filtered services
     */
    private var contractServicesFiltered: List<ContractService> = emptyList()
    /**
     *   Check variable to enable fetch services initial filter state
     */
    private var isBegin = true



    /**
     *   Builds the body of the current step
     */
    override fun buildBody(current: Step) {
        // Other step types render no body.
        when (current.type) {
            StepType.CASCADE_COLUMN -> {
                buildCascadeColumn(current)
            }
            StepType.SELECT_SERVICE -> {
                buildSelectService(current)
            }
            else -> {
            }
        }
    }

    /**
     *   Builds the cascade column and defines all events triggered by it
     */
    private fun buildCascadeColumn(current: Step) {
        (current.model as? EavColumn)?.let { column ->
            v(CascadeColumn::class.java) {
                currentView<CascadeColumn>()
                    .also { cascadeColumn ->
                        cascadeColumn.title(current.label)
                        steps?.let { cascadeColumn.position(it.position) }
                        cascadeColumn.onSelect { _, option ->
                            selectOptionAndFetchSteps(column, option)
                            // The next step unlocks only after a value is chosen.
                            allowNextStep()
                        }
                    }.renderIfChanged()
            }
        }
    }

    /**
     *   Save into the selected columns the filter choice and fetch next column filters
     */
    fun selectOptionAndFetchSteps(column: EavColumn, option: String) {
        // Keys keep insertion order (mutableMapOf preserves it), so keys.last() later finds the
        // newest filter. Re-picking a column replaces its value but keeps its place. A null
        // description is stored under an empty key.
        selectedColumnValues[column.description ?: ""] = option
        with(ActionCreator.instance) {
            // Position 1000 equals COLUMNS_STEPS_ID. The reply is read back from buffer[1000] as
            // the names of the next column steps.
            fetchContractServicesNextSteps(
                FetchContractColumnValuesPayload(
                1000,
                disciplineId,
                column.description ?: "",
                selectedColumnValues)
            )
        }
    }

    /**
     *   Determines if we have the min data to start the walk through this multi step
     */
    override fun isMinDataLoaded(): Boolean {
        // Zero means no discipline has been set.
        return (disciplineId != 0)
    }

    /**
     *   Builds all steps
     */
    override fun buildSteps(state: AppState) {

        val selector = Selector<Step>().also {
            // Keeps the user's position when steps are rebuilt after the column list changes.
            it.position = steps?.position ?: 0
            it.add(columnsSteps(state))
            it.add(serviceStep)
        }

        steps = selector

        // Begin the columns fetch
        if (isBegin) {
            updateColumns(selector.position, true)
            fetchServices()
            isBegin = false
        }

        // The listener is attached to the new selector, since steps was just replaced.
        setStepMoveActions()

    }

    /**
     *  Fetches the services based on the filters selected by the user
     */
    open fun fetchServices() {
        with(ActionCreator.instance) {
            fetchFilteredContractServices(FetchFilteredContractsPayload(
                disciplineId,
                selectedColumnValues
            )
            )
        }
    }

    /**
     *   Confirms the selection
     */
    override fun save() {
        // Nothing is delivered if no service was picked. The callback runs before the buffers are
        // cleared.
        contractService?.let { contractService ->
            onService?.invoke(contractService)
        }
        super.save()
        clear()
    }

    /**
     *   Closes the multistep
     */
    override fun close() {
        clear()
        super.close()
    }

    /**
     *   Clears the buffer and the columns
     */
    private fun clear() {
        ActionCreator.instance.clearBuffer()
        ActionCreator.instance.clearContractServicesColumns()
    }

    /**
     *   Move step - will trigger a fetch on the column variants
     */
    fun setStepMoveActions() {
        // Moving onto a column refetches its values. Moving onto the service step refetches
        // services with the current filters.
        steps?.onMove { index, forward ->
            // Triggered on forward or backward moves
            steps?.current().also { step ->
                if (step != null) {
                    if (step.type == StepType.CASCADE_COLUMN) {
                        updateColumns(index, forward)
                        render()
                    }
                    else if (step.type == StepType.SELECT_SERVICE) {
                        fetchServices()
                    }
                }
            }
        }
    }


    /**
     *   Fetch the possible values for a specific filter step
     */
    private fun updateColumns(position: Int, forward: Boolean) {
        // The service step has no values to fetch, so only column steps act here.
        steps?.current()?.type?.let {
            if (it == StepType.CASCADE_COLUMN) {
                steps?.let { selector ->
                    val eavColumnName = selector.items?.at(position)?.key
                    eavColumnName?.let {
                        // Filters must be trimmed before the payload below captures
                        // selectedColumnValues.
                        removeSelectedColumns(forward)
                        with (ActionCreator.instance) {
                            fetchContractServicesColumnValues(
                                FetchContractColumnValuesPayload(
                                position,
                                disciplineId,
                                eavColumnName,
                                selectedColumnValues,
                                isPackage)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     *   Removes the last filter when moving backward
     */
    private fun removeSelectedColumns(forward: Boolean) {
        when {
            forward -> {
            }
            selectedColumnValues.isEmpty() -> {
            }
            else -> {
                // Backward move drops the newest filter. For example, with {A:x, B:y, C:z} and B
                // as the current step, C is removed here and B below, leaving {A:x} for fetching
                // B's values.
                val lastKey = selectedColumnValues.keys.last()
                selectedColumnValues.remove(lastKey)
                checkRemovePenultimateKey()
            }
        }
    }

    /**
     *   Removes the new last filter too when it belongs to the current step
     */
    private fun checkRemovePenultimateKey() {
        when {
            selectedColumnValues.isEmpty() -> {
            }
            else -> {
                val lastKey = selectedColumnValues.keys.last()
                // The current column's own earlier choice is dropped too, so its values are
                // fetched without being narrowed by it.
                steps?.current()?.key?.let { stepCurrentKey ->
                    if (lastKey == stepCurrentKey) {
                        selectedColumnValues.remove(lastKey)
                    }
                }
            }
        }
    }

    /**
     *   Builds all columns as steps that the user can navigate through
     */
    private fun columnsSteps(state: AppState) : List<Step> {
        return state.contractServicesColumns.filter {
            // Step order follows state.contractServicesColumns, not the order of columnsSteps.
            columnsSteps.contains(it.description)
        }.map {
            Step((
                it.description ?: ""),
                (it.title ?: ""),
                it,
                type = StepType.CASCADE_COLUMN)
        }.toList()
    }

    /**
     *   Determines all the states that should trigger a render
     */
    override fun hasChanged(
        newState: AppState,
        oldState: AppState
    ): Boolean {
        return super.hasChanged(newState, oldState) ||
                newState.contractServices != oldState.contractServices ||
                newState.servicePackagesFiltered != oldState.servicePackagesFiltered ||
                newState.contractServicesColumns != oldState.contractServicesColumns ||
                newState.buffer[1000] != oldState.buffer[1000]
    }

    /**
     *   Initial listeners and reacting to fetch the services and column steps
     */
    override fun onChanged(state: AppState) {
        super.onChanged(state)
        updateContractServices(state)
        updateColumnSteps(state)

        // Compares against the store's current state, not the state passed in.
        val newState = DpmsApplication.redukt.state
        if (newState.contractServicesColumns != cascadeColumns) {
            newState.contractServicesColumns.let {
                cascadeColumns = it
            }
            // The column list changed, so values for the current step are refetched as a forward
            // move and no filter is dropped.
            steps?.position?.let { position ->
                updateColumns(position, true)
            }
        }
    }

    /**
     *   Listener to the column name set
     */
    private fun updateColumnSteps(state: AppState) {
        // Until next-step names arrive in buffer[1000], every known column becomes a step. Null
        // descriptions become empty names.
        val eavColumns = state.buffer[1000] as? List<String> ?: (
            state.contractServicesColumns.map { columns -> columns.description ?: "" }.toList())
        when {
            columnsSteps == eavColumns -> {
                // No column change
            }
            else -> {
                change(columnsSteps, eavColumns).let { changedColums ->
                    columnsSteps = changedColums
                    // Steps are rebuilt from the new name list. By then isBegin is false, so no
                    // initial fetch repeats.
                    buildSteps(state)
                    renderIfChanged()
                }
            }
        }
    }

    /**
     *   Update contract services
     */
    open fun updateContractServices(state: AppState) {
        // Only services of the current discipline are listed.
        contractServicesFiltered = change(contractServicesFiltered,
            state.contractServicesFiltered(disciplineId)
        )
        renderIfChanged()
    }

    /**
     *   Sets the discipline and renders if it changed.
     */
    fun disciplineId(disciplineId: Int) {
        this.disciplineId = change(this.disciplineId, disciplineId)
        renderIfChanged()
    }

    /**
     *  Build select contract services
     */
    open fun buildSelectService(current: Step) {
        v(PollComponent::class.java) {
            currentView<PollComponent<ContractService>>()
                .also { poll ->
                    poll.render {
                        poll.title(current.label)
                        poll.options(contractServicesFiltered)
                    }
                    // The choice is only stored here. It reaches onService on save.
                    poll.onSelect { _, option ->
                        contractService = option
                        allowNextStep()
                    }
                }
        }
    }

    companion object {
        /**
         * Same value as the literal 1000 used for the payload position and the buffer slot.
         */
        const val COLUMNS_STEPS_ID = 1000
    }

}
