/*
 * Renders a card whose content is a padded vertical linear layout inside a CardViewContainer, with
 * an optional header title followed by whatever the stored body callback builds. title() and
 * body() only store their values, so they take effect the next time view() runs.
 */
package br.com.pelnolio.pms.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import br.com.pelnolio.pms.ui.components.views.HeaderView
import trikita.anvil.BaseDSL.dip
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation

@SuppressLint("ViewConstructor")
class CardComponent(context: Context) : FrameLayoutComponent(context) {

    private var title: String? = null
    private var body: (() -> Unit)? = null

    override fun view() {
        CardViewContainer.create {
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(VERTICAL)
                padding(dip(10))
                title?.let { title ->
                    HeaderView.title(context, title)
                }
                // The body lambda runs inside the linearLayout block, so the views it declares
                // become children placed below the header.
                body?.invoke()
            }
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun body(callback: () -> Unit) {
        this.body = callback
    }

}
