/*
 * Base screen for feed pages: subclasses supply the title, subtitle, search action, main content
 * and an optional floating button. buildActionBar puts these into a TopActionBar, and content()
 * wraps the page in a MainScreensLayout that also draws the navigation bar. A back press either
 * re-renders with onBackPressed set, when the workflow menu is active, or goes to the main screen.
 * A workflow-menu click clears that flag and re-renders. actionBarsVisibility hides or shows both
 * the top bar and the navigation bar at once.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.goToMain
import br.com.pelnolio.pms.ui.MainScreensLayout
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.visibility
import trikita.anvil.DSL.v

abstract class FeedActivity : ReactiveActivity() {

    abstract fun mainContent()

    abstract fun title(): String

    protected open val onClickFloatingButton: (() -> Unit)? = null

    open fun subtitle(): String? = null

    abstract fun search()

    /**
     * Passed to MainScreensLayout on each render; set by a back press and cleared again when the
     * workflow menu is clicked.
     */
    var onBackPressed = false

    open fun iconActive(): Int {
        return MainNavigationBarLayout.workflowButtonId
    }

    var actionBarsVisibility: Boolean = true

    open fun hasTab(): Boolean = false

    /** Switches to the screen of the other tab in place of this one. */
    fun openTab(activityClass: Class<out ReactiveActivity>) {
        startActivity(Intent(this, activityClass))
        // Passing 0 and 0 removes the transition animation, and finish() drops this screen from
        // the back stack, so switching tabs looks like an in-place swap.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onBackPressed() {
        onBackPressed = true
        // While the workflow menu is open, back only re-renders so the layout sees onBackPressed
        // set to true; otherwise it leaves for the main screen.
        if (MainNavigationBar.workFlowMenuActive) {
            layout?.render()
        } else {
            goToMain()
        }
    }

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val bar = Anvil.currentView<View>() as TopActionBar
            bar.dividerVisibility(false)
            bar.title(title())
            bar.subtitle(subtitle())
            visibility(actionBarsVisibility)
            bar.rightMenuItem(MenuItem(null, R.drawable.ic_search_icon_24, false) { search() })
        }
    }

    override fun content() {
        v(MainScreensLayout::class.java) {
            val screensLayout = Anvil.currentView<View>() as MainScreensLayout
            screensLayout.activity(this@FeedActivity)
            screensLayout.mainContent { mainContent() }
            screensLayout.iconActive(iconActive())
            // The floating button's listener is only wired when a subclass overrides
            // onClickFloatingButton with a non-null handler.
            onClickFloatingButton?.let { screensLayout.onClickFloatingButton(it) }
            screensLayout.onBackPressed(onBackPressed)
            screensLayout.navigationBarVisible(actionBarsVisibility)
            screensLayout.onClickWorkflowMenu {
                onBackPressed = false
                layout?.render()
            }
            screensLayout.renderIfChanged()
        }
    }
}
