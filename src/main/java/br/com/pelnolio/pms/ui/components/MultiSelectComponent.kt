/*
 * Shows a horizontally scrolling row of badges, one per string in the list given to content().
 * When editable is true, tapping a badge removes its value from the stored list, re-renders and
 * then calls the onItemRemove callback. When editable is false, badge click listeners are cleared.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class MultiSelectComponent(context: Context) : FrameLayoutComponent(context) {

    private var itemsSelected: MutableList<String>? = null
    private var editable: Boolean = true
    private var onItemRemove: (() -> Unit)? = null

    override fun view() {
        horizontalScrollView {
            linearLayout {
                orientation(LinearLayout.HORIZONTAL)
                size(MATCH_PARENT, MATCH_PARENT)
                renderBadges()
            }
        }
    }

    private fun renderBadges() {
        // Render selected items
        itemsSelected?.forEach { item ->
            v(BadgeComponent::class.java) {
                // The current view is fetched as LinearLayoutComponent and cast to BadgeComponent
                // so its setters can be called directly in this block.
                val component = Anvil.currentView<LinearLayoutComponent>()
                (component as BadgeComponent).apply {
                    size(MATCH_PARENT, MATCH_PARENT)
                    centerVertical()
                    value(item)
                    margin(context.dp(R.dimen.margin_default))

                    if (this@MultiSelectComponent.editable) {
                        // The listener reads the value back from the clicked badge rather than
                        // capturing item. List.remove drops only the first equal string, so
                        // duplicate entries go one per tap.
                        Anvil.currentView<View>().setOnClickListener {
                            val badge = it as BadgeComponent
                            this@MultiSelectComponent.itemsSelected?.remove(badge.getValue())
                            // Re-rendering before the callback means the row already shows the
                            // removal when onItemRemove runs.
                            this@MultiSelectComponent.render()

                            this@MultiSelectComponent.onItemRemove?.invoke()
                        }

                    } else {
                        // Clearing the listener stops one set during an earlier editable render
                        // from staying on the view.
                        Anvil.currentView<View>().setOnClickListener(null)
                    }
                }
                // Builds the badge's own content with the values just set.
                component.view()
            }
        }
    }

    fun content(itemsSelected: MutableList<String>) {
        this.itemsSelected = change(this.itemsSelected, itemsSelected)
        renderIfChanged()
    }

    fun editable(editable: Boolean) {
        // No re-render is requested here, so the new flag applies only on the next render.
        this.editable = editable
    }

    fun onItemRemove(onItemRemoveCallback: () -> Unit) {
        onItemRemove = onItemRemoveCallback
    }
}
