/*
 * Shows an editable screen for one estimate service, chosen by the "id" extra, drawn as a
 * BasicContainer that holds an EstimateServiceDetailComponent. initialState looks the service up
 * in the app state, keeps the raw entry for undo, swaps in a populated copy and asks ActionCreator
 * to recalculate its formulas; an unknown id closes the screen. hasChanged and onChanged refresh
 * the held service from newer states. On back press the FlexibleActions save flow runs when
 * savingRequired() is true. confirmSave and undoChanges send the result through ActionCreator.
 */
package br.com.pelnolio.pms.ui.activities.estimates

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.estimates.EstimateServiceDetailComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.DSL
import br.com.pelnolio.pms.ui.components.views.columns.v

class EstimateServiceActivity : StateActivity(), FlexibleActions {

    /**
     * The populated copy that is shown and edited; it is replaced whenever update or onChanged
     * runs.
     */
    var estimateService: EstimateService? = null
    /**
     * Captured before update, so it is the raw state entry rather than the populated copy;
     * undoChanges resets to it.
     */
    var initialEstimateService: EstimateService? = null
    override val name: String
        get() = getString(R.string.service)
    override val appState: AppState
        get() = DpmsApplication.redukt.state

    override val flexible: FlexibleEditable?
        get() = estimateService

    override fun initialState() {
        val extras = intent.extras
        // With no extras the key is null, and a missing "id" falls back to 0; either way a failed
        // lookup leaves the service null.
        estimateService = state.estimateServices[extras?.getInt("id", 0)]
        initialEstimateService = estimateService
        if (estimateService != null) {
            update(state)
        } else {
            finish()
        }
        // Runs after population, so formulas see the filled-in service; it is skipped when the
        // lookup failed.
        estimateService?.let { ActionCreator.instance.recalculateFormulas(it) }
    }

    override fun content() {
        val estimateService = this.estimateService
        if (estimateService != null) {
            if (supportActionBar != null) {
                // Falls back to an empty title when the service has no eavTemplate.
                supportActionBar?.title = estimateService.eavTemplate?.title ?: ""
            }
            v<BasicContainer> {
                body {
                    v<EstimateServiceDetailComponent> {
                            DSL.focusableInTouchMode(true)
                            DSL.id(13)
                            flexible(estimateService)
                            flexibleName(context.getString(R.string.service))
                            editable(estimateService.isWritable())
                            activity(this@EstimateServiceActivity)
                            additionalSteps(1)
                    }
                }
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Compares the state entry for the held id with the held object; a different or missing
        // entry counts as a change.
        return newState.estimateServices[estimateService?.id] != estimateService
    }

    override fun onChanged(state: AppState) {
        // A missing entry is ignored, so a removed service keeps its last copy on screen.
        val newService = state.estimateServices[estimateService?.id]
        if (newService != null) {
            estimateService = newService
            update(state)
        }
    }

    private fun update(state: AppState) {
        estimateService?.let {
            // Replaces the held service with a copy populated from the given state; nothing
            // happens while it is null.
            estimateService = EstimateServicePopulator.populate(state, it)
        }
    }

    override fun onBackPressed() {
        // savingRequired and save come from FlexibleActions; the screen only finishes directly
        // when nothing needs saving.
        if (this.savingRequired()) {
            this.save(this)
        } else {
            activity.finish()
        }
    }
    override fun confirmSave() {
        estimateService?.let {
            ActionCreator.instance.confirm(it)
        }
    }
    override fun undoChanges() {
        initialEstimateService?.let {
            ActionCreator.instance.resetEstimateService(it)
        }
    }


    companion object {
        /**
         * The "id" extra is the key that initialState reads.
         */
        fun open(context: Context, estimateServiceId: Int) {
            val intent = Intent(context, EstimateServiceActivity::class.java)
            intent.putExtra("id", estimateServiceId)
            context.startActivity(intent)
        }
    }
}
