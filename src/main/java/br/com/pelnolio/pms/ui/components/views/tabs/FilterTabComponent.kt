/*
 * Draws a row of equally wide tabs above a one-dip divider line in a relative layout. Each tab is
 * a TabElementComponent. Clicking a tab runs selected(), which stores the index, invokes that
 * tab's action from the content map and re-renders. After that, the external selectedCallback is
 * notified. Nothing is drawn until both the content and the selected index are set.
 */
package br.com.pelnolio.pms.ui.components.views.tabs

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class FilterTabComponent(context: Context): RelativeLayoutComponent(context) {

    companion object {
        /**
         * These ids are generated once per process and shared by every instance; the divider
         * relies on the row's id for its below() rule.
         */
        val linearlayoutTabs = View.generateViewId()
        val dividerTabs = View.generateViewId()
    }

    private var selected: Int? = null
    private var selectedCallback: ((index: Int) -> Unit)? = null

    var content: Map<Int, Pair<String,(() -> Unit)>>? = null

    override fun view() {
        val  content = this.content ?: return
        val selected = this.selected ?: return
        val count = content.size

        linearLayout {
            id(linearlayoutTabs)
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.HORIZONTAL)
            padding(context.dp(R.dimen.padding_xx_huge), 0)
            // Map keys are expected to run from 1 to size. A key missing from that range yields
            // null text, and that tab then renders nothing.
            for (i in 1..count) {
                v(TabElementComponent::class.java) {
                    val component = Anvil.currentView<TabElementComponent>()

                    size(0, WRAP_CONTENT)
                    // Width is zero, so space is split by weight. With 4 tabs, each gets 1/4 =
                    // 0.25 of the row.
                    weight(1.0f / count)

                    component.content(content[i]?.first)
                    component.selected(selected == i)

                    // init runs once when the tab view is created, so the listener is attached
                    // only once and captures its own index i.
                    init {
                        Anvil.currentView<View>().setOnClickListener {
                            selected(i)
                            selectedCallback?.invoke(i)
                        }
                    }
                }
            }
        }

        view {
            id(dividerTabs)
            below(linearlayoutTabs)
            size(MATCH_PARENT, context.dp(R.dimen.border_one_dip))
            backgroundColor(context.color(R.color.border_default))
        }
    }

    fun content(content: Map<Int, Pair<String,(() -> Unit)>>) {
        this.content = content
    }

    fun selectedCallback(callback: (index: Int) -> Unit) {
        this.selectedCallback = callback
    }

    fun selected(selected: Int) {
        this.selected = selected
        // The action runs even when the same index is selected again. The component re-renders
        // even if content is null.
        this.content?.get(selected)?.second?.invoke()

        this.render()
    }
}
