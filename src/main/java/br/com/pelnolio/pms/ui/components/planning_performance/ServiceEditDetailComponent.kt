/*
 * Builds the scrolling, multi-step edit form for a ProgressService, placed between the top and
 * bottom bars provided by ServiceEditLayout. Step 1 shows the service and package cascade fields,
 * the responsible-employee dropdown and the start/end dates. Each later step up to the number of
 * flexible sections shows one EAV section, and the review appears only on maxStepSection. Edits
 * are dispatched through ActionCreator. The component then watches the store entry with its
 * progressService id: when that entry changes, it repopulates the service with
 * ProgressServicePopulator, calls the registered callback and re-renders.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.CascadePackageField
import br.com.pelnolio.pms.ui.components.CascadeServiceField
import br.com.pelnolio.pms.ui.components.DateInputComponent
import br.com.pelnolio.pms.ui.components.DropEmployeeComponent
import br.com.pelnolio.pms.ui.components.services.ServiceReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.ProgressService

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ServiceEditDetailComponent
(
        context: Context
) : ServiceEditLayout(context) {

    // The service being edited; it is replaced both by store updates and by local responsible
    // changes.
    override var progressService: ProgressService? = null
    // Only the date input uses this flag; the other fields use contentEditable.
    var isEditable = true
    private var progressServiceCallback: ((progressService: ProgressService) -> Unit)? = null
    // Decides which cascade field is shown and editable: the package field when true, the service
    // field when false.
    private var byPackage = false

    internal var employees: MutableList<Employee>? = null
    override var activity: WeakReference<ReactiveActivity>? = null

    override fun renderContent(progressService: ProgressService, flexibleSections: List<EavSection>) {

        DSL.scrollView {
            BaseDSL.below(topBarId)
            BaseDSL.above(bottomBarId)
            DSL.size(MATCH_PARENT, MATCH_PARENT)

            DSL.linearLayout {
                DSL.size(MATCH_PARENT, MATCH_PARENT)
                DSL.orientation(LinearLayout.VERTICAL)

                // The call order here sets the vertical order of the fields within the step.
                renderCascadeServiceField(progressService)
                renderCascadePackageField(progressService)
                renderDropEmployee(progressService.responsibleId)
                renderStartAndEndDates()

                renderFlexibleColumns(progressService, flexibleSections)

                renderReview(progressService)
            }
        }
    }

    // Reads the progressService field rather than a parameter, so nothing is rendered while it is
    // null. The dates are editable only when isEditable is true and the service isCreated().
    internal fun renderStartAndEndDates() {
        progressService?.let {
            DSL.v(DateInputComponent::class.java) {
                with(Anvil.currentView<DateInputComponent>()) {
                    DSL.size(MATCH_PARENT, WRAP_CONTENT)
                    BaseDSL.margin(context.dp(R.dimen.margin_default), 0)
                    editable(isEditable && it.isCreated())
                    DSL.visibility(currentStepSection == 1)
                    schedule(it)
                }
            }
        }
    }

    internal fun renderReview(progressService: ProgressService) {
        // The review is rendered only while the weakly held activity is still alive.
        activity?.get()?.let {
            DSL.v(ServiceReview::class.java) {
                with(Anvil.currentView<ServiceReview>()) {
                    title(context.getString(R.string.review_approval))
                    DSL.visibility(currentStepSection == maxStepSection)
                    flexible(progressService)
                    activity(it)
                    render()
                }
            }
        }
    }

    internal fun renderFlexibleColumns(progressService: ProgressService,
                                       flexibleSections: List<EavSection>) {

        activity?.get()?.let {
            // Step 1 holds the fixed fields, so section at index i is shown on step i + 2. With
            // three sections, index 0 appears on step 2 and index 2 on step 4.
            flexibleSections.forEachIndexed { index, eavSection ->
                DSL.v(EavSectionComponent::class.java) {
                    with(Anvil.currentView<EavSectionComponent>()) {
                        DSL.size(MATCH_PARENT, WRAP_CONTENT)
                        DSL.visibility(currentStepSection == index + 2)
                        sectionVisibility(currentStepSection == index + 2)
                        isEditable(contentEditable)
                        flexibleContent(progressService)
                        activity(it)
                        // Every column edit is dispatched immediately as an updateFlexibleColumn
                        // action for this service.
                        onChanged { column, content -> ActionCreator.instance.updateFlexibleColumn(progressService, column, content) }
                        // The section definition is delivered through the view's message queue
                        // rather than applied directly during this render pass.
                        post(EavSectionRunnable(this, eavSection))
                        renderIfChanged()
                    }
                }
            }
        }
    }

    internal fun renderDropEmployee(employeeId: Int?) {
        val state = DpmsApplication.redukt.state

        // The list is rebuilt from the store on every render: schedule-service responsibles,
        // sorted by name.
        employees = mutableListOf()

        employees?.also {
            it += state.progressScheduleServiceResponsibles().sortedBy { it.name }.toMutableList()
        }

        // The current responsible is looked up in the full employee map, not in the responsibles
        // list; a null id or an unknown id shows empty text.
        val employee = if (employeeId == null) null else state.employees.values.firstOrNull({ it.id == employeeId })

        DSL.v(DropEmployeeComponent::class.java) {
            with(Anvil.currentView<DropEmployeeComponent>()) {
                DSL.size(MATCH_PARENT, WRAP_CONTENT)
                DSL.visibility(currentStepSection == 1)
                shouldSelectAllOnFocus(true)
                editable(contentEditable)
                sortable(false)
                employees?.also { items(it) }
                content(employee?.title ?: "")
                // The selected index refers to the same sorted list that was passed to items(), so
                // it maps directly to an employee id.
                onIndexSelected { index -> employees?.also { updateResponsible(it[index].id) } }
                // Leaving the field with empty text clears the responsible.
                onFocusLeft {
                    if (it.isEmpty())
                        updateResponsible(null)
                }
            }
        }
    }

    internal fun update(progressService: ProgressService) {
        ActionCreator.instance.update(progressService)
    }

    internal fun updateResponsible(responsibleId: Int?) {

        // Skipping an unchanged id avoids dispatching an update and calling the callback for a
        // no-op selection.
        if (responsibleId == progressService?.responsibleId)
            return

        progressService = progressService?.copy(responsibleId = responsibleId)?.touch()

        // The update is dispatched to the store first, and only then is the callback told about
        // the new service.
        progressService?.also { ActionCreator.instance.update(it) }
        progressService?.also { progressServiceCallback?.invoke(it) }
    }

    // Only a change to this service's own entry in the store triggers onChanged; if
    // progressService is null, the lookup uses a null key.
    override fun hasChanged(newState: AppState, oldState: AppState) =
            newState.progressServices[progressService?.id] !=
                    oldState.progressServices[progressService?.id]

    override fun onChanged(state: AppState) {

        // If the store has no entry for this id, the notification is ignored.
        state.progressServices[progressService?.id]?.also {
            update(state, it)
        }
    }

    private fun update(state: AppState, progressService: ProgressService) {

        // The store's copy is filled in by ProgressServicePopulator with the current state before
        // being merged into the field.
        this.progressService = change(this.progressService, ProgressServicePopulator.populate(state, progressService))
        this.progressService?.also { progressServiceCallback?.invoke(it) }
        render()

        renderIfChanged()
    }

    fun callback(callback: (progressService: ProgressService) -> Unit) {
        this.progressServiceCallback = callback
    }

    // Changing this flag does not request a render by itself; it takes effect on the next render
    // pass.
    fun byPackage(value: Boolean) {
        byPackage = change(byPackage, value)
    }

    internal fun renderCascadeServiceField(service: ProgressService) {

        DSL.v(CascadeServiceField::class.java) {
            with(Anvil.currentView<CascadeServiceField>()) {
                DSL.size(MATCH_PARENT, WRAP_CONTENT)
                BaseDSL.margin(context.dp(R.dimen.margin_default), 0)
                // In package mode, the service field is hidden and read-only, because the package
                // field takes over.
                editable(!byPackage && service.isCreated())
                DSL.visibility(!byPackage && currentStepSection == 1)
                service(service)
                activity?.also { it.get()?.let { activity(it) } }
            }
        }
    }

    internal fun renderCascadePackageField(service: ProgressService) {

        DSL.v(CascadePackageField::class.java) {
            with(Anvil.currentView<CascadePackageField>()) {
                DSL.size(MATCH_PARENT, WRAP_CONTENT)
                BaseDSL.margin(context.dp(R.dimen.margin_default), 0)
                editable(byPackage && service.isCreated())
                // The package field is visible on step 1 in package mode or when the service
                // already has a package. For example, if byPackage is false and servicePackageId
                // is 7, the field is shown but is not editable.
                DSL.visibility(currentStepSection == 1 && (byPackage || service.servicePackageId != null))
                service(service)
                activity?.also { it.get()?.let { activity(it) } }
            }
        }
    }
}

/**
 * Anvil DSL entry point: mounts a ServiceEditDetailComponent and applies func to configure it.
 */
fun serviceEditDetailComponent(func: ServiceEditDetailComponent.() -> Unit) {
    DSL.v(ServiceEditDetailComponent::class.java, highOrderComponent(func))
}
