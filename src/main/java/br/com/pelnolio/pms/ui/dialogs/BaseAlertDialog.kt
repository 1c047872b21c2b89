package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.R

abstract class BaseAlertDialog(context: Context) : AlertDialog.Builder(context, R.style.DialogTheme) {

    /**
     * Listeners must be set before super.show(), which builds the dialog. Cancel or dismiss then
     * clears isOpened.
     */
    override fun show(): AlertDialog {
        DialogStatus.isOpened = true
        setOnCancelListener { DialogStatus.isOpened = false }
        setOnDismissListener { DialogStatus.isOpened = false }
        return super.show()
    }
}
