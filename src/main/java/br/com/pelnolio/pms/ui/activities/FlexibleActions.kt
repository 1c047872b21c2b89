/*
 * Drives the save-on-leave flow for a screen editing a FlexibleEditable. save() asks for
 * confirmation; NO undoes changes and closes the activity, and YES checks the required fields (the
 * screen's own list plus the flexible's empty required ones). Missing fields are listed in a
 * dialog. Otherwise repeated unique fields are checked; if there are none, confirmSave runs and
 * the activity finishes, else those fields are listed. Any other confirmation answer does nothing.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.payloads.ConfirmationDialogPayload
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.dialogs.ConfirmationType
import br.com.pelnolio.pms.ui.dialogs.NewConfirmationDialog
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.util.LinkedList

interface FlexibleActions {
    val flexible: FlexibleEditable?
    val appState: AppState
    val name: String

    fun undoChanges()

    fun confirmSave()

    fun requiredFields(): List<String> = LinkedList()

    /**
     * The elvis operators bind tighter than &&, so this reads (dirty ?: false) && !(discard ?:
     * true) && !(pendingDestroy ?: true). A null flexible therefore gives false, as does any
     * discarded or pending-destroy object.
     */
    fun savingRequired(): Boolean {
        return flexible?.dirty ?: false &&
                !(flexible?.discard ?: true) &&
                !(flexible?.pendingDestroy ?: true)
    }

    fun save(activity: ReactiveActivity) {
        showConfirmSaveDialog(activity)
    }

    private fun showConfirmSaveDialog(activity: ReactiveActivity) {
        val message = String.format(activity.getString(R.string.confirm_save), name)
        showConfirmationDialog(activity, message, { confirm ->
            if (confirm == ConfirmationType.YES) {
                verifyRequiredFields(activity)
            } else if (confirm == ConfirmationType.NO) {
                undoChanges()
                activity.finish()
            }
        })
    }

    private fun verifyRequiredFields(activity: ReactiveActivity) {
        // Copied into a mutable list so the flexible's missing fields can be appended without
        // touching what requiredFields() returned.
        val requiredFieldsList = requiredFields().toMutableList()
        val fields = flexible?.getRequiredEmptyFields(appState)
        if (fields != null) {
            requiredFieldsList.addAll(fields)
        }

        when {
            requiredFieldsList.isEmpty() -> verifyUniqueFields(activity)
            else -> {
                val message = activity.getString(R.string.required_fields_message)
                showConfirmLeaveDialog(activity, requiredFieldsList, message)
            }
        }
    }

    private fun verifyUniqueFields(activity: ReactiveActivity) {
        // When flexible is null, the let block is skipped, so neither a save nor a dialog follows.
        flexible?.getUniqueRepeatedFields(appState)?.let { uniqueFields ->
            when {
                uniqueFields.isEmpty() -> {
                    confirmSave()
                    activity.finish()
                }
                else -> {
                    val list = uniqueFields.toMutableList()
                    val message = activity.getString(R.string.unique_fields_message)
                    showConfirmLeaveDialog(activity, list, message)
                }
            }
        }
    }

    /**
     * The items are joined with the default ", " separator into the dialog text. No callback is
     * passed, so the dialog only informs and the activity stays open for editing.
     */
    fun showConfirmLeaveDialog(activity: ReactiveActivity, items: List<String>, message: String) {
        val dialog = ConfirmationDialogPayload(message, items.joinToString())
        NewConfirmationDialog.show(activity, dialog)
    }

    fun showConfirmationDialog(activity: ReactiveActivity, message: String, callback: (ConfirmationType) -> Unit) {
        val areYouSure = activity.getString(R.string.are_you_sure)
        val yes = activity.getString(R.string.yes).capitalize()
        val no = activity.getString(R.string.no).capitalize()
        val dialogPayload = ConfirmationDialogPayload(areYouSure, message, yes, no)
        NewConfirmationDialog.show(activity, dialogPayload, callback)
    }
}
