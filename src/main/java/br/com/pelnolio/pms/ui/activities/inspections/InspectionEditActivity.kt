/*
 * Edits one inspection, found in the app state by the NEW_ID extra, and feeds it to
 * InspectEditComponent on each render. Through FlexibleActions it exposes the record, its name and
 * the state, reports required fields, and confirms or undoes edits through ActionCreator. On store
 * updates, hasChanged compares the record by id in the old and new state. onChanged then reloads
 * it by uuid and re-renders.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.inspections.InspectEditComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectionEditActivity : StateActivity(), FlexibleActions {
    var inspect: Inspect? = null

    override fun initialState() {
        // Without extras, inspect stays null. Back then falls through to the default behavior, and
        // content renders no inspection.
        val extras = intent.extras ?: return
        this.inspect = DpmsApplication.getRedukt().state.inspects[extras.getInt(NEW_ID, 0)]
        // Formulas are recalculated once, when the screen opens, and only if a record was found.
        inspect?.also { ActionCreator.getInstance().recalculateFormulas(it) }
    }

    // Only the first missing field is reported.
    override fun requiredFields(): List<String> {
        if (inspect?.requestId == null) {
            return mutableListOf(getString(R.string.dpmsid))
        }
        if (inspect?.inspectedType == null) {
            return mutableListOf(getString(R.string.module))
        }

        // A record whose inspectedType is "Request" needs no inspectedId. For example, with
        // requestId set, type "Request" and inspectedId null, the result is an empty list.
        if (inspect?.inspectedId == null && inspect?.inspectedType != "Request")
            return mutableListOf(getString(R.string.inspection_item))

        return arrayListOf()
    }

    private fun saveInspection() {
        // save comes from FlexibleActions and receives this activity. It only runs while an
        // inspection is loaded.
        inspect?.let { save(this) }
    }


    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Both lookups use the held record's id. A null inspect makes both null, which reports no
        // change.
        val newInspect = inspect?.let { newState.inspects[it.id] }
        val oldInspect = inspect?.let { oldState.inspects[it.id] }

        return newInspect != oldInspect
    }

    override fun onChanged(state: AppState) {
        updateInspection(state)
    }

    private fun updateInspection(state: AppState) {
        val stateInspection = inspect?.let { state.getRecordByUuid(it) }

        if (inspect == stateInspection) return

        // A lookup result that is missing or not an Inspect leaves inspect null.
        this.inspect = stateInspection as? Inspect
        layout?.render()
    }

    override val name: String get() = getString(R.string.inspection)

    override val appState: AppState get() = DpmsApplication.getRedukt().state

    override val flexible: FlexibleEditable? get() = inspect

    override fun confirmSave() {
        inspect?.let {
            ActionCreator.getInstance().confirm(it)
            // The completion screen opens after confirming only when isCreated() is true.
            if (it.isCreated())
                CreateCompleteActivity.open(this)
        }
    }

    override fun undoChanges() {
        inspect?.let {
            // Undo deletes a record for which isCreated() is true and resets any other. The screen
            // closes in both cases.
            if (it.isCreated()) {
                ActionCreator.getInstance().delete(it)
            } else {
                ActionCreator.getInstance().resetInspect(it)

            }
            finish()
        }
    }

    /**
     * While an inspection is loaded, super is not called, so Back does not close the screen by
     * itself; it only saves.
     */
    override fun onBackPressed() {
        if (inspect == null) super.onBackPressed() else saveInspection()
    }

    override fun content() {
        DSL.v(InspectEditComponent::class.java) {
            val component = Anvil.currentView<View>() as InspectEditComponent
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            inspect?.let { component.updateContent(it) }
            component.activity(this@InspectionEditActivity)
            component.additionalSteps(1)
        }
    }

    companion object {
        const val NEW_ID = "id"

        /**
         * initialState reads newId back under NEW_ID, with 0 as the default.
         */
        fun open(context: Context, newId: Int) {
            val intent = Intent(context, InspectionEditActivity::class.java)

            intent.putExtra(NEW_ID, newId)
            context.startActivity(intent)
        }
    }
}
