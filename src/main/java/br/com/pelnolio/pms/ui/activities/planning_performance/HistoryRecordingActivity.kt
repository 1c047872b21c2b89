/*
 * Screen for creating or editing a history entry of a progress item or service. The companion open
 * method packs the ids, flag and name into intent extras. initialState reads them back and looks
 * the item up in the app state, and content and the top bar then render from those fields. Leaving
 * by back or by the bar's arrow deletes the draft history, and destroying the screen clears the
 * buffer.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import android.graphics.Color

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.planning_performance.HistoryRecordingLayoutComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.Progress

import trikita.anvil.Anvil
import trikita.anvil.DSL

class HistoryRecordingActivity(): StateActivity() {
    var flexible: BaseProgress? = null
    private var historyId: Int? = null
    private var isNew: Boolean? = null

    companion object {
        /**
         * historyId may be omitted, and it then stays null on the receiving side.
         */
        fun open(context: Context, flexibleId: Int?, isNew: Boolean, historyId: Int? = null, flexibleName: String?) {
            val intent = Intent(context, HistoryRecordingActivity::class.java)
            intent.putExtra("flexibleId", flexibleId)
            intent.putExtra("isNew", isNew)
            intent.putExtra("historyId", historyId)
            intent.putExtra("flexibleName", flexibleName)
            context.startActivity(intent)
        }
    }

    /**
     * Item titles are used only when the looked-up entry is a Progress; any other BaseProgress, or
     * none at all, gets the service titles.
     */
    internal val topBarTitle: String
        get() = if (flexible is Progress) {
            getProgressTitle()
        } else {
            getServiceTitle()
        }

    private fun getProgressTitle(): String =
        if (isNew == true) getString(R.string.create_item_history) else getString(R.string.edit_item_history)

    private fun getServiceTitle(): String =
        if (isNew == true) getString(R.string.create_service_history) else getString(R.string.edit_service_history)

    override fun content() {
        DSL.backgroundColor(Color.WHITE)
        // Nothing is rendered until initialState has found a BaseProgress, and a null isNew is
        // passed to the layout as false.
        flexible?.let { flexibleNotNull ->
            isNew.let { _isNew ->
                DSL.v(HistoryRecordingLayoutComponent::class.java) {
                    with(Anvil.currentView<HistoryRecordingLayoutComponent>()) {
                        flexible(flexibleNotNull)
                        this@HistoryRecordingActivity.historyId?.run {
                            historyId(this)
                        }
                        activity(this@HistoryRecordingActivity)
                        isNew((_isNew ?: false))
                    }
                }
            }
        }
    }

    override fun initialState() {
        intent.extras?.let {
            // Missing extras fall back to the defaults given here, and if the lookup result is not
            // a BaseProgress, flexible becomes null.
            val id = it.getInt("flexibleId", 0)
            val flexibleName = it.getString("flexibleName", "")
            flexible = state.getFlexibleByName(id, flexibleName) as? BaseProgress
            isNew = it.getBoolean("isNew", false)
            // A missing or null historyId stays null, so no history id is passed to the layout.
            historyId = it.get("historyId") as? Int
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.hasNetwork != oldState.hasNetwork


    override fun onChanged(state: AppState) {
        invalidateOptionsMenu()
    }

    override fun onDestroy() {
        ActionCreator.instance.clearBuffer()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The draft is deleted before the base class handles the back press, and the top bar's
        // back arrow goes through this same path.
        deleteDraftHistory()
        super.onBackPressed()
    }

    fun deleteDraftHistory() {
        flexible?.let {
            ActionCreator.instance.deleteDraftHistory(it)
        }
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            with(Anvil.currentView<TopActionBar>()) {
                title(topBarTitle)
                left(R.drawable.ic_arrow_back_24) { onBackPressed() }
            }
        }
    }

}
