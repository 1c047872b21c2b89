/*
 * Builds the menu entries for one inspection and wires each entry to its action. buildItems asks
 * the Inspect model, given the app state, whether each action applies, and passes that answer as
 * the entry's visibility, so all five entries are always added. Approve, reject, duplicate and
 * delete first show a confirmation. After the user confirms, they dispatch through the
 * ActionCreator singleton and go back. Edit opens the edit screen directly.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import br.com.pelnolio.pms.ui.helpers.Validator
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

object InspectionItemActions {

    /**
     * Entries are appended in a fixed order: approve, reject, edit, duplicate, delete. Duplicate
     * is the only one whose visibility is not computed from the app state.
     */
    fun buildItems(activity: ReactiveActivity, state: AppState, inspect: Inspect): List<MenuItem> = mutableListOf<MenuItem>().apply {
        approveOption(activity, inspect, this, inspect.canApprove(state))
        rejectOption(activity, inspect, this, inspect.canReject(state))
        editOption(activity, inspect, this, inspect.canEdit(state))
        duplicateOption(activity, inspect, this, inspect.canDuplicate())
        deleteOption(activity, inspect,  this, inspect.canDelete(state))
    }

    /**
     * The callback only shows the confirmation; the approval itself happens in
     * approveDialogContent once the user agrees.
     */
    private fun approveOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean){
        menuItemList.add( MenuItem(activity.getString(R.string.approve), visibility = visibility, callback = { approveDialog(activity, inspect) }))
    }

    internal fun approveDialog(activity: ReactiveActivity, inspect: Inspect) {
        Confirmation.onClick(activity, activity.getString(R.string.are_you_sure_approve_inspection)) {
            approveDialogContent(activity, inspect)
        }
    }

    // Approving requires the inspection date to be set
    internal fun approveDialogContent(activity: ReactiveActivity, inspect: Inspect) {
        // The date check, the approve_failed text and the block that approves and goes back are
        // all handed to Validator together.
        Validator.validate(
                activity,
                inspect.inspectDate != null,
                activity.getString(R.string.approve_failed)) {
            ActionCreator.getInstance().approveInspect(inspect)
            // Going back right after the dispatch closes this inspection's screen; reject,
            // duplicate and delete follow the same dispatch-then-back order.
            activity.onBackPressed()
        }
    }

    private fun rejectOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean){
        menuItemList.add(MenuItem(activity.getString(R.string.reject), visibility = visibility,
                callback = {
                    Confirmation.onClick(activity,
                            activity.getString(R.string.are_you_sure_reject_inspection)) {
                        ActionCreator.getInstance().rejectInspect(inspect)
                        activity.onBackPressed()
                    }
                })
        )
    }

    /**
     * Edit has no confirmation and opens the edit screen by the inspection's numeric id, not its
     * uuid.
     */
    private fun editOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean){
        menuItemList.add(MenuItem(activity.getString(R.string.edit), visibility = visibility, callback = { InspectionEditActivity.open(activity, inspect.id) }))
    }

    private fun duplicateOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean){
        menuItemList.add(MenuItem( activity.getString(R.string.duplicate), visibility = visibility,
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.duplicate_item_confirm_message)) {
                        ActionCreator.getInstance().duplicate(inspect)
                        activity.onBackPressed()
                    }
                }))
    }

    private fun deleteOption(activity: ReactiveActivity, inspect: Inspect, menuItemList: MutableList<MenuItem>, visibility: Boolean){
        menuItemList.add(MenuItem( activity.getString(R.string.delete), visibility = visibility,
                callback = {
                    Confirmation.onClick(activity, activity.getString(R.string.are_you_sure_delete)) {
                        ActionCreator.getInstance().delete(inspect)
                        activity.onBackPressed()
                    }
                }))
    }
}
