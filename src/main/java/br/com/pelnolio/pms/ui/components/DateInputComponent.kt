/*
 * Lets the user pick a from/to period. Each end opens a DatePickerDialogFragment on the held
 * activity. The picked date is checked against the other end with times removed. A valid date is
 * stored and rendered, and the callback fires once both ends are set. An invalid date shows a
 * toast instead. schedule seeds both ends from a ProgressService and saves new periods back
 * through ActionCreator.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.dialogs.DatePickerDialogFragment
import br.com.pelnolio.pms.ui.toast.StandardToast
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.ProgressService
import java.util.Date

class DateInputComponent(context: Context) : BaseDateComponent(context) {
  override var fromDate: Date? = null
  override var toDate: Date? = null
  private var editable = true

  // A period that can't be edited opens no picker.
  fun editable(editable: Boolean) {
    this.editable = editable
  }

  override fun openDatePicker(date: Date?, isFromDate: Boolean) {
    if (!editable) return
    // Nothing opens if the activity reference is missing or has been cleared.
    activity?.get()?.let { activity ->
      DatePickerDialogFragment.build(activity, date) {
        if (validateDate(DateHelper.removeTime(it), isFromDate)) {
          // The stored value keeps its time part; only validation strips it.
          if (isFromDate) fromDate = it else toDate = it
          render()
          if (fromDate != null && toDate != null) {
            callback?.invoke(fromDate!!, toDate!!)
          }
        } else StandardToast.show(context, context.getString(R.string.select_valid_period), 0, 1)
      }
    }
  }

  override fun validateDate(date: Date, isFromDate: Boolean): Boolean {
    val toDate = toDate?.let { DateHelper.removeTime(it) }
    val fromDate = fromDate?.let { DateHelper.removeTime(it) }
    return if (isFromDate) {
      // Allowed when the other end is unset, later, or on the same day. For example, with toDate
      // on 10 Mar, picking 12 Mar as fromDate gives after false and not equal, so it is rejected.
      // Picking 10 Mar passes.
      !(toDate?.after(date) != true && toDate != date) || toDate == null
    } else {
      !(fromDate?.before(date) != true && date != fromDate) || fromDate == null
    }
  }

  /**
   * Neither setter validates nor renders.
   */
  fun startDate(startDate: Date){
    this.fromDate = startDate
  }

  fun endDate(endDate: Date){
    this.toDate = endDate
  }

  // Shows the service's planned period; a newly picked period is saved on the service.
  fun schedule(progressService: ProgressService) {
    fromDate = progressService.startDate
    toDate = progressService.endDate
    callback = { startDate, endDate ->
      ActionCreator.instance.update(progressService.copy(startDate = startDate, endDate = endDate).touch())
    }
  }

}
