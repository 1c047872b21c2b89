/*
 * Builds and shows custom toasts whose view is a ToastView holding an icon level and a message.
 * Each call makes a new Toast, keeps it in toast, sets its gravity, duration and view, then shows
 * it, without cancelling the previous one.
 */
package br.com.pelnolio.pms.ui.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp

object StandardToast {

    const val ICON_TYPE_CANCEL = 0
    const val ICON_TYPE_WARNING = 1
    const val ICON_TYPE_OK = 2
    const val ICON_TYPE_ERROR = 3

    var toast: Toast? = null
        private set

    /**
     * Resolves the string resource, then delegates to the String overload.
     */
    fun show(context: Context, messageId: Int, iconType: Int = ICON_TYPE_OK, duration: Int = Toast.LENGTH_SHORT) {
        show(context, context.getString(messageId), iconType, duration)
    }

    fun show(context: Context, message: String, iconType: Int = ICON_TYPE_OK, duration: Int = Toast.LENGTH_SHORT) {
        toast = Toast(context)
        toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast?.duration = duration
        toast?.view = ToastView(context, iconType, message)
        toast?.show()
    }

    /**
     * Error toasts sit near the bottom, offset by margin_x_huge, and use their own background and
     * font colours.
     */
    fun error(context: Context, message: String) {
        toast = Toast(context)
        toast?.setGravity(Gravity.BOTTOM, 0, context.dp(R.dimen.margin_x_huge))
        toast?.duration = Toast.LENGTH_LONG
        toast?.view = ToastView(context, ICON_TYPE_ERROR, message, context.color(R.color.status_canceled), context.color(R.color.font_light))
        toast?.show()
    }

}
