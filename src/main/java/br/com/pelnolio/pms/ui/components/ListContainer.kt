/*
 * Fills its parent with a relative layout that holds a sync progress component pinned to the top,
 * the caller's body content and a floating action button at the bottom right. Callers set body,
 * newItemClick and fabVisibility before rendering, and view() reads them on each render.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.alignParentTop
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL

class ListContainer(context: Context) : RelativeLayoutComponent(context) {

    private var body: (() -> Unit)? = null
    private var editable: Boolean? = null
    private var newItemClick: (() -> Unit)? = null
    private var fabVisibility = true

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)

        DSL.v(SyncProgressComponent::class.java) {
            size(MATCH_PARENT, WRAP_CONTENT)
            alignParentTop()
        }

        // The body is added after the progress component and before the button, so the button is
        // drawn over the body content.
        body?.invoke()

        DSL.v(FloatingActionButton::class.java) {
            val view = Anvil.currentView<FloatingActionButton>()
            view.visible(fabVisibility)
            centerVertical()
            alignParentBottom()
            alignParentRight()
            // The lambda reads newItemClick when the button is clicked, so a handler set after
            // rendering is still used.
            view.onClickButton { newItemClick?.invoke() }
        }
    }

    fun body(body: () -> Unit) {
        this.body = body
    }

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun newItemClick(newItemClick: () -> Unit) {
        this.newItemClick = newItemClick
    }

    fun fabVisibility(visibility: Boolean) {
        fabVisibility = visibility
    }

}
