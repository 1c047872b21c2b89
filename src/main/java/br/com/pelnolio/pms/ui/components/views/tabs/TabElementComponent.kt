/*
 * Renders a single tab label centered in a relative layout, styled according to whether the tab is
 * selected. FilterTabComponent sets the text through content() and the state through selected().
 * Only selected() triggers a render, and only when the state actually flips. If no text has been
 * set, view() draws nothing.
 */
package br.com.pelnolio.pms.ui.components.views.tabs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TabElementComponent(context: Context): RelativeLayoutComponent(context) {

    companion object {
        val tabElementId = View.generateViewId()
    }

    // Assigning this directly skips the render that selected() performs.
    var tabSelected = false

    private var content: String? = null

    override fun view() {
        val content = this.content ?: return

        // Adds vertical margins around the tab itself.
        margin(0, context.dp(R.dimen.margin_medium))

        textView {
            id(tabElementId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(content)
            textSize(context.sp(R.dimen.body_text_size))
            gravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            centerInParent()
            padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_small))
            if (tabSelected) {
                Font.fontWeight(context, FontWeight.W500)
                textColor(context.color(R.color.font_user_drawer))
                backgroundResource(R.drawable.rounded_tab_element_badge)
            } else {
                Font.fontWeight(context, FontWeight.W400)
                textColor(context.color(R.color.font_alternate))
                // Resource id 0 clears the badge background, so a previously selected tab loses
                // its highlight.
                backgroundResource(0)
            }
        }
    }

    fun content(content: String?) {
        // Does not re-render. The new text appears on the next render triggered elsewhere.
        this.content = content
    }

    fun selected(selected: Boolean) {
        if(tabSelected != selected) {
            tabSelected = selected
            render()
        }
    }
}
