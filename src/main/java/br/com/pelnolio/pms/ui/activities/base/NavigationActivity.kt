/*
 * Wraps each main screen in MainScreensLayout, handing it the subclass's content, active icon,
 * optional floating-button action and enabled flag. The back key and the workflow menu share the
 * onBackPressed flag: back sets it and re-renders while the menu is open, and a menu click clears
 * it and re-renders.
 */
package br.com.pelnolio.pms.ui.activities.base

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.MainScreensLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class NavigationActivity : StateActivity() {

    abstract fun iconActive(): Int

    abstract fun mainContent()

    protected open var onClickFloatingButton: (() -> Unit)? = null

    var onBackPressed: Boolean = false

    var isEnable: Boolean = false
        protected set

    override fun content() {
        DSL.backgroundColor(color(R.color.background_primary))

        DSL.v(MainScreensLayout::class.java) {
            val screensLayout = Anvil.currentView<MainScreensLayout>()
            screensLayout.activity(this@NavigationActivity)
            screensLayout.mainContent { mainContent() }
            screensLayout.iconActive(iconActive())
            onClickFloatingButton?.let { screensLayout.onClickFloatingButton(it) }
            screensLayout.onBackPressed(onBackPressed)
            screensLayout.onClickWorkflowMenu {
                onBackPressed = false
                layout?.render()
            }
            screensLayout.enable(isEnable)
            screensLayout.renderIfChanged()
        }
    }

    override fun onBackPressed() {
        onBackPressed = true
        if (MainNavigationBar.workFlowMenuActive) {
            layout?.render()
        } else {
            // With no workflow menu open, back sends the task to the background instead of
            // finishing the activity.
            moveTaskToBack(true)
        }
    }

    protected fun isEnabled(state: AppState) {
        // Rendering is skipped only when the state has started and isEnable already equals not
        // syncing; otherwise the flag is recomputed and the layout redrawn.
        if (isEnable == state.isSync.not() && state.stateStarted) return
        isEnable = (state.isSync.not() && state.stateStarted) == true

        layout?.render()
    }
}
