/*
 * Bottom navigation bar that swaps between a main bar and a workflow menu, both rendered through
 * Anvil. One visibility flag drives both children, so exactly one of them is shown. Clicking the
 * main bar's workflow button switches to the menu, and the menu's exit callback switches back.
 * Each switch updates the shared workFlowMenuActive flag and marks the component changed before
 * the caller's callback runs. The setters for the active icon, enable state, activity and
 * callbacks store values that are applied on the next render.
 */
package br.com.pelnolio.pms.ui.components.navigation_bar

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout

import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

@SuppressLint("ViewConstructor")
class MainNavigationBar(context: Context) : RelativeLayoutComponent(context) {

    private var mainBottomMenuVisibility: Boolean = true

    // Defaults to the workflow button as the highlighted icon.
    private var iconActive: Int = MainNavigationBarLayout.workflowButtonId

    private var enable: Boolean = true

    private var onClickWorkflowMenu: (() -> Unit)? = null

    private var onSelectOptionMenu: (() -> Unit)? = null

    // Held weakly so this view does not keep the activity alive; the same reference is handed to
    // both children.
    private var activity: WeakReference<ReactiveActivity>? = null


    override fun view() {

        id(mainNavigationBarId)

        size(MATCH_PARENT, WRAP_CONTENT)

        alignParentBottom()

        v(MainNavigationBarLayout::class.java) {
            val layout = Anvil.currentView<View>() as MainNavigationBarLayout

            id(mainNavigationBarLayoutId)
            size(MATCH_PARENT, WRAP_CONTENT)
            visibility(mainBottomMenuVisibility)
            activity?.let { activity -> layout.activity(activity) }
            // The state switch happens before the caller's callback, so the callback already sees
            // workFlowMenuActive as true.
            layout.onClickWorkflowButton {
                setWorkflowMenuState()
                onClickWorkflowMenu?.invoke()
            }
            layout.enable(enable)
            layout.iconActive(iconActive)
            layout.renderIfChanged()
        }

        v(WorkflowMenu::class.java) {
            val menu = Anvil.currentView<View>() as WorkflowMenu

            id(workflowMenuId)
            size(MATCH_PARENT, WRAP_CONTENT)
            // This is the inverse of the main bar's flag, so the two children are never visible
            // together.
            visibility(!mainBottomMenuVisibility)
            activity?.let { activity -> menu.activity(activity) }
            menu.exitCallback {
                setMainMenuState()
                onSelectOptionMenu?.invoke()
            }
        }
    }

    fun setWorkflowMenuState() {
        mainBottomMenuVisibility = false
        workFlowMenuActive = true
        setHasChanged(true)
    }

    fun setMainMenuState() {
        mainBottomMenuVisibility = true
        workFlowMenuActive = false
        setHasChanged(true)
    }

    fun iconActive(iconActive: Int) {
        // Passing the current value returns early, so setHasChanged is called only on a real
        // change; enable follows the same rule.
        if (this.iconActive == iconActive) return
        this.iconActive = iconActive
        setHasChanged(true)
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    fun enable(enable: Boolean) {
        if (this.enable == enable) return
        this.enable = enable
        setHasChanged(true)
    }

    fun onClickWorkflowMenu(onClickWorkflowMenu: () -> Unit) {
        this.onClickWorkflowMenu = onClickWorkflowMenu
    }

    fun onSelectOptionMenu(callback: (() -> Unit)?) {
        onSelectOptionMenu = callback
    }

    companion object {
        val mainNavigationBarId = RelativeLayout.generateViewId()
        val mainNavigationBarLayoutId = RelativeLayout.generateViewId()
        val workflowMenuId = RelativeLayout.generateViewId()

        /**
         * As a companion property, this one value is shared by every MainNavigationBar and
         * readable from other code, while only this class can set it.
         */
        var workFlowMenuActive: Boolean = false
            private set
    }
}
