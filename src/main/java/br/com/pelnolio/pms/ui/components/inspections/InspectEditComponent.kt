/*
 * Renders a stepped editing form for one Inspect using Anvil's DSL and sends each edit to
 * ActionCreator. renderContent lays out the inspected-module field, the date and responsible
 * pickers, one EavSectionComponent per flexible section, and a review, in that order.
 * currentStepSection decides which of these are visible. Date and responsible edits replace the
 * held Inspect with a touched copy before dispatching it. When the store's entry for this
 * inspect's id changes, onChanged reloads it, repopulates it, resets editability and re-renders.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.DropEmployeeComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import br.com.pelnolio.pms.ui.components.views.columns.DateColumn
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Inspect
import java.util.Date
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectEditComponent(context: Context) : BaseStepScreen<Inspect>(context) {
    /**
     * Employees sorted by name. The dropdown receives a copy in the same order, so
     * updateResponsible can map a selected index straight back to an entry here.
     */
    protected var employees: MutableList<Employee>? = null

    override fun renderContent(flexibleSections: List<EavSection>) {
        this.flexible?.let { inspect ->
            BaseDSL.init {
                // Anvil runs init blocks only on the first render, so this snapshot is taken once.
                // Later store changes to employees do not reorder it under the dropdown.
                employees = DpmsApplication.redukt.state.employees.values
                        .sortedBy { it.name }.toMutableList()
            }
            DSL.linearLayout {
                BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
                DSL.orientation(LinearLayout.VERTICAL)
                renderInspectedComponent(inspect)
                renderInspectFields(inspect)
                renderFlexibleColumns(inspect, flexibleSections)
                renderReview(inspect)
            }
        }
    }

    private fun renderInspectFields(inspect: Inspect) {
        activity?.get()?.let { context ->
            BaseDSL.v(DateColumn::class.java) {
                val column: DateColumn = Anvil.currentView()
                column.apply {
                    title(getString(R.string.date))
                    editable(inspect.isPending(DpmsApplication.redukt.state))
                    // The date picker, employee picker and module field appear only on step 1. The
                    // review appears only on the last step.
                    BaseDSL.visibility(this@InspectEditComponent.currentStepSection == 1)
                    date(inspect.inspectDate)
                    activity(context)
                    onDate { updateDate(it) }
                }
            }
            BaseDSL.v(DropEmployeeComponent::class.java) {
                val component: DropEmployeeComponent = Anvil.currentView()
                component.apply {
                    BaseDSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
                    visible(true)
                    BaseDSL.visibility(this@InspectEditComponent.currentStepSection == 1)
                    shouldSelectAllOnFocus(inspect.isCreated())
                    // toMutableList gives the dropdown its own list rather than this field.
                    this@InspectEditComponent.employees?.toMutableList()?.let { items(it) }
                    editable(inspect.isPending(DpmsApplication.redukt.state))
                    // Shows an empty label when getEmployee finds nothing, either from the
                    // responsible id or from the user's fallback id.
                    content(this@InspectEditComponent.getEmployee()?.title ?: "")
                    onIndexSelected { updateResponsible(it) }
                }
            }
        }
    }

    private fun renderReview(inspect: Inspect) {
        // The review gets a freshly populated copy on every render, while the other fields use the
        // inspect passed in.
        val inspection = InspectPopulator.populate(DpmsApplication.redukt.state, inspect)
        BaseDSL.v(InspectionReview::class.java) {
            val review: InspectionReview = Anvil.currentView()
            review.apply {
                BaseDSL.visibility(this@InspectEditComponent.currentStepSection
                        == this@InspectEditComponent.maxStepSection)
                flexible(inspection)
                this@InspectEditComponent.activity?.get()?.let { activity(it) }
                render()
            }
        }
    }

    private fun renderFlexibleColumns(inspect: Inspect, sections: List<EavSection>) {
        activity?.get()?.let { context ->
            sections.forEachIndexed { index, section ->
                BaseDSL.v(EavSectionComponent::class.java) {
                    val component: EavSectionComponent = Anvil.currentView()
                    component.apply {
                        BaseDSL.init {
                            eavSection(section)
                        }
                        activity(context)
                        flexibleContent(inspect)
                        isEditable(this@InspectEditComponent.contentEditable)
                        // Section index is zero-based and steps start at 1. With three sections,
                        // the first shares step 1 with the date fields and the third shows on step
                        // 3.
                        sectionVisibility(index + 1 == this@InspectEditComponent.currentStepSection)
                        onChanged { eavColumn, any ->
                            if (inspect.isWritable()) {
                                ActionCreator.instance.updateFlexibleColumn(inspect, eavColumn, any)
                            }
                        }
                        onComment { column, comment ->
                            ActionCreator.instance.updateFlexibleComment(inspect, column, comment)
                        }
                        renderIfChanged()
                    }
                }
            }
        }
    }

    /**
     * responsibleIndex is a position in employees, matching the dropdown's item order. With an
     * empty list nothing is changed or dispatched. Otherwise the field is set to a touched copy
     * with the new responsibleId, then sent as an update.
     */
    internal fun updateResponsible(responsibleIndex: Int) {
        employees?.let {
            if (it.isEmpty()) return
            flexible = flexible?.copy(responsibleId = it[responsibleIndex].id)?.touch()
            flexible?.let {
                ActionCreator.instance.update(it)
            }
        }
    }

    /**
     * A null date is stored as-is, clearing inspectDate on the touched copy that gets dispatched.
     */
    internal fun updateDate(date: Date?) {
        flexible = flexible?.copy(inspectDate = date)?.touch()
        flexible?.let {
            ActionCreator.instance.update(it)
        }
    }

    /**
     * Only this inspect's entry is compared, so changes to other inspects never trigger onChanged.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.inspects[flexible?.id] != oldState.inspects[flexible?.id]
    }

    override fun onChanged(state: AppState) {
        // If the entry vanished from the store, the held inspect is kept unchanged.
        state.inspects[flexible?.id]?.let {
            flexible = it
            flexible?.let { updateContent(it) }
        }
    }

    /**
     * The parameter shadows the field. editable is computed from the argument as received, while
     * the field gets the populated copy that render uses.
     */
    override fun updateContent(flexible: Inspect) {
        val state = DpmsApplication.redukt.state
        this.flexible = InspectPopulator.populate(state, flexible)
        editable(flexible.isWritable(state))
        render()
    }

    companion object : ComponentsDSL()

    internal fun getEmployee(): Employee? {
        val state = DpmsApplication.redukt.state
        /**
         * When no responsibleId is set, the logged-in user's employeeId is used, so an unassigned
         * inspect shows the current user.
         */
        return state.employees[flexible?.responsibleId ?: state.user?.employeeId]
    }

    private fun renderInspectedComponent(inspect: Inspect) {
        BaseDSL.v(InspectionModuleField::class.java) {
            val field: InspectionModuleField = Anvil.currentView()
            field.apply {
                BaseDSL.visibility(this@InspectEditComponent.currentStepSection == 1)
                editable(inspect.isCreated())
                BaseDSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
                inspection(inspect)
                this@InspectEditComponent.activity?.get()?.let { activity(it) }
            }
        }
    }
}

/**
 * DSL entry point: the builder is applied to an InspectEditComponent view through
 * highOrderComponent.
 */
fun inspectEditComponent(func: InspectEditComponent.() -> Unit) {
    DSL.v(InspectEditComponent::class.java, highOrderComponent(func))
}
