/*
 * Edits one progress service picked by the id in the intent. The activity keeps two copies: a
 * populated starting copy that drives rendering, and the latest edited copy, which
 * `ServiceEditDetailComponent` returns through its callback. On back press it either calls `save`
 * or finishes. `confirmSave` sends an update for the edited copy, and `undoChanges` resets the
 * service using the starting copy.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.planning_performance.ServiceEditDetailComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ServiceEditActivity : ReactiveActivity(), FlexibleActions {

    // Set once in `onCreate` and passed to the component for rendering.
    private var initialProgressService: ProgressService? = null
    // Null until the component reports its first edit.
    private var progressService: ProgressService? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.extras?.getInt("progressService_id") ?: 0).let { id ->
            state.progressServices[id]
        }.let {
            updateProgressService(it)
        }
    }

    override fun content() {
        initialProgressService?.let { initialProgressService ->
            linearLayout {
                orientation(LinearLayout.VERTICAL)
                v(ServiceEditDetailComponent::class.java) {
                    val component = Anvil.currentView<ServiceEditDetailComponent>()
                    focusableInTouchMode(true)
                    initialProgressService.eavTemplate?.title?.let {
                        component.title(it)
                    }
                    component.progressService(initialProgressService)
                    component.editable(initialProgressService.canEdit(state))
                    component.activity(this@ServiceEditActivity)
                    // Each edit replaces the stored copy, so only the latest version is kept.
                    component.callback { progressService = it }
                }
            }
        }

    }

    public override fun onBackPressed() {

        // When `savingRequired()` is true, `save(this)` runs instead of finishing straight away.
        if (savingRequired()) {
            save(this)
        } else {
            activity.finish()
        }
    }

    private fun updateProgressService(progressService: ProgressService?) {
        progressService?.let {
            // The populated copy is kept for display, but formulas are recalculated on the record
            // taken from state.
            initialProgressService = ProgressServicePopulator.populate(state, it)
            ActionCreator.instance.recalculateFormulas(it)
        }
    }

    override val name: String
        get() = getString(R.string.service_progress)

    // Reads the global store rather than the activity's `state`.
    override val appState: AppState
        get() = DpmsApplication.redukt.state

    override val flexible: FlexibleEditable? get() {
        // Prefers the edited copy and falls back to the starting one.
        return progressService ?: initialProgressService
    }

    override fun confirmSave() {
        // Dispatches nothing if no edit was ever reported.
        progressService
            ?.let { ActionCreator.instance.update(it) }
    }

    override fun undoChanges() {
        initialProgressService?.let {
            ActionCreator.instance.resetProgressService(it)
        }
    }

    companion object {
        fun open(context: Context, progressServiceId: Int) {
            Intent(context, ServiceEditActivity::class.java)
                .apply { putExtra("progressService_id", progressServiceId) }
                .let { context.startActivity(it) }
        }
    }
}
