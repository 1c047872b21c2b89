/*
 * Implements a wizard step that shows datasheet filter options from app state as a poll and
 * records each choice as a DatasheetFilterPayload in selectedValues, keyed by step key. A
 * selection replaces that key's entry. Next adds an empty entry when the step has none. Back drops
 * the last entry. The column description comes from the step model's id, looked up in the single
 * filters and then the multiple filters. Subclasses define how filters are cleared.
 */
package br.com.pelnolio.pms.ui.components.base

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.models.payloads.datasheets.DatasheetFilterPayload
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.action_bars.TaggedTopBar

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseDatasheetFilter

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL

abstract class DatasheetFilterStep(context : Context) : BaseStep(context) {

    /**
     * Passed to the top bar only when non-null.
     */
    protected var tagTitle : String? = null
    val selectedValues: MutableList<DatasheetFilterPayload> = mutableListOf()
    /**
     * Steps start with Next enabled; each selection also calls allowNextStep.
     */
    override var nextStepEnabled: Boolean = true

    override fun buildBody(current : Step){
        DSL.linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            // The body stays hidden while fetchLoading is true.
            visibility(!fetchLoading)
            buildDatasheetColumn(current)
        }
    }

    private fun buildDatasheetColumn(current: Step){

        val state = DpmsApplication.redukt.state

        DSL.v(PollComponent::class.java) {
            val component = Anvil.currentView<PollComponent<String>>()
            component.render {
                component.title(current.label)
                component.options(state.datasheetFilterStepBuffer)
                // Only MULTIPLE_DATASHEET_FILTER_COLUMN steps allow several picks; every other
                // type is single-choice.
                component.multipleSelection(current.type == StepType.MULTIPLE_DATASHEET_FILTER_COLUMN)
            }
            // Each selection callback replaces the payload for this step's key and column.
            component.onMultipleSelect { _, mutableList ->
                selectedValues.removeAll { it.flexibleColumnKey == current.key }
                selectedValues.add(
                    DatasheetFilterPayload(current.key, currentDatasheetColumn(state, current), mutableList, current.type)
                )

                allowNextStep()
            }
        }
    }

    /**
     * Falls back to an empty string when no filter matches the step or eavColumns has no entry for
     * the filter's column id.
     */
    protected fun currentDatasheetColumn(state: AppState, current: Step): String {
            return getEavDatasheetFilter(state, current)?.let{
                state.eavColumns[it.datasheetColumnId]?.description ?: ""
            }?: ""
    }

    // Single-selection filters take precedence over multiple-selection ones for the step's column
    private fun getEavDatasheetFilter(state: AppState, current: Step) : BaseDatasheetFilter? {
        // Matching compares against current.model?.id, so a step without a model compares each
        // filter's eavColumnId to null.
        return state.eavDatasheetFilters.values
            .firstOrNull { it.eavColumnId == current.model?.id }
            ?: state.multipleEavDatasheetFilters.values
                .firstOrNull { it.eavColumnId == current.model?.id }
    }

    override fun onClickBack(steps: Selector<Step>, nextStepEnable: Boolean) {
        if(selectedValues.isNotEmpty()){
            // Removes the most recently added payload whatever its key, then goes back with Next
            // enabled.
            selectedValues.removeAt(selectedValues.lastIndex)
        }
        super.onClickBack(steps, true)
    }

    override fun onClickNext(steps: Selector<Step>, nextStepEnable: Boolean) {
        val step = steps.current() ?: return
        val state = DpmsApplication.redukt.state

        // Skipping a step still records it, with an empty value list and no type argument.
        if(!selectedValues.any { it.flexibleColumnKey == step.key }){
            val eavDatasheetFilter = currentDatasheetColumn(state, step)
            selectedValues.add(
                DatasheetFilterPayload(step.key, eavDatasheetFilter, emptyList())
            )
        }

        super.onClickNext(steps, true)
    }

    override fun buildTopBar(steps: Selector<Step>) {
        DSL.v(TaggedTopBar::class.java){
            val topBar = Anvil.currentView<TaggedTopBar>()
            topBar.left(R.drawable.ic_arrow_back_24){
                // The arrow goes through onClickBack, so it also drops a payload.
                onClickBack(steps, true)
            }
            topBar.style(
                StylePayload(iconColor = R.color.icon_top_bar)
            )
            topBar.right(R.drawable.ic_clear_filters_24dp){
                // Clearing is delegated to the subclass.
                clearDatasheetFilters()
            }
            topBar.render {
                // Title and tag are read again on every render.
                topBar.title(topBarTitle)
                tagTitle?.let { topBar.tagTitle(it) }
            }
        }
    }

    abstract fun clearDatasheetFilters()

}
