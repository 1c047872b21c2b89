/*
 * Shows a full-screen user drawer with a top bar holding a close icon and a UserDrawerLayout whose
 * logout and sync callbacks are wired here. Logout goes through the onClickSignOut flow and, when
 * its callback runs, opens LoginActivity as the root of a fresh task. Sync logs an analytics
 * event, starts a full sync through ActionCreator, then closes the drawer with a back press.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.UserDrawerLayout
import br.com.pelnolio.pms.ui.dialogs.onClickSignOut
import br.com.pelnolio.pms.utils.AnswersUtils
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.imageResource
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.v

class UserDrawerActivity : ReactiveActivity() {

    /**
     * The top bar is a dark strip of fixed height whose only child is the close icon.
     */
    override fun buildActionBar() {
        relativeLayout {
            size(MATCH_PARENT, dp(R.dimen.top_action_bar_height))
            backgroundColor(color(R.color.background_dark))
            exitButton()
        }
    }

    private fun exitButton() {
        imageView {
            size(dp(R.dimen.icons_actionBar_default_size), dp(R.dimen.icons_actionBar_default_size))
            alignParentLeft()
            centerVertical()
            margin(dp(R.dimen.margin_default))

            imageResource(R.drawable.ic_clear)
            backgroundTintList(ColorStateList.valueOf(color(R.color.icon_user_drawer)))

            // Anvil runs init once, when the view is created, so the click listener is attached
            // once rather than on every render.
            init {
                val view: View = Anvil.currentView()
                view.setOnClickListener { onBackPressed() }
            }
        }
    }

    override fun content() {
        relativeLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            v(UserDrawerLayout::class.java) {
                with(Anvil.currentView<View>() as UserDrawerLayout) {
                    size(MATCH_PARENT, MATCH_PARENT)
                    onClickLogout { logout() }
                    onClickSync { sync() }
                }
            }
        }
    }

    private fun logout() {
        onClickSignOut(this) {
            val intent = Intent(this, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the login
            // screen cannot return to the drawer or to screens beneath it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    private fun sync() {
        // The event is logged before syncAll runs, using the state held by the base class.
        AnswersUtils.syncByMenu(state)
        ActionCreator.instance.syncAll()
        // The drawer closes right after the sync starts; it does not wait for the sync to finish.
        activity.onBackPressed()
    }

}
