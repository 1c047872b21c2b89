/*
 * Draws a row of three navigation items (workflow, overview and datasheet) with the Anvil DSL,
 * each built by renderItem as an icon above a title. Callers set the activity, workflow callback,
 * highlighted item and enabled flag through the public setters, then Anvil calls view(). The item
 * whose id equals iconActive gets the circled, larger drawable. Overview and datasheet clicks open
 * their activity unless the current activity is already that class, while workflow clicks only run
 * the caller's callback.
 */
package br.com.pelnolio.pms.ui.components.navigation_bar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.goToMain
import br.com.pelnolio.pms.extensions.open
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsCategoryActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class MainNavigationBarLayout(context: Context) : LinearLayoutComponent(context) {
    companion object {
        /**
         * Generated once for the class and shared by every bar instance, so iconActive and
         * setParamsByType can compare against the same ids.
         */
        val workflowButtonId = ViewCompat.generateViewId()
        val overviewButtonId = ViewCompat.generateViewId()
        val datasheetButtonId = ViewCompat.generateViewId()
    }
    // Held weakly; while it is unset or its activity has been collected, view() builds nothing.
    private var activity: WeakReference<ReactiveActivity>? = null
    var onClickWorkflowButton: (() -> Unit)? = null
    // Overview is highlighted unless iconActive is called first.
    private var iconActive = overviewButtonId
    private var enable = true


    override fun view() {
         // Activity is needed by the overview and datasheet handlers to check which class is
         // currently showing.
         activity?.get()?.let { activity->
            orientation(LinearLayout.VERTICAL)
            backgroundColor(context.color(R.color.background_primary))
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.HORIZONTAL)
                padding(context.dp(R.dimen.padding_xx_default))
                renderWorkflowIcon()
                renderOverviewIcon(activity)
                renderDatasheetIcon(activity)
            }
        }
    }

    private fun renderWorkflowIcon() {
        val isActive = iconActive ==  workflowButtonId
        val icon = if (isActive) R.drawable.ic_circle_linear_swap else R.drawable.ic_swap_calls_grey_24dp
        renderItem(icon, context.getString(R.string.workflow), workflowButtonId, isActive) {
            onClickWorkflowButton?.invoke()
        }
    }

    private fun renderOverviewIcon(activity: ReactiveActivity) {
        val isActive = iconActive ==  overviewButtonId
        val icon = if (isActive) R.drawable.ic_circle_home else R.drawable.ic_home
        renderItem(icon, context.getString(R.string.overview), overviewButtonId, isActive) {
            // Compares the exact runtime class, so a subclass of MainActivity would still trigger
            // goToMain.
            if (activity::class.java != MainActivity::class.java)
                context.goToMain()
        }
    }

    private fun renderDatasheetIcon(activity: ReactiveActivity) {
        val isActive = iconActive ==  datasheetButtonId
        val icon = if (isActive) R.drawable.ic_circle_storage else R.drawable.ic_storage
        renderItem(icon, context.getString(R.string.datasheet), datasheetButtonId, isActive) {
            if (activity::class.java != DatasheetsCategoryActivity::class.java)
                context.open(activity, DatasheetsCategoryActivity::class.java)
        }
    }

    private fun renderItem( resource: Int, title: String, id: Int, active: Boolean, callback: (() -> Unit)? = null) {
        linearLayout {
            id(id)
            orientation(LinearLayout.VERTICAL)
            // Zero width lets the weights from setParamsByType split the row, 0.4 + 0.2 + 0.4,
            // across the three items.
            size(0, WRAP_CONTENT)
            setParamsByType(id)
            gravity(Gravity.CENTER)
            itemImage(active, resource)
            itemTitle(title)
            // init runs once when the view is created, so the listener reads enable at click time
            // and never holds a stale copy of it.
            init {
                val button = Anvil.currentView<View>()!!
                // Clicks are ignored while the bar is disabled
                button.setOnClickListener { if (enable) callback?.invoke() }
            }
        }
    }

    private fun itemImage(isActive: Boolean, resource: Int) {
        linearLayout{
            orientation(LinearLayout.VERTICAL)
            size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
            imageView {
                // The container is always icon_medium; an inactive icon uses icon_default inside
                // it.
                if (isActive)
                    size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
                else
                    size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
                backgroundResource(resource)
            }
        }
    }

    private fun itemTitle(title: String){
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            gravity(Gravity.CENTER)
            text(title)
            textColor(context.color(R.color.font_more_details))
        }
    }

    // Workflow sits to the right of its slot and datasheet to the left, mirrored around the
    // centered overview, each with an outer margin; any other id gets none of these.
    private fun setParamsByType(id: Int){
        when(id){
            workflowButtonId -> {
                gravity(Gravity.RIGHT)
                weight(0.4f)
                margin(context.dp(R.dimen.margin_x_large), 0, 0, 0)
            }
            overviewButtonId -> {
                gravity(Gravity.CENTER)
                weight(0.2f)
            }
            datasheetButtonId -> {
                gravity(Gravity.LEFT)
                weight(0.4f)
                margin(0, 0, context.dp(R.dimen.margin_x_large), 0)
            }
        }
    }

    fun activity(activity: WeakReference<ReactiveActivity>) {
        this.activity = activity
    }

    fun onClickWorkflowButton(callback: () -> Unit) {
        this.onClickWorkflowButton = callback
    }

    // Only stores the id; unlike enable it does not call render, so the highlight changes on the
    // next render.
    fun iconActive(iconId: Int) {
        this.iconActive = iconId
    }

    fun enable(value: Boolean) {
        // Returns early when the value is unchanged, which avoids a redundant render.
        if(this.enable == value) return
        this.enable = value
        render()
    }
}
