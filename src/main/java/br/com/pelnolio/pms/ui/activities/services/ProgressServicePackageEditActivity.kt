/*
 * Screen for adding a service package to a progress record. On start it reads the parent progress
 * and discipline from the intent, asks for the contract service columns, builds a new
 * progress_services reference and registers it through ActionCreator. ServiceEditDetailComponent
 * shows that reference in package mode and hands edits back through its callback, which replaces
 * the service field. Store changes to progressServices refresh the field by uuid, and detaching
 * from the window deletes the stored record when it is a Service.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.planning_performance.ServiceEditDetailComponent
import br.com.pelnolio.pms.utils.ServiceHelper

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class ProgressServicePackageEditActivity : StateActivity(), FlexibleActions {

    private var disciplineId: Int = 0
    private var progress: Progress? = null
    private var service: ProgressService? = null

    override fun initialState() {
        // A missing parentId falls back to 0, so the progress is looked up under key 0 and may
        // come back null.
        progress = state.progresses[intent.extras?.getInt("parentId", 0) ?: 0]
        disciplineId = intent.extras?.getInt("disciplineId", 0) ?: 0

        ActionCreator.getInstance().fetchContractServicesColumns(FetchContractColumnsPayload(disciplineId, true))

        // The reference is tied to the progress id, or to 0 when no progress was found; the cast
        // throws if newReference returns anything other than a ProgressService.
        service = ServiceHelper.newReference(
            state, progress?.id ?: 0, "progress_services", 0
        ) as ProgressService
        service?.let {
            ActionCreator.getInstance().createServiceReference(it)
        }
    }

    override fun content() {
        // Nothing is drawn until initialState has set the service.
        val currentService = service ?: return
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            v(ServiceEditDetailComponent::class.java) {
                with(Anvil.currentView<ServiceEditDetailComponent>()) {
                    focusableInTouchMode(true)
                    currentService.eavTemplate?.title?.let {
                        title(it)
                    }
                    progressService(currentService)
                    editable(currentService.canEdit(this@ProgressServicePackageEditActivity.state))
                    byPackage(true)
                    activity(this@ProgressServicePackageEditActivity)
                    // The component hands back the edited service, so later saves and
                    // required-field checks read the latest copy.
                    callback {
                        this@ProgressServicePackageEditActivity.service = it
                    }
                }
            }
        }
    }

    override fun confirmSave() {
        val progressService = service
        // The package is looked up by the service's servicePackageId; when no matching package is
        // in the state, nothing is created.
        val servicePackage = progressService?.let { state.servicePackages[it.servicePackageId] }
        val currentProgress = progress

        if (progressService != null && servicePackage != null && currentProgress != null) {
            ActionCreator.getInstance().createProgressServiceByPackage(
                currentProgress,
                servicePackage,
                progressService
            )
            // The completion screen opens only when the package reports itself created after the
            // create call.
            if (servicePackage.isCreated()) {
                CreateCompleteActivity.open(this)
            }
        }
    }

    override val name get() = getString(R.string.service_package)
    override val appState get() = state
    override val flexible: FlexibleEditable? get() = service?.let { state.getRecordByUuid(it) }

    override fun requiredFields(): List<String> {
        val list = mutableListOf<String>()
        val progressService = service
        // The package field counts as missing only for a created service that still has no package
        // id.
        if(progressService != null && progressService.servicePackageId == null && progressService.isCreated()) {
            list.add(getString(R.string.service_package))
        }
        return list
    }

    private fun saveService() {
        // A service that was never created is simply closed; a created one goes through the shared
        // save flow.
        if (service?.isCreated() == true) {
            save(this)
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        saveService()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val progressService = service
        (progressService?.let { state.getRecordByUuid(it) } as? Service)?.let{
            ActionCreator.getInstance().deleteServiceReference(it)
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only changes to progressServices reach onChanged; other state updates leave the screen
        // alone.
        return !(newState.progressServices == oldState.progressServices)
    }

    override fun onChanged(state: AppState) {
        updateService(state)
    }

    private fun updateService(state: AppState) {
        // The stored copy with the same uuid is preferred, and the current one is kept when the
        // store has none; equal values skip the re-render. A stored record that is not a
        // ProgressService leaves the field null.
        val record = service?.let { state.getRecordByUuid(it) } ?: service
        if(service == record)
            return

        service = record as? ProgressService
        layout?.render()
    }

    override fun undoChanges() {}

    companion object {
        fun open(context: Context, flexibleId: Int, disciplineId: Int? = 0) {
            val intent = Intent(context, ProgressServicePackageEditActivity::class.java)
            intent.putExtra("parentId", flexibleId)
            intent.putExtra("disciplineId", disciplineId)
            context.startActivity(intent)
        }
    }
}
