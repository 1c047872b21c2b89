/*
 * Shows the items of one datasheet group, chosen by the title passed in the intent. The group
 * itself comes from the application state: `hasChanged` watches the state entry under that title,
 * and `onChanged` stores a new entry and re-renders the layout. `onResume` asks `ActionCreator` to
 * refetch the stored group's content, so a refresh happens only once a group has already arrived
 * from state.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetGroupItemsScreen
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetGroupItemsActivity : StateActivity() {
    private var title = ""
    private var group: DatasheetGroupPayload? = null

    companion object {
        fun open(context: Context, title: String) {
            Intent(context, DatasheetGroupItemsActivity::class.java).apply {
                putExtra("title", title)
                context.startActivity(this)
            }
        }
    }

    override fun initialState() {
        intent.extras?.run {
            getString("title")?.also {
                title = it
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the group is normally still null, so no fetch is issued here.
        group?.run {
            ActionCreator.instance.fetchDatasheetGroupContent(this)
        }
    }

    override fun content() {
        DSL.relativeLayout {
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)

            DSL.v(DatasheetGroupItemsScreen::class.java) {
                Anvil.currentView<DatasheetGroupItemsScreen>().apply {
                    // Until a group is known, the screen is rendered without one.
                    this@DatasheetGroupItemsActivity.group?.also { group(it) }
                    onBackPressed { this@DatasheetGroupItemsActivity.activity.onBackPressed() }
                }
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Casting both sides to a nullable payload means a missing key compares as null, so both
        // appearing and disappearing entries count as changes.
        return newState.datasheetGroupsResult[title] as DatasheetGroupPayload? != oldState.datasheetGroupsResult[title] as DatasheetGroupPayload?
    }

    override fun onChanged(state: AppState) {
        val newGroup = state.datasheetGroupsResult[title] as DatasheetGroupPayload?
        if (group == newGroup) return
        group = newGroup
        layout?.render()
    }
}
