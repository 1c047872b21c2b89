/*
 * Draws a full-width white bar holding one done button for a progress service, and dispatches a
 * done action once the user confirms. content stores the service and asks for a re-render. Each
 * render then reads the application store state to decide whether the button appears and whether
 * it looks pressed. Tapping a button that is not pressed opens a confirmation dialog.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.ProgressService

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PerformanceDoneButtonComponent(context: Context) : RelativeLayoutComponent(context) {

	// generateViewId runs once, so every instance sets this same id on its button layout.
	companion object {
		// View id of the done button layout
		val doneLayoutId = View.generateViewId()
	}

	var dialog: ConfirmationDialog? = null

	// Null until content is called; while it is null, only the empty white bar is drawn.
	private var progressService: ProgressService? = null

	override fun view() {
		size(MATCH_PARENT, WRAP_CONTENT)
		backgroundColor(Color.WHITE)
		padding(context.dp(R.dimen.padding_xx_default))
		renderDoneButton()
	}

	private fun renderDoneButton() {
		// The store state is read on every render rather than cached, so the done status follows
		// the current state.
		val state = DpmsApplication.redukt.state
		// Copied into a local so the click listener keeps the service this render was drawn from.
		val progressService = progressService ?: return
		if (progressService.isFinishable(state)) return
		// Pressed when the store says the service is done or a completion is pending; this one
		// flag picks the background, icon, label and text color.
		val buttonStatusPressed = progressService.isDone(state) || progressService.pendingComplete

		linearLayout {
			id(doneLayoutId)
			orientation(LinearLayout.HORIZONTAL)
			size(MATCH_PARENT, WRAP_CONTENT)
			padding(context.dp(R.dimen.margin_x_medium))
			backgroundResource(if (buttonStatusPressed)R.drawable.rounded_dark_action_button else R.drawable.rounded_light_action_button)
			gravity(Gravity.CENTER)
			layoutGravity(MATCH_PARENT)
			// Set on every render, so a tap sees the service as it is now drawn. A pressed button
			// ignores taps, so the confirmation dialog is not offered again.
			Anvil.currentView<View>().setOnClickListener {
				if (!buttonStatusPressed) {
					showConfirmDoneDialog(progressService)
				}
			}

			imageView {
				val iconSize = context.dp(R.dimen.icon_x_tiny)
				size(iconSize, context.dp(R.dimen.icon_x_tiny))
				backgroundResource(if (buttonStatusPressed) R.drawable.sharp_check_circle_white_18 else R.drawable.sharp_check_circle_outline_black_18)
			}

			textView {
				size(WRAP_CONTENT, WRAP_CONTENT)
				gravity(Gravity.CENTER)
				padding(context.dp(R.dimen.padding_small))
				text(if (buttonStatusPressed) getString(R.string.progress_service_is_done) else getString(R.string.finish_progress_service))
				textColor(if (buttonStatusPressed) Color.WHITE else context.color(R.color.pelnolio_grey))
			}
		}
	}

	private fun showConfirmDoneDialog(progressService: ProgressService) {
		// The string resource's placeholder gets "#", the number formatted by
		// TextFormatter.getNumber, a space and the description.
		val message = String.format(context.getString(R.string.done_progress_service_confirm_message),
				"#${TextFormatter.getNumber(context, progressService.number)} ${progressService.description}")
		dialog = ConfirmationDialog(context, message)
		dialog?.onConfirm {
			// Only the answer "yes" dispatches the done action; any other answer leaves the
			// service unchanged.
			if (it == "yes")
				ActionCreator.instance.doneProgressService(progressService)
		}
		dialog?.show()
	}

	fun content(progressService: ProgressService) {
		// Stored through change, then renderIfChanged requests a redraw that reads this field in
		// renderDoneButton.
		this.progressService = change(this.progressService, progressService)
		renderIfChanged()
	}

}
