/*
 * Shows one datasheet read-only: initialState looks up the datasheet by the "id" extra in the app
 * state and stores its populated form. buildActionBar and content draw Anvil views only while that
 * datasheet is set. hasChanged watches only that datasheet's map entry, and onChanged populates it
 * again and re-renders the layout.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetDetailsComponent
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.DSL

class DatasheetDetailsActivity : StateActivity() {

    var datasheet: Datasheet? = null
    var alertDialog: AlertDialog? = null

    override fun initialState() {
        // If the intent has no extras, id is null and the lookup below finds nothing. That leaves
        // datasheet null, so neither the action bar nor the content is drawn. A missing "id" key
        // defaults to 0.
        val id = intent.extras?.getInt("id", 0)
        state.datasheets[id]?.let { datasheet ->
            this.datasheet = DatasheetPopulator.populate(state, datasheet)
        }
    }

    public override fun buildActionBar() {
        datasheet?.let { dpms ->
            DSL.v(DetailActionBar::class.java) {
                // The current Anvil view is the DetailActionBar just created by DSL.v, which is
                // why the cast holds. The edit callback passes the id it receives straight to
                // DatasheetEditActivity.open.
                with(Anvil.currentView<View>() as DetailActionBar) {
                    title(getString(R.string.datasheet_details))
                    activity(WeakReference(this@DatasheetDetailsActivity))
                    flexible(dpms)
                    listActivityClass(DatasheetItemsActivity::class.java)
                    edit { id -> DatasheetEditActivity.open(this@DatasheetDetailsActivity.activity, id) }
                }

            }
        }
    }

    override fun content() {
        datasheet?.let { dpms ->
            DSL.v(DatasheetDetailsComponent::class.java) {
                with(Anvil.currentView<View>() as DatasheetDetailsComponent) {
                    flexible(dpms)
                    activity(this@DatasheetDetailsActivity)
                }
            }

        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only this datasheet's entry is compared, so changes to other datasheets are not reported
        // as a change here. While datasheet is null, both sides are looked up with a null key.
        return newState.datasheets[datasheet?.id] != oldState.datasheets[datasheet?.id]
    }

    override fun onChanged(state: AppState) {
        // If the entry has been removed from state, the previously populated datasheet is kept and
        // no render happens.
        state.datasheets[datasheet?.id]?.let { datasheetResponse ->
            datasheet = DatasheetPopulator.populate(state, datasheetResponse)
            this.layout?.render()
        }
    }

    override fun onBackPressed() {
        activity.finish()
    }

    companion object {
        fun open(context: Context, id: Int, parent: String? = null) {
            val intent = Intent(context, DatasheetDetailsActivity::class.java)
            intent.putExtra("id", id)
            parent?.let { intent.putExtra("parent", parent) }
            context.startActivity(intent)
        }
    }
}
