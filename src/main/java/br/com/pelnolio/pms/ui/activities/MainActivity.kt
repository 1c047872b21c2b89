/*
 * Main overview screen: it shows a notification banner, the selected subproject button and an
 * overview panel under a red action bar, with a loading overlay on top while the screen is
 * disabled. State changes reach it through hasChanged, which picks out the few fields that matter,
 * and then onChanged, which refreshes the menu and enabled flag and re-renders the layout.
 */
package br.com.pelnolio.pms.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.activities.base.NavigationActivity
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.NotificationBanner
import br.com.pelnolio.pms.ui.components.action_bars.MainActionBar
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import br.com.pelnolio.pms.ui.components.overview.Overview
import br.com.pelnolio.pms.ui.components.overview.SubprojectsButtonComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.AnvilCleaner
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class MainActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Anvil cleanup and listener clearing run before super.onCreate, so anything the base
        // class sets up during its own creation is not wiped by the clear.
        AnvilCleaner.clean()
        DpmsApplication.redukt.listeners.clear()
        super.onCreate(savedInstanceState)
    }

    override fun iconActive(): Int = MainNavigationBarLayout.overviewButtonId

    override fun initialState() {
        // Sends the network check and app version check when the screen starts; their results come
        // back as state changes.
        ActionCreator.instance.checkNetwork()
        ActionCreator.instance.verifyAppVersion()
    }

    // Re-renders only when one of these four fields differs; for example syncPercentage going from
    // 40 to 55 triggers a render, while a change to the user alone does not.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
        newState.minAppVersion != oldState.minAppVersion ||
                newState.syncPercentage != oldState.syncPercentage ||
                newState.stateStarted != oldState.stateStarted ||
                newState.isSync != oldState.isSync

    override fun onChanged(state: AppState) {
        invalidateOptionsMenu()
        isEnabled(state)
        // The safe call skips rendering when no layout exists yet.
        layout?.render()
    }

    override fun mainContent() {
        linearLayout {
            size(MATCH, MATCH)

            orientation(VERTICAL)
            // Placed below the action bar through the shared generated id, which buildActionBar
            // assigns to the bar.
            below(mainActionBarId)

            v(NotificationBanner::class.java) {

                val banner = currentView<NotificationBanner>()

                size(MATCH, WRAP)
            }

            textView {
                size(WRAP, WRAP)
                margin(dp(R.dimen.margin_xx_medium), dp(R.dimen.margin_medium), dp(R.dimen.margin_xx_medium), 0)
                textSize(sp(R.dimen.subheading_text_size))
                text(getString(R.string.selected_subproject))
                textColor(color(R.color.font_more_details))
            }

            v(SubprojectsButtonComponent::class.java) {

                val component = currentView<SubprojectsButtonComponent>()
                margin(dp(R.dimen.margin_xx_medium), dp(R.dimen.margin_medium), dp(R.dimen.margin_xx_medium), 0)
                // The listener is attached once in init but reads isEnable at click time, so taps
                // do nothing while the screen is disabled. The activity's simple name is passed to
                // SubprojectSelectionActivity.open.
                init {
                    currentView<View>().setOnClickListener {
                        if (isEnable) {
                            SubprojectSelectionActivity.open(this@MainActivity, MainActivity::class.simpleName)
                        }
                    }
                }
            }

            v(Overview::class.java) {

                val overview = currentView<Overview>()

                padding(0, 0, 0, dp(R.dimen.padding_xxx_large))
                margin(
                    dp(R.dimen.margin_xx_medium),
                    dp(R.dimen.margin_large),
                    dp(R.dimen.margin_xx_medium),
                    dp(R.dimen.margin_xxx_large)
                )
            }
        }

        v(LoadingLayout::class.java) {

            val component = currentView<RelativeLayoutComponent>()
            val layout = component as LoadingLayout

            // Rebuilt on every render, so the message follows the sync progress, e.g. the wait
            // text followed by "(40 %)".
            layout.message("${layout.getString(R.string.wait_load)} (${state.syncPercentage} %)")
            // The loading overlay shows only while the screen is not enabled.
            visibility(!isEnable)
            component.view()
        }
    }

    override fun buildActionBar() {
        v(MainActionBar::class.java) {
            val component = currentView<RelativeLayoutComponent>()
            val actionBar = component as MainActionBar

            id(mainActionBarId)
            actionBar.leftMenuItem(MenuItem(icon = R.drawable.ic_short_logo))
            actionBar.style(StylePayload(backgroundColor = R.color.brand_red))
            // Initials are set only when a user is present and initials() returns a value;
            // otherwise the bar keeps whatever it shows by default.
            state.user?.initials()?.let {
                actionBar.initials(it)
            }

            margin(0, 0, 0, dp(R.dimen.margin_default))
            component.view()
        }
    }

    companion object {
        /**
         * Generated once per process and shared by every MainActivity instance, so the id used for
         * the bar and for the below() rule always match.
         */
        val mainActionBarId: Int = View.generateViewId()
    }
}
