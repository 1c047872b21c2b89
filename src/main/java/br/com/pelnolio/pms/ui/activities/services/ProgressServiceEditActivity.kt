/*
 * Edits a new progress service that belongs to a progress record. initialState finds the progress
 * from the "parentId" extra, records its discipline, builds a new ProgressService and dispatches
 * its creation. If the progress is missing, nothing is built and content renders nothing. The
 * component callback and state changes keep progressService pointing at the latest copy, and each
 * change to progress services triggers a re-render. Pressing back saves through FlexibleActions,
 * or, for a service that was never created, resets or deletes it and finishes.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.planning_performance.ServiceEditDetailComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL.focusableInTouchMode
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.v

class ProgressServiceEditActivity : StateActivity(), FlexibleActions {
    var progressService: ProgressService? = null
    var progress: Progress? = null
    private var disciplineId: Int = 0

    override fun initialState() {
        val progressId = intent.extras?.getInt("parentId", 0) ?: 0
        val progress = state.progresses[progressId]
        if(progress != null) {
            this.progress = progress
            disciplineId = progress.getDisciplineId(state) ?: 0
            progressService = ProgressService.new(state, progress, 0)

            // The non-null assertion holds because the field was assigned on the line before, with
            // no other code in between.
            ActionCreator.instance.create(progressService!!)
        }
    }

    override fun content() {
        progressService?.run {
            linearLayout {
                orientation(LinearLayout.VERTICAL)

                v(ServiceEditDetailComponent::class.java) {
                    val view: ServiceEditDetailComponent = Anvil.currentView()
                    focusableInTouchMode(true)

                    eavTemplate?.title?.let {
                        view.title(it)
                    }

                    view.progressService(this@run)
                    // Editability is decided by canEdit against the activity's own state, not
                    // against appState.
                    view.editable(canEdit(this@ProgressServiceEditActivity.state))

                    view.activity(this@ProgressServiceEditActivity)

                    // The callback replaces the field without rendering; the view is refreshed on
                    // the next state change.
                    view.callback {
                        this@ProgressServiceEditActivity.progressService = it
                    }
                }
            }
        }
    }

    override fun requiredFields(): MutableList<String> {
        val fields = mutableListOf<String>()
        val contractServiceId = progressService?.let {
            it.contractServiceId
        } ?: 0

        // A null service and a contract service id of 0 both count as a missing contract service.
        if(progressService == null || contractServiceId == 0)
            fields.add(getString(R.string.contract_service))

        return fields
    }

    private fun saveService() {
        // A service that was never created goes to undoChanges, which clears it and finishes.
        if(progressService == null || progressService?.isCreated() != true)
            undoChanges()
        else
            save(this)
    }

    override fun hasChanged(newState: AppState, oldState: AppState)
            = newState.progressServices != oldState.progressServices

    override fun onChanged(state: AppState) {
        updateService(state)

        // Renders after every matching state change, even when updateService returned early.
        layout?.render()
    }

    private fun updateService(state: AppState) {
        // There is no fallback here: when the uuid lookup returns null, progressService becomes
        // null and content renders nothing.
        val progressService = progressService?.run {
            state.getRecordByUuid(this)
        }

        if(this.progressService == progressService) return

        this.progressService = progressService as? ProgressService
    }

    override val name: String get() {
        return getString(R.string.service)
    }

    override val appState: AppState get() {
        // Reads the global store on DpmsApplication.redukt rather than the activity's state field.
        return DpmsApplication.redukt.state
    }

    override val flexible: FlexibleEditable? get() {
        return progressService
    }

    override fun confirmSave() {
        progressService?.let { progressService ->
            ActionCreator.instance.confirm(progressService)

            if (progressService.isCreated()) {
                CreateCompleteActivity.open(this)
            }
        }
    }

    override fun undoChanges() {
        clearProgressService()

        finish()
    }

    override fun onBackPressed() {
        saveService()
    }

    private fun clearProgressService() {
        progressService?.let { it ->
            if (!it.isCreated())
                ActionCreator.instance.resetProgressService(it)
            else
                ActionCreator.instance.delete(it)
        }
    }

    companion object {
        fun open(context: Context, id: Int, parent: String? = null) {
            val intent = Intent(context, ProgressServiceEditActivity::class.java)
            intent.putExtra("parentId", id)

            // The "parent" extra is added only when a value is given, and initialState here never
            // reads it.
            parent?.run {
                intent.putExtra("parent", parent)
            }

            context.startActivity(intent)
        }
    }
}
