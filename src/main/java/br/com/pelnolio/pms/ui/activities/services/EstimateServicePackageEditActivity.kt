/*
 * Edits a new estimate service that is added to a scope through a service package. initialState
 * reads the scope and discipline from the intent extras, requests the discipline's contract
 * service columns, builds a fresh estimate service reference under the scope and dispatches it
 * through ActionCreator. content binds an editable detail component to that service. Changes to
 * estimate services in state swap in the stored copy and re-render. confirmSave creates the
 * service from the chosen package, and detaching from the window deletes the stored reference when
 * it resolves to a Service.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.estimates.EstimateServiceDetailComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer
import br.com.pelnolio.pms.utils.ServiceHelper

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.io.Serializable

import trikita.anvil.Anvil
import trikita.anvil.DSL.focusableInTouchMode
import trikita.anvil.DSL.v

class EstimateServicePackageEditActivity : StateActivity(), FlexibleActions {
    private var disciplineId = 0
    private var scope: Scope? = null
    private var service: EstimateService? = null

    companion object {
        fun open(context: Context,
                 flexibleId: Int,
                 disciplineId: Int? = 0) {
            val intent = Intent(context, EstimateServicePackageEditActivity::class.java)
            intent.putExtra("parentId", flexibleId)
            // The discipline id is put as a Serializable, so a null argument is stored as a null
            // extra, and getInt in initialState then returns its default of 0.
            intent.putExtra("disciplineId", disciplineId as Serializable?)

            context.startActivity(intent)
        }
    }

    override fun initialState() {
        // Missing extras fall back to id 0; an id not present in state.scopes leaves scope null,
        // which makes confirmSave do nothing.
        scope = state.scopes[intent.extras?.getInt("parentId", 0) ?: 0]
        disciplineId = intent.extras?.getInt("disciplineId", 0) ?: 0

        ActionCreator.instance.fetchContractServicesColumns(
            FetchContractColumnsPayload(disciplineId, true))

        // The cast requires newReference to return an EstimateService for this table; any other
        // type throws here.
        service = ServiceHelper.newReference(state, scope?.id ?: 0, "estimate_services", 0)
                as EstimateService

        service?.run {
            ActionCreator.instance.createServiceReference(this)
        }
    }

    override fun content() {
        // While service is null nothing is rendered at all.
        service?.run {
            v(BasicContainer::class.java) {
                val container: BasicContainer = Anvil.currentView()
                container.body {
                    v(EstimateServiceDetailComponent::class.java) {
                        val view: EstimateServiceDetailComponent = Anvil.currentView()
                        focusableInTouchMode(true)

                        view.flexible(this@run)
                        view.flexibleName(view.context.getString(R.string.service))

                        view.editable(true)
                        view.byPackage(true)
                        view.activity(this@EstimateServicePackageEditActivity)
                        view.additionalSteps(1)
                    }
                }
            }
        }
    }

    override fun confirmSave() {
        service?.let { service ->
            val sp = state.servicePackages[service.servicePackageId]
            sp?.let { sp ->
                scope?.let { s ->
                    ActionCreator.instance.createEstimateServiceByPackage(
                            s, sp, service)

                    // The completion screen opens only when the package reports isCreated;
                    // otherwise the activity stays open.
                    if (sp.isCreated()) {
                        CreateCompleteActivity.open(this)
                    }
                }
            }
        }
    }

    override val name: String get() {
        return getString(R.string.service_package)
    }

    override val appState: AppState get() {
        return state
    }

    /**
     * Returns the copy stored in state, looked up by uuid, rather than the local instance, so
     * FlexibleActions sees the latest data.
     */
    override val flexible: FlexibleEditable? get() {
        return service?.run {
            state.getRecordByUuid(this)
        }
    }

    override fun requiredFields(): MutableList<String> {
        val fields = mutableListOf<String>()

        // A package is demanded only once the service exists and no package has been chosen yet.
        if(service?.servicePackageId == null && service?.isCreated() == true)
            fields.add(getString(R.string.service_package))

        return fields
    }

    private fun saveService() {
        // A service that was never created simply closes the screen; a created one goes through
        // the FlexibleActions save flow.
        if(service == null || service?.isCreated() != true)
            finish()
        else
            save(this)
    }

    override fun onBackPressed() {
        saveService()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The reference is deleted only if the stored record is a Service; otherwise nothing is
        // dispatched.
        val service = service?.run { state.getRecordByUuid(this) } as? Service
        if(service != null) {
            ActionCreator.instance.deleteServiceReference(service)
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState)
            = newState.estimateServices != oldState.estimateServices

    override fun onChanged(state: AppState) {
        updateService(state)
    }

    private fun updateService(state: AppState) {
        // If the uuid lookup finds nothing, the current instance is kept instead of being cleared.
        val s = service?.run {
            state.getRecordByUuid(this)
        } ?: service

        // Skips the re-render when the stored record equals the instance already held.
        if (service == s) return

        service = s as? EstimateService

        layout?.render()
    }

    override fun undoChanges() {}
}
