/*
 * Shows a dialog with no action bar that lists menu items as centered text rows, with dividers
 * between them. menuItems() must be called before content() renders, or the dialog body stays
 * empty. Tapping a row runs that item's callback and then dismisses the dialog. Items without a
 * label are skipped entirely, with no row and no divider.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class OptionMenu(context: Context) : BaseDialog(context) {

    private var menuItems: List<MenuItem>? = null

    companion object {
        val layoutId = View.generateViewId()
    }

    /**
     * Left empty so the dialog shows only the item list.
     */
    override fun buildActionBar() {}

    override fun content() {
        // When menuItems() was never called, nothing is rendered.
        menuItems?.let { menuItems ->

            DSL.linearLayout {
                DSL.id(layoutId)

                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                DSL.orientation(LinearLayout.VERTICAL)

                menuItems.forEachIndexed { index, menuItem ->
                    if (menuItem.label != null) {

                        DSL.textView {
                            // Each row's view id is its position in the full list, including
                            // unlabeled entries, so ids can skip numbers.
                            DSL.id(index)
                            DSL.visibility(menuItem.visibility)
                            DSL.textColor(context.color(R.color.font_basic))
                            DSL.gravity(Gravity.CENTER_HORIZONTAL)
                            Font.fontWeight(context, FontWeight.W500)

                            BaseDSL.padding(
                                    context.dp(R.dimen.padding_dialog_item),
                                    context.dp(R.dimen.padding_medium)
                            )

                            DSL.text(menuItem.label)

                            // Anvil runs init only when the view is first created, so the click
                            // listener is attached once rather than on every render.
                            BaseDSL.init {
                                Anvil.currentView<View>().setOnClickListener {
                                    menuItem.callback?.invoke()
                                    // The callback runs before dismissal, so it still sees the
                                    // dialog open; a null callback just closes it.
                                    super.dismiss()
                                }
                            }

                        }

                        // The divider test uses the whole list's size, not the count of labeled
                        // items. For example, with [A, B, unlabeled C], A is index 0 and B is
                        // index 1, both below 2, so dividers follow both A and B.
                        divider(index < menuItems.size - 1)
                    }
                }
            }

        }
    }

    /**
     * A one-dip image stretched to full width, drawn only when render is true.
     */
    internal fun divider(render: Boolean) {
        if (render) {
            DSL.imageView {
                BaseDSL.size(LinearLayout.LayoutParams.MATCH_PARENT, context.dp(R.dimen.border_one_dip))
                DSL.backgroundResource(R.drawable.performance_divider)
            }
        }
    }

    /**
     * Stores the list for the next content() render; it does not trigger a redraw itself.
     */
    fun menuItems(menuItems: List<MenuItem>) {
        this.menuItems = menuItems
    }


}
