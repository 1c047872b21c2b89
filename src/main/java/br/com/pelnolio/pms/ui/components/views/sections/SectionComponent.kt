/*
 * Declares a collapsible page section built with Anvil: a vertical layout holding a centered title
 * text and then whatever views the body callback adds. The three setters store values and set
 * hasChanged only when the new value differs from the stored one. view() reads all three fields
 * each time it runs, so the section shows whatever they last held.
 */
package br.com.pelnolio.pms.ui.components.views.sections

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SectionComponent(context: Context) : FrameLayoutComponent(context) {

    companion object: ComponentsDSL()

    // Starts as false, so a section stays hidden until visible(true) is called.
    private var sectionVisibility: Boolean = false
    private var title: String? = null
    private var body: (() -> Unit)? = null

    override fun view() {
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.padding_default))

            textView {
                padding(context.dp(R.dimen.padding_default))
                gravity(Gravity.CENTER_HORIZONTAL)
                text(title)
                textColor(Colors.TEXT_DEFAULT_BLACK)
                textSize(context.sp(R.dimen.title_text_size))
            }

            // Views the callback declares are added inside the vertical layout, below the title.
            body?.invoke()
        }

        // Called after the linearLayout block closes, so it targets this frame layout itself
        // rather than the inner layout.
        visibility(sectionVisibility)
    }

    fun title(title: String) {
        if (this.title == title) {
            return
        }

        this.title = title
        hasChanged = true
    }

    fun body(callback: () -> Unit) {
        // Lambdas compare by reference, so passing a freshly created lambda on every render always
        // counts as a change.
        if (this.body == callback) {
            return
        }

        this.body = callback
        hasChanged = true
    }

    fun visible(visibility: Boolean) {
        if(this.sectionVisibility == visibility) {
            return
        }

        this.sectionVisibility = visibility
        hasChanged = true
    }
}
