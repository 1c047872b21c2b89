/*
 * Walks the user through the datasheet filter columns one step at a time, collecting the chosen
 * filter values in selectedValues and handing them to the onSave callback. The columns come from
 * the app state for the configured tag and template ids, and each step's type comes from the
 * description of its column type. Each move between column steps first rolls back selections when
 * going backward, then fetches the values for the new current column, then re-renders. The tag and
 * both template ids must be set before isMinDataLoaded can report true.
 */
package br.com.pelnolio.pms.ui.components.steps

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.datasheets.DatasheetFilterPayload
import br.com.pelnolio.pms.models.payloads.datasheets.FetchDatasheetValuesPayload
import br.com.pelnolio.pms.ui.components.base.DatasheetFilterStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.components.base.StepType.DATASHEET_FILTER_COLUMN
import br.com.pelnolio.pms.ui.components.base.StepType.MULTIPLE_DATASHEET_FILTER_COLUMN

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn

class DatasheetFilterEdit(context: Context) : DatasheetFilterStep(context) {
    private var columnTag: String = ""
    private var flexibleTemplateId: Int = 0
    private var datasheetTemplateId: Int = 0
    private var onSave: ((List<DatasheetFilterPayload>?) -> Unit)? = null

    init {
        fetchLoading = false
    }

    /**
     * True only when the tag is non-empty and both template ids are positive, so the empty and
     * zero defaults count as not loaded.
     */
    override fun isMinDataLoaded(): Boolean =
            columnTag.isNotEmpty() && datasheetTemplateId > 0 && flexibleTemplateId > 0


    fun setStepMoveActions() {
        // The handler acts only when the current step is a single or multiple datasheet filter
        // column; other step types leave selections and fetched values untouched.
        steps?.onMove { _, forward ->
            val step = steps?.current()

            if (step != null) {
                val state = DpmsApplication.redukt.state

                if (step.type == DATASHEET_FILTER_COLUMN || step.type == MULTIPLE_DATASHEET_FILTER_COLUMN) {
                    // Runs before the fetch so the request carries the selections with any
                    // backed-out filters already removed.
                    updateSelectedColumns(forward)
                    fetchColumnValues(state, step)
                    render()
                }
            }
        }

    }

    private fun fetchColumnValues(state: AppState, current: Step) {
        val s = currentDatasheetColumn(state, current)

        // Requests the values for the current column, narrowed by every value selected so far for
        // this datasheet template.
        ActionCreator.instance.fetchDatasheetColumnValues(FetchDatasheetValuesPayload(
                datasheetTemplateId, s, selectedValues))
    }

    /**
     * Forward moves keep every selection. A backward move removes the last one and may remove one
     * more through checkRemovePenultimate. Example: with selections keyed [a, b], moving back to
     * step a removes b, then a as well, which leaves the list empty.
     */
    private fun updateSelectedColumns(forward: Boolean) {
        if (forward) {
            return
        }

        if (selectedValues.isEmpty()) {
            return
        }

        val payload = selectedValues.last()

        selectedValues.remove(payload)

        checkRemovePenultimate()
    }

    // Also drops the last remaining filter when it belongs to the step we moved back to.
    private fun checkRemovePenultimate() {
        if (selectedValues.isEmpty()) {
            return
        }

        val payload = selectedValues.last()

        val flexibleColumnKey = payload.flexibleColumnKey
        val key = steps?.current()?.key

        // Only the new trailing entry is checked, so any earlier entries with the same key stay.
        if (flexibleColumnKey == key) {
            selectedValues.remove(payload)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the datasheet filter buffer through ActionCreator each time this view leaves the
        // window.
        ActionCreator.instance.clearDatasheetFilterBuffer()
    }

    fun onSave(callback: (List<DatasheetFilterPayload>?) -> Unit) {
        onSave = callback
    }

    override fun save() {
        onSave?.invoke(selectedValues)
    }

    /**
     * Closing reports null, so the callback can tell a dismissal apart from a save with an empty
     * list.
     */
    override fun close() {
        onSave?.invoke(null)
    }

    override fun clearDatasheetFilters() {
        val state = DpmsApplication.redukt.state
        val datasheetFilters = buildDatasheetFilters(state)
        // Builds one payload per column from its description, with an empty second argument and no
        // values, so the callback gets a blank entry for each column rather than an empty list.
        val list = datasheetFilters.map { DatasheetFilterPayload(it.description ?: "", "", emptyList()) }

        onSave?.invoke(list)
    }

    private fun buildDatasheetFilters(state: AppState): List<EavColumn> {
        // Ordering by position sets the order of the steps.
        return state.getDatasheetFilterColumns(columnTag, flexibleTemplateId, datasheetTemplateId)
                .sortedBy { it.position }
    }

    override fun buildSteps(state: AppState) {
        val datasheetFilters = buildDatasheetFilters(state)

        // Each build replaces the selector, which is why the move handler is registered again
        // below on the new instance.
        steps = Selector()
        steps?.add(datasheetFilters.map {
            Step(it.description ?: "", label = it.title ?: "", model = it,
                    type = getColumnType(state, it))
        }.toList())

        val current = steps?.current()

        if (current != null) {
            // No move event fires for the starting step, so its values are fetched here when the
            // selector is at its beginning.
            if (steps?.isBegin() == true) {
                fetchColumnValues(state, current)
            }

            // Registered only when at least one column produced a step.
            setStepMoveActions()
        }
    }

    fun tag(columnTag: String) {
        this.columnTag = change(this.columnTag, columnTag)
        tagTitle = change(tagTitle, columnTag)
    }

    fun flexibleTemplateId(templateId: Int) {
        flexibleTemplateId = change(flexibleTemplateId, templateId)
    }

    fun datasheetTemplateId(templateId: Int) {
        datasheetTemplateId = change(datasheetTemplateId, templateId)
    }

    private fun getColumnType(state: AppState, column: EavColumn): StepType {
        val columnType = state.columnTypes[column.columnTypeId]?.description ?: ""

        // A missing or unrecognised column type falls back to single-value filtering.
        return when (columnType) {
            "multiple_datasheet_filter" -> MULTIPLE_DATASHEET_FILTER_COLUMN
            "datasheet_filter" -> DATASHEET_FILTER_COLUMN
            else -> DATASHEET_FILTER_COLUMN
        }
    }


}
