/*
 * Builds a dialog with Anvil's declarative DSL that shows a title, a subtitle, a list of numbered
 * options and a cancel text at the bottom right. Callers set the title, subtitle, items and
 * callback through the setter methods before content() renders. Tapping an option dismisses the
 * dialog and passes that item to the callback. Cancel only dismisses.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.TextFormatter
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class OptionMenuPicker(context: Context): BaseDialog(context) {

    // The ids are generated once for the class and shared by every instance, so the below and
    // above rules can refer to sibling views.
    companion object {
        val layoutId = View.generateViewId()
        val titleId = View.generateViewId()
        val subtitleId = View.generateViewId()
        val listId = View.generateViewId()
        val cancelId = View.generateViewId()
    }

    private var menuItems: List<MenuPickItem> = listOf()
    private var title: String? = null
    private var subtitle: String? = null
    private var callback: ((MenuPickItem) -> Unit)? = null

    // The adapter draws each row by calling renderItem, and its items are replaced on each content
    // pass.
    val adapter = RenderableListAdapter<MenuPickItem> { renderItem(it) }

    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun callback(callback: (MenuPickItem) -> Unit) {
        this.callback = callback
    }

    fun menuItems(menuItems: List<MenuPickItem>) {
        this.menuItems = menuItems
    }

    override fun buildActionBar() {}

    override fun content() {

        // With no items, content() returns before setting size or adding any view, so the dialog
        // body stays empty.
        if (menuItems.isEmpty()) return

        val width = context.dp(R.dimen.dialog_item_width)
        val height = context.dp(R.dimen.dialog_item_height)
        size(width, height)
        padding(context.dp(R.dimen.padding_x_large))

        relativeLayout {

            id(layoutId)
            size(FILL, FILL)
            orientation(LinearLayout.VERTICAL)

            textView {
                id(titleId)
                size(FILL, WRAP)
                margin(0, 0, 0, context.dp(R.dimen.margin_default))
                text(title)
                textColor(Color.BLACK)
                textSize(context.sp(R.dimen.title_text_size))
            }

            textView {
                id(subtitleId)
                below(titleId)
                size(FILL, WRAP)
                margin(0, 0, 0, context.dp(R.dimen.margin_large))
                text(subtitle)
                textColor(Color.GRAY)
                textSize(context.sp(R.dimen.subheading_text_size))
            }

            listView {
                // Items without a label are not shown
                adapter.items = menuItems.filter { it.label.isNotEmpty() }
                id(listId)
                size(FILL, FILL)
                below(subtitleId)
                // Placing the list between the subtitle and the cancel text makes it take only the
                // space left over, so it never covers cancel.
                above(cancelId)
                padding(0, 0, 0, context.dp(R.dimen.padding_xxx_large))
                adapter(adapter)
                divider(context.getDrawable(R.drawable.performance_divider))
                dividerHeight(2)
            }

            textView {
                id(cancelId)
                size(WRAP, WRAP)
                alignParentRight()
                alignParentBottom()
                text(context.getString(R.string.cancel))
                textColor(Color.BLACK)
                textSize(context.sp(R.dimen.subtitle_text_size))

                init {
                    val view = Anvil.currentView<View>()
                    view.setOnClickListener {
                        // Cancel closes through BaseDialog's dismiss and never calls the callback.
                        super@OptionMenuPicker.dismiss()
                    }
                }
            }
        }
    }

    fun renderItem(item: MenuPickItem) {
        textView {

            size(FILL, WRAP)
            padding(0, context.dp(R.dimen.padding_xxx_default))
            gravity(Gravity.CENTER_HORIZONTAL)
            // Each row reads as the formatted number, a dash, then the label; for example, number
            // 3 with label "Rice" gives the formatted 3 followed by " - Rice".
            text("${TextFormatter.getNumber(context, item.number)} - ${item.label}")
            textSize(context.sp(R.dimen.subtitle_text_size))
            // The selected item stands out in black, and the rest are gray.
            if (item.selected) textColor(Color.BLACK) else textColor(Color.GRAY)
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)

            // The click listener is set on every render, and each one replaces the one before.
            val view = Anvil.currentView<View>()
            view.setOnClickListener {
                // The dialog is dismissed before the callback runs, so the callback sees a closing
                // dialog.
                super@OptionMenuPicker.dismiss()
                callback?.invoke(item)
            }
        }
    }
}
