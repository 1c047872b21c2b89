/*
 * Renders one history record as an Anvil card: a tappable row with date, progress, quantity, hours
 * and hours per unit, and a hidden delete/edit button row below it. Callers set it up through
 * history, unit, editable and activity; history also takes a fresh store snapshot and derives the
 * text colour from SyncTracking. Store updates reach it through hasChanged and onChanged, which
 * look up the same record in the new state and re-render when its dirty or syncError value
 * differs. The delete button needs activity set first, because the confirmation dialog is built
 * from it.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.getFormatted
import br.com.pelnolio.pms.models.extensions.percentFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.HistoryRecordingActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.ui.extensions.format
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.extensions.round
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.History
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class HistoryCard(context: Context): ReactiveLinearComponent(context) {
    // Text colour shared by every label on the card; replaced through statusColor, normally with
    // the sync-tracking colour of the current record.
    var statusColor: ColorStateList = ColorStateList.valueOf(color(context, R.color.font_alternate))
    private var history: History? = null
    private var unit: String? = null
    // Held weakly so the card does not keep the activity alive; once it is collected, the delete
    // dialog is simply not shown.
    private var activity: WeakReference<StateActivity>? = null
    // Only expandButtons changes this and buttonVisibility, setting both to the same value, so the
    // two stay equal.
    private var expanded: Boolean = false
    private var buttonVisibility: Boolean = false
    // Read only by expandButtons; it blocks new toggles but does not hide buttons that are already
    // shown.
    private var editable: Boolean = true

    // Snapshot taken at construction; replaced whenever a history is set or updateContent receives a newer state.
    private var state: AppState = DpmsApplication.redukt.getState()

    // Children are added in this order, so the button row sits between the data row and the
    // divider.
    override fun view() {
        orientation(VERTICAL)
        backgroundResource(R.drawable.rounded_light_action_button)
        size(MATCH_PARENT, WRAP_CONTENT)
        margin(dp(context, R.dimen.margin_default))
        content()
        buttons()
        divider()
    }

    private fun content() {
        linearLayout {
            orientation(HORIZONTAL)
            gravity(Gravity.CENTER_VERTICAL)
            // The date and the four items each take weight 0.2, so 5 × 0.2 fills this weight sum
            // of 1 exactly.
            weightSum(1f)
            // The listener is attached once, when the view is created, but it reads history and
            // state at click time, so later updates are honoured.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    if (history?.isEditable(state) == true) {
                        expandButtons()
                    }
                }
            }
            renderIcon()
            renderDate(history?.date?.format() ?: "")
            renderItem(getContext().getString(R.string.progress), (history?.dailyProgress ?: 0.0).percentFormatted, "")
            renderItem(getContext().getString(R.string.quantity), (history?.dailyQuantity ?: 0.0).getFormatted(), " $unit")
            renderItem(getContext().getString(R.string.hours), (history?.dailyHours ?: 0.0).toHoursAndMinutes(), " h")
            // Hours per unit; invalid or negative results are shown as zero
            var productiveHours = history?.dailyHours?.div(history?.dailyQuantity?.round(2) ?: 0.0) ?: 0.0
            // Guards the division above: 6 h over a quantity of 0 gives Infinity, 0 over 0 gives
            // NaN, and both are shown as 0; a missing history also yields 0.
            if (productiveHours.isNaN() || productiveHours.isInfinite() || productiveHours < 0) {
                productiveHours = 0.0
            }
            renderItem(getContext().getString(R.string.productivity), productiveHours.getFormatted(), " h/$unit")
        }
    }

    private fun divider() {
        view {
            // The divider is shown only while the button row is hidden, so the expanded card has
            // no line under its buttons.
            visibility(!buttonVisibility)
            size(MATCH_PARENT, dp(context, R.dimen.border_one_dip))
            backgroundResource(R.drawable.planning_card_divider)
        }
    }

    // Flips the expanded flag and re-renders, which swaps the arrow icon, shows or hides the
    // button row, and toggles the divider; also used after a confirmed delete to collapse the card
    // again.
    fun expandButtons() {
        if (!editable)
            return
        expanded = !expanded
        buttonVisibility = expanded
        render()
    }

    fun renderIcon() {
        imageView {
            margin(dp(context, R.dimen.margin_xx_default), 0, 0, 0)
            size(dp(context, R.dimen.reset_icon_size), dp(context, R.dimen.reset_icon_size))
            // Right arrow while collapsed, down arrow while the buttons are shown.
            if (!buttonVisibility) {
                backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
            } else {
                backgroundResource(R.drawable.ic_keyboard_arrow_down_24)
            }
            backgroundTintList(ColorStateList.valueOf(color(context, R.color.icon_default)))
        }
    }

    private fun buttons() {
        linearLayout {
            orientation(HORIZONTAL)
            visibility(buttonVisibility)
            deleteButton()
            editButton()
        }
    }

    private fun deleteButton() {
        linearLayout {
            buttonLayoutParams(R.drawable.rounded_secondary_action_button) {
                // After confirmation the record is deleted, progress services are synced, and a
                // sync status update is requested, in that order; nothing is dispatched when no
                // history is set.
                showDeleteDialog {
                    history?.let {
                        ActionCreator.instance.deleteHistory(it)
                        ActionCreator.instance.syncProgressServices()
                        ActionCreator.instance.requestSyncStatusUpdate()
                    }
                }
            }
            buttonText(getContext().getString(R.string.delete).toUpperCase(), color(context, R.color.font_blue))
        }
    }

    private fun editButton() {
        linearLayout {
            buttonLayoutParams(R.drawable.rounded_default_action_button) {
                 // Opens the recording screen for the record's parent with its id and the parent's
                 // display name taken from the held state snapshot; null values are passed through
                 // when no history is set.
                 HistoryRecordingActivity.open(
                     context,
                     history?.parentId,
                     false,
                     history?.id,
                     history?.getParent(state)?.flexibleName()
                 )
            }

            buttonText(getContext().getString(R.string.edit).toUpperCase(), color(context, R.color.font_button_default))
        }
    }

    // Styles the enclosing Anvil layout: zero width with weight 0.5 lets the delete and edit
    // buttons split the row equally, and the click listener is attached once at creation.
    fun buttonLayoutParams(backgroundResource: Int, onClickCallback: () -> Unit) {
        orientation(HORIZONTAL)
        size(0, MATCH_PARENT)
        weight(0.5f)
        margin(dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_large), dp(context, R.dimen.margin_default), dp(context, R.dimen.margin_default))
        baselineAligned(false)
        backgroundResource(backgroundResource)
        gravity(Gravity.CENTER)
        init {
            Anvil.currentView<View>().setOnClickListener {
                onClickCallback()
            }
        }
    }

    fun buttonText(text: String, color: Int) {
        textView {
            size(WRAP_CONTENT, MATCH_PARENT)
            gravity(Gravity.CENTER)
            margin(0, dp(context, R.dimen.margin_x_small))
            padding(dp(context, R.dimen.padding_small))
            text(text)
            textColor(color)
            Font.fontWeight(context, FontWeight.W700)
        }
    }

    fun renderDate(date: String) {
        textView {
            weight(0.2f)
            size(WRAP_CONTENT, WRAP_CONTENT)
            textSize(sp(context, R.dimen.subtitle_text_size))
            text(date)
            textColor(statusColor)
            gravity(Gravity.CENTER_HORIZONTAL)
            maxLines(1)
        }
    }

    fun renderItem(title: String, content: String, suffix: String) {
        linearLayout {
            weight(0.2f)
            orientation(VERTICAL)
            margin(dp(getContext(), R.dimen.margin_default), dp(context, R.dimen.margin_medium))
            gravity(Gravity.CENTER)
            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                textSize(sp(context, R.dimen.subtitle_text_size))
                text("$content$suffix")
                textColor(statusColor)
                gravity(Gravity.CENTER_HORIZONTAL)
                maxLines(1)
            }
            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                textSize(sp(context, R.dimen.body_text_size))
                margin(0, dp(context, R.dimen.margin_small), 0, 0)
                text(title)
                textColor(statusColor)
                gravity(Gravity.CENTER_HORIZONTAL)
                maxLines(1)
            }
        }
    }

    // True when either the dirty flag or the sync error of this card's record differs between the
    // two states; changes to other fields of the record do not trigger onChanged.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.history(history)?.dirty != oldState.history(history)?.dirty
                || newState.history(history)?.syncError != oldState.history(history)?.syncError
    }

    override fun onChanged(state: AppState) {
        // If the record cannot be found in the new state, the card keeps its current content and
        // is not re-rendered.
        state.history(history)?.let {
            updateContent(it, state)
        }
    }

    // The state is stored before the colour is derived, so the colour, the click check and the
    // edit button all use the same snapshot.
    private fun updateContent(history: History, state: AppState = DpmsApplication.redukt.getState()) {
        this.state = state
        this.history = history
        statusColor(SyncTracking.getColor(state, history))

        render()
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    fun statusColor(statusColor: ColorStateList) {
        this.statusColor = change(this.statusColor, statusColor)
    }

    fun showDeleteDialog(confirmed: () -> Unit) {
        activity?.get()?.let { activity ->
            ConfirmationDialog(activity, getString(R.string.delete_history))
                .apply{
                    onConfirm {
                        // Only the answer "yes" deletes; the following expandButtons call toggles
                        // the expanded card back to collapsed.
                        if (it == "yes") {
                            confirmed()
                            expandButtons()
                        }
                    }
                }
                .show()
        }
    }

    // Refreshes the stored snapshot and colour along with the record but does not call render
    // itself.
    fun history(history: History) {
        this.history = change(this.history, history)
        this.state = DpmsApplication.redukt.getState()
        statusColor(SyncTracking.getColor(state, history))
    }

    fun unit(unit: String) {
        this.unit = change(this.unit, unit)
    }

    fun editable(editable: Boolean) {
        // Only stored; no re-render happens here.
        this.editable = editable
    }

}
