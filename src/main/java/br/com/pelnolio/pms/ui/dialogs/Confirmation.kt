/*
 * Shows a ConfirmationDialog and runs callback for any answer except NO, returning the dialog that
 * show() built.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

object Confirmation {

    fun onClick(context: Context, message: String, callback: () -> Unit): AlertDialog {
        val dialog = ConfirmationDialog(context, message)
        dialog.onConfirm { confirmation ->
            if (confirmation == ConfirmationDialog.NO ) return@onConfirm
            callback()
        }

        return dialog.show()
    }


}
