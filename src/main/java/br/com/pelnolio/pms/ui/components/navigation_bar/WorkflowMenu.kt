/*
 * Renders a vertical Anvil menu of five workflow items, each a row with a red-tinted icon, a
 * title, a description line and a bottom divider. The rows are chained top to bottom by their ids,
 * and each id also selects the row's title and the activity it opens. A click opens that activity
 * from the host activity, unless the host already is that class, and then invokes the exit
 * callback. The host must be supplied through activity() first; until then, and after it is
 * collected, clicks do nothing at all.
 */
package br.com.pelnolio.pms.ui.components.navigation_bar

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.open
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsBacklogActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PlanningAndPerformanceActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesByRequestActivity
import br.com.pelnolio.pms.ui.activities.requests.RequestsBacklogActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesBacklogActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class WorkflowMenu(context: Context) : LinearLayoutComponent(context) {

    // Held weakly, so the menu does not keep the host activity from being garbage collected; while
    // this is null or cleared, click handling is skipped.
    private var activity: WeakReference<ReactiveActivity>? = null
    // Invoked after every handled click, whether or not a new activity was opened.
    private var exitCallback: (() -> Unit)? = null

    // Ids are generated once and shared by every instance, so the layout chaining, getTitle and
    // getActivity all match on the same values.
    companion object {
        val requestItemId = generateViewId()
        val scopingItemId = generateViewId()
        val planningItemId = generateViewId()
        val performanceItemId = generateViewId()
        val inspectionItemId = generateViewId()
    }

    // Runs on each Anvil render and rebuilds all five rows in order.
    override fun view() {
        backgroundResource(R.drawable.background_top_corners)
        context.dp(R.dimen.margin_small).let { margin(it, 0) }
        context.dp(R.dimen.padding_medium).let { padding(0, it) }
        orientation(LinearLayout.VERTICAL)

        // The first row has no belowId, so it sits at the top; each later row passes the previous
        // row's id, which stacks them vertically.
        renderItemMenu(id = requestItemId, icon = R.drawable.ic_input_nav, description = R.string.order_details)
        renderItemMenu(id = scopingItemId, belowId = requestItemId, icon = R.drawable.ic_scoping_nav, description = R.string.scoping_menu_description)
        renderItemMenu(id = planningItemId, belowId = scopingItemId, icon = R.drawable.ic_planning_nav, description = R.string.planning_menu_description)
        renderItemMenu(id = performanceItemId, belowId = planningItemId, icon = R.drawable.ic_performance_nav, description = R.string.performance_menu_description)
        renderItemMenu(id = inspectionItemId, belowId = performanceItemId, icon = R.drawable.ic_inspection_nav, description = R.string.inspection_menu_description)
    }

    private fun renderItemMenu(id: Int, @DrawableRes icon: Int, belowId: Int? = null, @StringRes description: Int? = null) {
        // A fresh icon id is made on every call, and the text block is placed to the right of that
        // id.
        val imageId = ViewCompat.generateViewId()

        relativeLayout {
            mainLayoutParams(id = id, description = description, belowId = belowId)

            itemIcon(imageId = imageId, icon = icon)
            itemText(imageId = imageId, id = id, description = description)
            divider(id = id)
        }
    }

    private fun mainLayoutParams(id: Int, description: Int?, belowId: Int?) {
        id(id)
        // Rows without a description get the compact height; every row built in view() passes one,
        // so all five use the expanded height.
        if (description == null) size(MATCH, context.dp(R.dimen.main_navigation_bar_item_size))
        else size(MATCH, context.dp(R.dimen.main_navigation_bar_expanded_item_size))
        belowId?.let { below(it) }
        backgroundColor(context.color(R.color.background_primary))

        // Opens the item's screen unless it is already showing, then notifies the exit callback
        Anvil.currentView<View>().setOnClickListener {
            // The target class is resolved only when the host activity is still reachable.
            activity?.get()?.let {
                val newActivity = getActivity(id)

                // Compared by class, so tapping the row for the current screen opens nothing; in
                // ScopesBacklogActivity, the scoping row skips open() but still fires the exit
                // callback.
                if (it.javaClass != newActivity) {
                    context.open(it, newActivity)
                }
                exitCallback?.invoke()
            }
        }
    }

    private fun itemIcon(imageId: Int, @DrawableRes icon: Int) {
        imageView {
            id(imageId)
            centerVertical()
            alignParentLeft()
            context.dp(R.dimen.margin_default).let { left ->
                context.dp(R.dimen.margin_xx_default).let { right ->
                    margin(left, 0, right, 0)
                }
            }
            // Width and height come from the same dimension, so the icon is square.
            context.dp(R.dimen.icon_default).let { dp -> size(dp, dp) }
            backgroundResource(icon)
            // The tint recolors the icon drawable brand red, whatever its own colors.
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.brand_red)))
        }
    }

    private fun itemText(imageId: Int, id: Int, @StringRes description: Int?) {
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(WRAP, WRAP)
            toRightOf(imageId)
            centerVertical()

            textView {
                size(WRAP, WRAP)
                // An id outside the five known ones gives an empty title.
                text(getTitle(id))
                textSize(context.sp(R.dimen.subtitle_text_size))
                Font.fontWeight(context, FontWeight.W500)
                textColor(context.color(R.color.font_basic))
            }

            // The second, smaller line is added only when a description resource was given.
            description?.let {
                textView {
                    size(WRAP, WRAP)
                    text(getString(it))
                    textSize(context.sp(R.dimen.body_text_size))
                    Font.fontWeight(context, FontWeight.W400)
                    textColor(context.color(R.color.font_alternate))
                }
            }
        }
    }

    private fun divider(id: Int) {
        imageView {
            alignParentBottom()
            // The divider is hidden under the inspection row, the last in the list, so no line is
            // drawn below the final row.
            visibility(id != inspectionItemId)

            size(MATCH, context.dp(R.dimen.border_one_dip))
            context.dp(R.dimen.margin_xx_default).let { margin(it, 0, it, 0) }
            backgroundResource(R.drawable.performance_divider)
        }
    }

    // Maps a row id to its capitalized title string; for example, scopingItemId looks up
    // R.string.scoping and upper-cases its first character.
    fun getTitle(id: Int): String {
        return when (id) {
            requestItemId -> getString(R.string.request).capitalize()
            scopingItemId -> getString(R.string.scoping).capitalize()
            planningItemId -> getString(R.string.planning).capitalize()
            performanceItemId -> getString(R.string.performance).capitalize()
            inspectionItemId -> getString(R.string.inspection).capitalize()
            else -> ""
        }
    }

    // Unknown ids fall back to MainActivity rather than failing.
    fun getActivity(id: Int): Class<out Activity> {
        return when (id) {
            requestItemId -> RequestsBacklogActivity::class.java
            scopingItemId -> ScopesBacklogActivity::class.java
            planningItemId -> PlanningAndPerformanceActivity::class.java
            performanceItemId -> ProgressesByRequestActivity::class.java
            inspectionItemId -> InspectionsBacklogActivity::class.java
            else -> MainActivity::class.java
        }
    }

    // Must be called before clicks have any effect.
    fun activity(activity: WeakReference<ReactiveActivity>) {
        this.activity = activity
    }

    // Passing null removes the callback, and clicks then only navigate.
    fun exitCallback(callback: (() -> Unit)?) {
        exitCallback = callback
    }

}
