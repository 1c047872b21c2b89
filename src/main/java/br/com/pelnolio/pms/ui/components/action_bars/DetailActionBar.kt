/*
 * Builds a top action bar for a detail screen: a back arrow that calls the activity's
 * onBackPressed, and an optional overflow button that opens an OptionMenu for the current
 * FlexibleEditable. Callers configure it through the setter methods, usually inside the
 * detailActionBar DSL block. Nothing is drawn until both the activity and the flexible have been
 * supplied. The default menu duplicates, edits or deletes the record. Duplicate and delete then
 * return to the configured list activity.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.dialogs.Confirmation
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.DSL.v
import java.lang.ref.WeakReference

open class DetailActionBar(context: Context) : FrameLayoutComponent(context) {
    private var activity: WeakReference<ReactiveActivity>? = null
    private var editCallback: ((Int) -> Unit)? = null
    private var flexible: FlexibleEditable? = null
    private var listActivityClass: Class<*>? = null
    private var menuItems: List<MenuItem>? = null
    private var style: StylePayload? = null
    private var title : String? = null
    private var extraItems: List<MenuItem> = arrayListOf()
    private var menuVisibility = true

    override fun view() {
        // The activity is held weakly, so view also draws nothing once that activity has been
        // garbage collected.
        val activity = activity?.get() ?: return

        val flexible = flexible ?: return

        topActionBar {
            title(this@DetailActionBar.title)
            this@DetailActionBar.style?.apply { style(this) }
            left(R.drawable.ic_arrow_back_24) { activity.onBackPressed() }

            if (this@DetailActionBar.menuVisibility) {
                right(R.drawable.ic_more_vert_black_24dp) {
                    buildOptionMenu(flexible, activity)
                }
            }
        }
    }

    internal fun buildOptionMenu(flexible: FlexibleEditable, activity: ReactiveActivity) {
        OptionMenu(activity).apply {
            // A caller-supplied menuItems list fully replaces the defaults, including any
            // extraItems.
            menuItems(this@DetailActionBar.menuItems ?: defaultMenuItems(flexible, activity))
            show()
        }
    }

    /**
     * Extra items come first, followed by duplicate, edit and delete in that order.
     */
    private fun defaultMenuItems(flexible: FlexibleEditable, activity: ReactiveActivity) = mutableListOf<MenuItem>().apply {
        addAll(extraItems)
        addAll(listOf(
            MenuItem(getString(R.string.duplicate)) {
                ActionCreator.instance.duplicate(flexible)
                backToList(activity)
            },
            MenuItem(getString(R.string.edit)) {
                // Edit only hands the record id to the registered callback and does not navigate.
                // Without a callback, the item does nothing.
                editCallback?.invoke(flexible.id)
            },
            MenuItem(getString(R.string.delete)) {
                // Delete runs only after the user accepts the confirmation dialog. It then
                // navigates away, like duplicate does.
                Confirmation.onClick(activity,
                    getString(R.string.are_you_sure_delete)
                ) {
                    ActionCreator.instance.delete(flexible)
                    backToList(activity)
                }
            }
        ))
    }

    internal fun backToList(activity: ReactiveActivity) {
        Intent(activity, listActivityClass).run {
            // CLEAR_TOP finishes any activities above an existing instance of the list activity,
            // so the detail screen does not stay in the back stack.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(this)
        }
    }

    fun activity(activity: WeakReference<ReactiveActivity>) {
        this.activity = activity
    }

    fun listActivityClass(clazz: Class<*>) {
        listActivityClass = clazz
    }

    fun edit(editCallback: (Int) -> Unit) {
        this.editCallback = editCallback
    }

    fun title(title : String) {
        this.title = title
    }

    fun flexible(flexible: FlexibleEditable) {
        // Only this setter triggers render. The other setters take effect on the next render, so
        // call them before or together with flexible. Passing an equal record skips the redraw.
        if (this.flexible == flexible) return
        this.flexible = flexible
        render()
    }

    fun extraItems(extraItems: List<MenuItem>) {
        this.extraItems = extraItems
    }

    fun menuItems(menuItems: List<MenuItem>) {
        this.menuItems = menuItems
    }

    fun menuVisibility(visibility: Boolean) {
        this.menuVisibility = visibility
    }

    fun style(style: StylePayload) {
        this.style = style
    }
}

fun detailActionBar(func: DetailActionBar.() -> Unit) = v(DetailActionBar::class.java, highOrderComponent(func))
