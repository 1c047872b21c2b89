/*
 * Builds a non-cancelable alert with an optional configuration title and a message. Its positive
 * button reports true and, when negativeLabel is given, a negative button reports false, both
 * through the callback set by onConfirm.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import br.com.pelnolio.pms.R

class ConfigurationDialog(context: Context, message: String?=null, isShowTitle: Boolean=true, negativeLabel: Int?=null, positiveLabel: Int = R.string.ok) : BaseAlertDialog(context) {

    private var confirmCallback: ((Boolean) -> Unit)? = null

    init {
        val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(16, 16, 16, 16)

        if (isShowTitle) {
            this.setTitle(R.string.configuration)
        }
        setMessage(message)
        // Back presses and outside taps do not close it, so the user leaves by a button.
        setCancelable(false)


        // The callback is read at click time, so onConfirm may be called after construction.
        setPositiveButton(positiveLabel) { _, _ ->
            confirmCallback?.invoke(true)
        }

        if (negativeLabel != null) {
            setNegativeButton(negativeLabel) { _, _ ->
                confirmCallback?.invoke(false)
            }
        }
    }

    fun onConfirm(callback: (Boolean) -> Unit) {
        confirmCallback = callback
    }


}
