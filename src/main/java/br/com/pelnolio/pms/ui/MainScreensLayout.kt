/*
 * Hosts the main screens in a full-size RelativeLayout that holds caller-supplied content, a
 * translucent overlay while the workflow menu is open, an optional floating add button and the
 * MainNavigationBar. The setter methods store state that view() reads on each render. Nothing is
 * drawn until mainContent has been set and the activity is still alive. Workflow menu events from
 * the bar toggle workFlowMenuActive, which controls the overlay.
 */
package br.com.pelnolio.pms.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout

import java.lang.ref.WeakReference

import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.above
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.size
import trikita.anvil.DSL.v
import trikita.anvil.DSL.view
import trikita.anvil.DSL.visibility

class MainScreensLayout(context: Context) : RelativeLayoutComponent(context) {

    /**
     * Held weakly so the layout does not keep the activity alive. Once the activity has been
     * collected, view() renders nothing.
     */
    private var activity: WeakReference<ReactiveActivity>? = null
    private var mainContent: (() -> Unit)? = null
    private var onClickFloatingButton: (() -> Unit)? = null
    private var onClickWorkflowMenu: (() -> Unit)? = null
    private var onBackPressed = false
    private var workFlowMenuActive = false
    private var iconActive = MainNavigationBarLayout.workflowButtonId
    private var navigationBarVisible: Boolean = true
    private var isEnable = true

    /**
     * Children are added in drawing order. The overlay covers the content, and the floating button
     * and navigation bar sit on top of the overlay.
     */
    override fun view() {
        mainContent?.let {
            activity?.get()?.let { activity ->
                size(MATCH_PARENT, MATCH_PARENT)

                it.invoke()

                // Translucent overlay shown over the content while the workflow menu is open
                view {
                    size(MATCH_PARENT, MATCH_PARENT)
                    backgroundColor(context.color(R.color.background_black_translucid))
                    // Anvil maps true to VISIBLE and false to GONE. The overlay shows only while
                    // the menu is open and back has not been pressed.
                    visibility(!onBackPressed && workFlowMenuActive)
                    above(MainNavigationBar.mainNavigationBarId)
                }

                onClickFloatingButton?.let {
                    renderFloatingButton()
                }

                renderNavigationBar(activity)
            }
        }
    }

    private fun renderFloatingButton() {
        imageView {
            id(addFloatingButtonId)
            margin(0, 0, context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium))

            val buttonSize = context.dp(R.dimen.floating_button_size)
            size(buttonSize, context.dp(R.dimen.floating_button_size))

            visibility(navigationBarVisible)

            backgroundResource(R.drawable.ic_add_circle_feed)

            above(MainNavigationBar.mainNavigationBarId)
            centerVertical()
            alignParentRight()

            // The listener is attached once, when the view is created. It reads
            // onClickFloatingButton at click time, so a callback set later is the one that runs.
            init {
                currentView<View>().setOnClickListener {
                    onClickFloatingButton?.invoke()
                }
            }
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun mainContent(mainContent: () -> Unit) {
        this.mainContent = mainContent
        // Setting content calls setHasChanged. iconActive and the click callback setters do not;
        // they only store values for the next view() call.
        setHasChanged(true)
    }

    fun iconActive(iconActive: Int) {
        this.iconActive = iconActive
    }

    fun onClickFloatingButton(callback: () -> Unit) {
        this.onClickFloatingButton = callback
    }

    fun onClickWorkflowMenu(callback: () -> Unit) {
        this.onClickWorkflowMenu = callback
    }

    fun onBackPressed(onBackPressed: Boolean) {
        // Returns early on an equal value, so no change is flagged.
        if (onBackPressed == this.onBackPressed) return
        this.onBackPressed = onBackPressed
        setHasChanged(true)
    }

    fun navigationBarVisible(visible: Boolean) {
        if (navigationBarVisible == visible) return
        navigationBarVisible = visible
        setHasChanged(true)
    }

    fun enable(isEnable: Boolean){
        if (this.isEnable == isEnable) return
        this.isEnable = isEnable
        setHasChanged(true)
    }

    private fun renderNavigationBar(activity: ReactiveActivity) {
        v(MainNavigationBar::class.java) {
            currentView<MainNavigationBar>().run {
                activity(activity)

                // If back was pressed while the workflow menu is open, the bar is returned to its
                // main menu state.
                if (onBackPressed && workFlowMenuActive) {
                    onBackPressed = false
                    setMainMenuState()
                }

                visibility(navigationBarVisible)
                iconActive(this@MainScreensLayout.iconActive)
                enable(this@MainScreensLayout.isEnable)
                // Opening the workflow menu and choosing one of its options both call the same
                // onClickWorkflowMenu callback. Only the stored workFlowMenuActive flag tells the
                // two events apart.
                onClickWorkflowMenu {
                    this@MainScreensLayout.workFlowMenuActive = true
                    this@MainScreensLayout.onClickWorkflowMenu?.invoke()
                }
                renderIfChanged()

                onSelectOptionMenu {
                    this@MainScreensLayout.workFlowMenuActive = false
                    this@MainScreensLayout.onClickWorkflowMenu?.invoke()
                }
            }
        }
    }

    companion object {
        /**
         * Generated once, when the companion is initialized, so every MainScreensLayout instance
         * gives its floating button the same id.
         */
        val addFloatingButtonId = RelativeLayout.generateViewId()
    }
}
