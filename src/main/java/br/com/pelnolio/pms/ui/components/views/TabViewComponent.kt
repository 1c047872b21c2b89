/*
 * Renders a horizontal strip of equal-width tabs from a list of labels and reports taps by the
 * tab's index. The setters only store state, which view() reads the next time it runs. For three
 * items with position 1 selected, the middle tab is disabled and underlined in white.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TabViewComponent(context: Context) : LinearLayoutComponent(context) {
    private var selectedPosition: Int = 0
    private var items: List<String>? = null
    private var callback: ((Int) -> Unit)? = null
    // Every tab's label shares this id. Each label sits in its own RelativeLayout, so
    // below(textId) resolves within that tab.
    private val textId = 30

    override fun view() {
        backgroundResource(R.color.colorPrimary)
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.HORIZONTAL)

        // With no items set, only the empty colored strip is drawn.
        items?.forEachIndexed { position, name ->
            tabViewItem(position, name)
        }
    }

    private fun tabViewItem(position: Int, name: String) {
        val selected = position == this.selectedPosition

        relativeLayout {
            // Zero width plus weight 1 splits the row evenly among all tabs.
            size(0, MATCH_PARENT)
            weight(1.0F)

            orientation(LinearLayout.VERTICAL)
            // A disabled view does not perform clicks, so tapping the current tab never fires the
            // callback.
            enabled(!selected)

            // This runs once, when the view is created. The callback is read at tap time, so a
            // later onItemClicked replaces it without adding the listener again.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    callback?.invoke(position)
                }
            }

            textView {
                id(textId)
                size(MATCH_PARENT, dip(56))
                gravity(Gravity.CENTER)
                textColor(Color.WHITE)
                textSize(sip(20F))
                text(name.toUpperCase())
            }

            // Underline shown only below the selected tab
            view {
                below(textId)
                size(MATCH_PARENT, dip(6))
                if (selected) {
                    backgroundColor(Color.WHITE)
                }
            }
        }
    }

    fun items(items: List<String>) {
        this.items = items
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
    }

    fun onItemClicked(callback: (Int) -> Unit) {
        this.callback = callback
    }
}
