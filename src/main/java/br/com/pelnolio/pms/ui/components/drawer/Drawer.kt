/*
 * An abstract slide-up panel: a header bar on top, with content below it that each subclass draws
 * in renderContent. The private expanded flag drives every state-dependent choice: the background
 * tint, and which of the two headers is visible. The retracted header has a drag handle and a
 * title, while the expanded header is a black top action bar. Tapping the handle or the back arrow
 * calls expanded(...) first, then onClickDrawer, so the callback sees the new state.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.topActionBar
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class Drawer(context: Context) : LinearLayoutComponent(context) {
    abstract val title: DrawerTitle
    // Starts retracted. It is changed only through expanded(...), which re-renders so both headers
    // and the tint follow it.
    private var expanded: Boolean = false

    // Read when a tap happens, not when the view is built, so assigning it after the first render
    // still takes effect.
    var onClickDrawer: (() -> Unit)? = null
    private var onClickRightIcon: (() -> Unit)? = null

    override fun view() {
        orientation(VERTICAL)
        backgroundResource(R.drawable.background_top_corners)
        // Retracted uses background_primary and expanded uses background_dark, tinting the same
        // top-cornered background.
        if (!expanded) {
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
        } else {
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_dark)))
        }
        // Vertical orientation stacks the header above the subclass content.
        renderTopSection()
        renderContent()
    }

    private fun renderTopSection() {
        // Both bars are always rendered, and their visibility flags are opposite, so exactly one
        // shows at a time.
        renderRetractedBar()
        renderExpandedBar()
    }

    private fun renderRetractedBar() {
        relativeLayout {
            id(retractedTopBarId)
            size(MATCH_PARENT, WRAP_CONTENT)
            alignParentTop()
            padding(context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_default))
            // Hidden while expanded, mirroring the expanded bar's visibility(expanded).
            visibility(!expanded)

            renderDrawerHandle()
            renderTitle()
        }
    }

    private fun renderDrawerHandle() {
        relativeLayout {
            // The title is laid out below(drawerId), so this id must be set for that rule to
            // resolve.
            id(drawerId)
            size(MATCH_PARENT, WRAP_CONTENT)
            alignParentTop()
            padding(0, context.dp(R.dimen.padding_default))

            view {
                size(context.dp(R.dimen.drawer_width), context.dp(R.dimen.drawer_height))
                backgroundResource(R.drawable.background_cornered_14dp)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_drag)))
                centerHorizontal()
                margin(context.dp(R.dimen.margin_small))
            }

            // Tapping the handle expands the drawer
            init {
                // The listener is on the handle's whole relative layout, not just the small bar
                // view, so the padded area around it is tappable too.
                Anvil.currentView<View>().setOnClickListener {
                    expanded(true)
                    onClickDrawer?.invoke()
                }
            }
        }
    }

    private fun renderTitle() {
        textView {
            id(titleId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            alignParentStart()
            // Places the title under the handle inside the retracted bar's relative layout.
            below(drawerId)
            text(title.default)
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    internal fun expanded(expanded: Boolean) {
        // The new value goes through change() before renderIfChanged() is called.
        this.expanded = change(this.expanded, expanded)
        renderIfChanged()
    }

    fun onClickDrawer(callback: () -> Unit) {
        onClickDrawer = callback
    }

    fun onClickRightIconCallback(callback: () -> Unit) {
        onClickRightIcon = callback
    }

    private fun renderExpandedBar() {
        topActionBar {
            id(topBarId)
            alignParentTop()
            this.style(style = this.blackBarStyle())
            title(title.expanded)
            // Shown only while expanded, the inverse of the retracted bar.
            visibility(expanded)
            // The down arrow collapses the drawer and then notifies onClickDrawer, the same order
            // as the handle tap.
            left(R.drawable.ic_arrow_downward_white) {
                expanded(false)
                onClickDrawer?.invoke()
            }
            // callback reads onClickRightIcon when tapped, so a callback set after this render is
            // still used.
            rightMenuItem(MenuItem(
                    icon = rightIcon(),
                    visibility = rightOptionVisibility(),
                    callback = { onClickRightIcon?.invoke() }
            ))
            render()
        }
    }

    // Subclasses may swap the icon; the default is a vertical "more" icon.
    protected open fun rightIcon() = R.drawable.ic_more_vert_black_24dp

    // InspectionDetailsDrawer overrides this to show the right item only for pending inspections.
    open fun rightOptionVisibility() = true

    // Runs after the header on every render of view().
    abstract fun renderContent()

    // Ids are created once for the class and shared by all Drawer instances, so the
    // relative-layout rules refer to stable ids.
    companion object {
        val topBarId = LinearLayout.generateViewId()
        val retractedTopBarId = LinearLayout.generateViewId()
        val drawerId = LinearLayout.generateViewId()
        val titleId = LinearLayout.generateViewId()
    }
}
