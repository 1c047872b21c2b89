/*
 * Builds a cancelable yes/no alert titled are_you_sure that reports the answer as the string YES
 * or NO to the callback set by onConfirm. Closing it by back or an outside tap reports nothing.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import br.com.pelnolio.pms.R

class ConfirmationDialog(context: Context, message: String?=null) : BaseAlertDialog(context) {

    companion object {
        const val YES = "yes"
        const val NO  = "no"
    }

    private var confirmCallback: ((String) -> Unit)? = null

    init {
        val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(16, 16, 16, 16)


        setTitle(R.string.are_you_sure)
        setMessage(message)
        setCancelable(true)

        setPositiveButton(R.string.yes) { _, _ ->
            confirmCallback?.invoke(YES)
        }
        setNegativeButton(R.string.no) { _, _ ->
            confirmCallback?.invoke(NO)
        }
    }

    fun onConfirm(callback: (String) -> Unit) {
        confirmCallback = callback
    }

    /**
     * Sends YES to the callback without a button click and without closing the dialog.
     */
    fun pressPositiveButton() {
        confirmCallback?.invoke(YES)
    }
}
