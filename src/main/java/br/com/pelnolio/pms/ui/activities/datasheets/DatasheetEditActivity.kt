/*
 * Edits one datasheet chosen by the "id" extra, and finishes at once if that id is not in state.
 * initialState keeps the raw datasheet as the reset point, stores its populated form for display
 * and asks ActionCreator to recalculate its formulas. Each later change to that entry populates
 * the datasheet again. The FlexibleActions members name, flexible, appState, confirmSave and
 * undoChanges connect this activity to FlexibleActions, whose save is invoked from onBackPressed.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetEditComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL

class DatasheetEditActivity : StateActivity(), FlexibleActions {

    var datasheet: Datasheet? = null
    /**
     * Holds the datasheet as first read from state, before populating, so that reset() can restore
     * it.
     */
    private var initialDatasheet: Datasheet? = null
    var datasheetId: Int = 0

    override val name: String
        get() = getString(R.string.datasheets)

    override val flexible: FlexibleEditable?
        get() = datasheet

    override val appState: AppState
        get() = DpmsApplication.getRedukt().state

    override fun initialState() {
        // Missing extras or a missing key both give 0.
        datasheetId = intent.extras?.getInt("id", 0) ?: 0
        state.datasheets[datasheetId]?.let { datasheet ->
            this.datasheet = datasheet
            this.initialDatasheet = datasheet
            update(state, datasheet)
            ActionCreator.getInstance().recalculateFormulas(datasheet)
        } ?: run { finish() }
    }

    override fun content() {
        datasheet?.let { dpms ->
            DSL.v(DatasheetEditComponent::class.java) {
                with(Anvil.currentView<View>() as DatasheetEditComponent) {
                    flexible(dpms)
                    activity(this@DatasheetEditActivity)
                }
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Keyed on datasheetId rather than datasheet?.id, so the watched entry stays fixed even
        // while datasheet is null.
        return newState.datasheets[datasheetId] != oldState.datasheets[datasheetId]
    }

    override fun onChanged(state: AppState) {
        state.datasheets[datasheetId]?.let { datasheetResponse -> update(state, datasheetResponse) }
    }

    override fun onBackPressed() {
        // When savingRequired() reports that saving is needed, save(this) runs instead of closing
        // the activity directly.
        if (savingRequired()) {
            save(this)
        } else {
            activity.finish()
        }
    }

    private fun update(state: AppState, datasheet: Datasheet) {
        this.datasheet = DatasheetPopulator.populate(state, datasheet)
    }

    override fun confirmSave() {
        datasheet?.let { ActionCreator.getInstance().confirm(it) }

        // Only a newly created datasheet leads on to CreateCompleteActivity after confirmation.
        if (isNewlyCreated()) {
            CreateCompleteActivity.open(this)
        }
    }

    override fun undoChanges() {
        // On undo, a new datasheet is deleted outright, while an existing one is reset to
        // initialDatasheet.
        if (isNewlyCreated()) {
            delete()
        } else {
            reset()
        }
    }

    fun isNewlyCreated(): Boolean {
        // True if either the new flag is set or isCreated() returns true. A null datasheet gives
        // false.
        return (datasheet?.new ?: false || datasheet?.isCreated() ?: false)
    }

    private fun reset() {
        initialDatasheet?.let {
            ActionCreator.getInstance().resetDatasheet(it)
        }
    }

    private fun delete() {
        datasheet?.let {
            ActionCreator.getInstance().delete(it)
        }
    }

    companion object {
        fun open(context: Context, id: Int) {
            val intent = Intent(context, DatasheetEditActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

}
