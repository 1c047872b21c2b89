/*
 * Shows a dark banner for the most recent notification in the app state, and hides itself when
 * there is none. State updates arrive through onChanged, which stores the last notification and
 * asks for a re-render. view then rebuilds the layout from the notification and fullNotification
 * fields. The trailing area holds either a "learn more" link or an action icon. Clicking either
 * one flips fullNotification, and the icon also clears notifications and, for connection issues,
 * asks for a network check.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class NotificationBanner(context: Context ) : ReactiveRelativeComponent(context) {

    /**
     * View ids are generated once when the companion loads and are shared by every banner
     * instance, so the relative layout rules (toRightOf, below, alignTop) can refer to them across
     * renders.
     */
    companion object {
        val leadingIcon = RelativeLayout.generateViewId()
        val trailingLayout = RelativeLayout.generateViewId()
        val trailingId = RelativeLayout.generateViewId()
        val notificationMessage = RelativeLayout.generateViewId()
        val fullMessage = RelativeLayout.generateViewId()
        val learnMore = RelativeLayout.generateViewId()
    }

    /**
     * Whether the expanded message is open; the learn more link sets it and the trailing icon
     * resets it.
     */
    private var fullNotification: Boolean = false
    /**
     * Latest notification from the state; null hides the whole banner.
     */
    private var notification: HttpNotification? = null

    override fun view() {
        BaseDSL.visibility(notification != null)
        DSL.backgroundColor(context.color(R.color.background_dark))
        DSL.orientation(LinearLayout.HORIZONTAL)
        DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
        DSL.gravity(Gravity.CENTER_VERTICAL)
        BaseDSL.padding(context.dp(R.dimen.padding_medium))
        renderIcon(leadingIcon, getLeadingIcon(), { BaseDSL.centerVertical() })
        DSL.textView {
            DSL.id(notificationMessage)
            DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
            DSL.minHeight(context.dp(R.dimen.icon_medium))
            BaseDSL.padding(context.dp(R.dimen.padding_default), 0)
            BaseDSL.toRightOf(leadingIcon)
            BaseDSL.toLeftOf(trailingLayout)
            DSL.textColor(context.color(R.color.font_light))
            DSL.maxLines(2)
            DSL.text(notification?.getMessage(context))
        }
        DSL.textView {
            DSL.id(fullMessage)
            DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
            BaseDSL.padding(context.dp(R.dimen.padding_default), 0, context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_default))
            BaseDSL.toRightOf(leadingIcon)
            BaseDSL.toLeftOf(trailingLayout)
            BaseDSL.below(notificationMessage)
            DSL.textColor(context.color(R.color.font_light))
            // Shown only when expanded and the message has text; with no notification the elvis
            // yields false.
            BaseDSL.visibility(fullNotification && notification?.getMessage(context)?.isNotEmpty()?:false)
            DSL.maxLines(8)
            DSL.text(notification?.getMessage(context))
            DSL.movementMethod(ScrollingMovementMethod())
        }
        DSL.relativeLayout {
            DSL.id(trailingLayout)
            DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
            BaseDSL.alignParentEnd()
            // Matching the top and bottom of the short message centers the trailing controls on
            // that row, not on the expanded text below it.
            BaseDSL.alignTop(notificationMessage)
            BaseDSL.alignBottom(notificationMessage)
            DSL.textView {
                DSL.id(learnMore)
                DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
                BaseDSL.margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)
                DSL.textColor(context.color(R.color.font_light))
                // Visible exactly when the trailing icon is hidden, so only one of the two
                // controls fills the trailing spot.
                BaseDSL.visibility(!fullVisibility(notification))
                DSL.text(getString(R.string.learn_more))
                BaseDSL.centerVertical()
                // Anvil reruns view on each render, so this replaces the listener each time
                // instead of adding another one.
                Anvil.currentView<View>().setOnClickListener {
                    fullNotification = fullNotification.change(true)
                    this@NotificationBanner.renderIfChanged()
                }
            }
            renderIcon(trailingId, getTrailingIcon(), layout = {
                BaseDSL.margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)
                BaseDSL.visibility(fullVisibility(notification))
                BaseDSL.centerVertical()
            }, clickCallback = {
                fullNotification = fullNotification.change(false)
                ActionCreator.instance.clearNotifications()
                if(notification?.isConnectionIssue() == true) {
                    // Connection notifications also request a network check after the list is
                    // cleared.
                    ActionCreator.instance.checkNetwork()
                }
                this@NotificationBanner.renderIfChanged()
            })
        }
    }

    // True when there is nothing left to expand: the full text is open, it is a connection issue, or the message is empty.
    private fun fullVisibility(notification: HttpNotification?): Boolean =
            fullNotification || notification?.isConnectionIssue() == true ||
            notification?.getMessage(context)?.isEmpty() ?: false

    /**
     * A null iconResource leaves the image empty, and the layout lambda runs inside the image view
     * so it can add its own rules. A click listener is installed even when clickCallback is null;
     * clicks then do nothing.
     */
    private fun renderIcon(id: Int, iconResource: Int?, layout: () -> Unit, clickCallback: (() -> Unit)? = null) {
        DSL.imageView {
            DSL.id(id)
            DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
            BaseDSL.margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_default), 0)
            iconResource?.let { DSL.imageResource(it) }
            layout()
            Anvil.currentView<View>().setOnClickListener {
                clickCallback?.invoke()
            }
        }
    }

    /**
     * Only ERROR and WARNING get a leading icon; CONNECTION, any other type or no notification
     * leave the image empty.
     */
    private fun getLeadingIcon() = when(notification?.type) {
        TypeOfNotification.ERROR -> R.drawable.ic_error
        TypeOfNotification.WARNING -> R.drawable.ic_warning
        else -> null
    }

    /**
     * Connection notifications get the loop icon; every other case, including null, gets the clear
     * icon.
     */
    private fun getTrailingIcon() = when(notification?.type) {
        TypeOfNotification.CONNECTION -> R.drawable.ic_loop
        else -> R.drawable.ic_clear
    }

    /**
     * Only a difference in the notifications list, compared with equals, counts as a change for
     * this banner.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.notifications != oldState.notifications
    }

    override fun onChanged(state: AppState) {
        updateNotification(state)
    }

    private fun updateNotification(appState: AppState) {
        // An empty list gives null here, which hides the banner on the next render.
        notification = notification.change(appState.notifications.lastOrNull())
        renderIfChanged()
    }
}
