/*
 * Keeps the shared DialogStatus.isOpened flag in step with this fragment's dialog. It is set true
 * when the dialog is created and false when it is dismissed or cancelled, before the base handling
 * runs.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment: DialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        DialogStatus.isOpened = false
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        DialogStatus.isOpened = false
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        DialogStatus.isOpened = true
        return super.onCreateDialog(savedInstanceState)
    }

}
