/*
 * Builds the action-bar menu for one progress service's detail screen. Each private helper adds
 * one labelled MenuItem to a shared mutable list. The item's visibility comes from the caller, and
 * its callback either opens another activity or shows a confirmation dialog. On confirmation it
 * sends a change through ActionCreator and then leaves the screen with onBackPressed.
 * buildMenuItems fixes the order of the items by calling the helpers one after another on that
 * list.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.activities.progresses.PerformanceItemActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

object PerformanceServiceActions {

  /**
   * Always returns seven items, in this order. The permission checks only set `visibility`, so a
   * disallowed option is hidden rather than left out of the list.
   */
  fun buildMenuItems(activity: StateActivity, state: AppState, service: ProgressService, planningModule: Boolean = false): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    // The performance entry depends on planningModule, not on a permission check against state, so
    // it shows only when the caller passes true. The other six entries use the service's can*
    // checks against the current state.
    performanceOption(activity, service, menuItems, planningModule)
    historiesOption(activity, service, menuItems, service.canShowHistories(state))
    editOption(activity, service, menuItems, service.canEdit(state))
    duplicateOption(activity, service, menuItems, service.canDuplicate(state))
    deleteOption(activity, service, menuItems, service.canDelete(state))
    cancelOption(activity, service, menuItems, service.canCancel(state))
    doneOption(activity, service, menuItems, service.canBeDone(state))


    return menuItems
  }

  /**
   * visibility is nullable and compared with true, so null hides the item just as false does.
   */
  private fun performanceOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean?) {
    val menuItem = MenuItem(
        label = activity.getString(R.string.show_performance),
        visibility = visibility == true,
        callback = {
          PerformanceItemActivity.open(activity, service.progressId)
        })
    menuItemList.add(menuItem)
  }

  private fun historiesOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
    val menuItem = MenuItem(
        label = activity.getString(R.string.service_histories),
        visibility = visibility,
        callback = {
          ProgressHistoriesActivity.open(activity, service)
        })
    menuItemList.add(menuItem)
  }

  /**
   * Edit opens its screen with service.id, while the performance option opens with
   * service.progressId; these are separate fields of the service.
   */
  private fun editOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
    val menuItem = MenuItem(
        label = activity.getString(R.string.edit),
        visibility = visibility,
        callback = {
          ServiceEditActivity.open(activity, service.id)
        })
    menuItemList.add(menuItem)
  }

  private fun duplicateOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
    val menuItem = MenuItem(
        label = activity.getString(R.string.duplicate),
        visibility = visibility,
        callback = {
          Confirmation.onClick(activity, activity.getString(R.string.duplicate_service_confirm_message)) {
            // Runs only after the user confirms. The action is sent before onBackPressed, so the
            // change is issued even though the screen closes right away.
            ActionCreator.getInstance().duplicate(service)
            activity.onBackPressed()
          }
        })
    menuItemList.add(menuItem)
  }

  private fun deleteOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
    val menuItem = MenuItem(
        label = activity.getString(R.string.delete),
        visibility = visibility,
        callback = {
          Confirmation.onClick(activity, activity.getString(R.string.delete_service_confirm_message)) {
            // Same confirm-then-leave pattern as duplicate, but it removes the service instead of
            // copying it.
            ActionCreator.getInstance().delete(service)
            activity.onBackPressed()
          }
        })
    menuItemList.add(menuItem)
  }

  private fun cancelOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
    val menuItem = MenuItem(
        label = activity.getString(R.string.cancel_service),
        visibility = visibility,
        callback = {
          Confirmation.onClick(activity, activity.getString(R.string.cancel_service_confirm_message)) {
            // Cancelling has its own ActionCreator call rather than going through delete, so the
            // service is marked canceled, not removed.
            ActionCreator.getInstance().cancelProgressService(service)
            activity.onBackPressed()
          }
        })
    menuItemList.add(menuItem)
  }

  private fun doneOption(activity: StateActivity, service: ProgressService, menuItemList: MutableList<MenuItem>, visibility: Boolean) {
    val menuItem = MenuItem(
        label = activity.getString(R.string.done),
        visibility = visibility,
        callback = {
          Confirmation.onClick(activity, activity.getString(R.string.done_service_confirm_message)) {
            ActionCreator.getInstance().doneProgressService(service)
            // After marking the service done the user is sent back, as with the other options that
            // change state.
            activity.onBackPressed()
          }
        })
    menuItemList.add(menuItem)
  }
}
