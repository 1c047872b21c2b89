/*
 * Builds the overflow menu for a single progress detail screen. buildItems calls one helper per
 * action in a fixed order, and each helper appends a MenuItem whose visibility comes from a check
 * on the progress against the current AppState. Duplicate, delete and cancel first ask for
 * confirmation. They then dispatch through the ActionCreator singleton and finally return to the
 * progresses list through backToList.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.ProgressHistoriesActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.dialogs.Confirmation

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

object PerformanceItemActions {
    /**
     * Always returns six items in the same order: scope, histories, edit, duplicate, delete,
     * cancel. Items that fail their check stay in the list with visibility false, so their
     * positions never shift with permissions.
     */
    fun buildItems(activity: StateActivity, state: AppState, progress: Progress): MutableList<MenuItem> {
        val menuItemList = arrayListOf<MenuItem>()
        // The scope item is offered only for progresses that are not extra, whatever the state
        // holds.
        scopeOption(activity, progress, menuItemList, !progress.isExtra)
        historiesOption(activity, progress, menuItemList, progress.canShowHistories(state))
        editOption(activity, progress, menuItemList, progress.canEdit(state))
        duplicateOption(activity, progress, menuItemList, progress.canDuplicate(state))
        deleteOption(activity, progress, menuItemList, progress.canDelete(state))
        cancelOption(activity, progress, menuItemList, progress.canCancel(state))
        return menuItemList
    }

    private fun scopeOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visible: Boolean) {
        // Even when the item is visible, tapping it does nothing if scopeId is null.
        menuItemList += MenuItem(activity.getString(R.string.show_scoping_item), visibility = visible, callback = {
            progress.scopeId?.let { ScopeItemActivity.open(activity, it) }
        })
    }

    /**
     * Shown only when canShowHistories allows it, and it opens the histories screen with the whole
     * progress rather than its id.
     */
    private fun historiesOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visible: Boolean) {
        menuItemList += MenuItem(activity.getString(R.string.item_histories), visibility = visible, callback = {
            ProgressHistoriesActivity.open(activity, progress)
        })
    }

    private fun editOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visible: Boolean) {
        // Passes only the id, so the edit screen works from the id and not from this progress
        // object.
        menuItemList += MenuItem(activity.getString(R.string.edit), visibility = visible, callback = {
            ProgressEditActivity.open(activity, progress.id)
        })
    }
    private fun duplicateOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visible: Boolean) {
        menuItemList += MenuItem(activity.getString(R.string.duplicate), visibility = visible, callback = {
            Confirmation.onClick(activity, activity.getString(R.string.duplicate_item_confirm_message)) {
                // Runs only after the user confirms. The duplicate action is dispatched before the
                // screen navigates away.
                ActionCreator.getInstance().duplicate(progress)
                backToList(activity)
            }
        })
    }

    private fun deleteOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visible: Boolean) {
        menuItemList += MenuItem(activity.getString(R.string.delete), visibility = visible, callback = {
            Confirmation.onClick(activity, activity.getString(R.string.delete_progress_confirm_message)) {
                // Delete is dispatched first, then backToList leaves this detail screen, whose
                // progress may no longer exist.
                ActionCreator.getInstance().delete(progress)
                backToList(activity)
            }
        })
    }

    private fun cancelOption(activity: StateActivity, progress: Progress, menuItemList: MutableList<MenuItem>, visible: Boolean) {
        menuItemList += MenuItem(activity.getString(R.string.cancel_item), visibility = visible, callback = {
            Confirmation.onClick(activity, activity.getString(R.string.cancel_progress_confirm_message)) {
                // Canceling goes through its own cancelProgress action rather than delete, and it
                // also ends by returning to the list.
                ActionCreator.getInstance().cancelProgress(progress)
                backToList(activity)
            }
        })
    }

    /**
     * Accepts any ReactiveActivity, which is why the StateActivity passed by the menu callbacks
     * fits here.
     */
    internal fun backToList(activity: ReactiveActivity) {
        with(activity) {
            startActivity(Intent(this, ProgressesActivity::class.java).apply {
                // CLEAR_TOP finishes every activity above an existing ProgressesActivity,
                // including this item screen. Back then cannot return to an item that was just
                // deleted, duplicated or canceled.
                flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
            });
        }
    }
}
