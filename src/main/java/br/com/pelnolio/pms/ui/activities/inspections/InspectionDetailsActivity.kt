/*
 * Shows one inspection in an InspectionDetails view, found in the app state by the "id" extra that
 * open() puts in the intent. initialState looks up the record, asks ActionCreator to fetch its
 * inspected item and keeps the result of InspectPopulator.populate. If no record matches, the
 * activity finishes. hasChanged returns false and onChanged is empty, so the view keeps the
 * inspection resolved at start.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.inspections.InspectionDetails

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectionDetailsActivity : StateActivity() {
    var inspect: Inspect? = null


    override fun initialState() {
        // If the intent has no extras, the key is null. A key with no record in inspects falls
        // through to finish().
        state.inspects[intent!!.extras?.getInt("id", 0)]?.let {
            inspect = it
            // inspectedId is converted to Int before the fetch. A null id, or one that fails
            // conversion, skips the fetch.
            it.inspectedId?.toInt()?.let { ActionCreator.getInstance().fetch(it) }
            update(state, it)
        } ?: finish()
    }

    private fun update(state: AppState, inspect: Inspect) {
        val inspectPopulated = InspectPopulator.populate(state, inspect)

        this.inspect = inspectPopulated
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return false
    }

    override fun onChanged(state: AppState) {

    }

    override fun content() {
        DSL.v(InspectionDetails::class.java) {
            val details = Anvil.currentView<View>() as InspectionDetails
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            details.activity(this@InspectionDetailsActivity)
            inspect?.let { details.inspect(it) }
        }
    }

    companion object {

        fun open(context: Context, id: Int) {
            val intent = Intent(context, InspectionDetailsActivity::class.java)

            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
