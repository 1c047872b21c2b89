/*
 * Helpers that add a full-width, non-focusable Anvil text view for headings, varying text size
 * from dimension resources, colour and bottom padding. Every call ends in the CharSequence build,
 * which also sets weight 0.8 and a W500 font weight.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

object HeaderView {

    fun subheading(context: Context, title: String, color: Int, paddingBottom: Int = 0) {
        // Takes a String, so it goes through the String overload of build, with the section text
        // size.
        build(context, context.sp(R.dimen.title_section_text_size), title, color = color, paddingBottom = paddingBottom)
    }

    fun title(context: Context, title: CharSequence) {
        build(context, context.sp(R.dimen.title_text_size), title)
    }

    fun title(context: Context, title: CharSequence, color: Int) {
        build(context, context.sp(R.dimen.title_text_size), title, color = color)
    }

    fun coloredTitle(context: Context, title: CharSequence) {
        build(context, context.sp(R.dimen.title_text_size), title)
    }

    private fun build(
        context: Context, size: Float, title: CharSequence, action: (() -> Unit)? = null,
        color: Int = Colors.TEXT_DEFAULT_BLACK,
        paddingBottom: Int = 0
    ) {
        DSL.textView {
            BaseDSL.size(MATCH_PARENT, WRAP_CONTENT)
            // paddingBottom is in dp and converted with dip, and the other sides stay zero.
            BaseDSL.padding(0, 0, 0, BaseDSL.dip(paddingBottom))
            BaseDSL.text(title)
            DSL.textColor(color)
            BaseDSL.weight(0.8F)
            BaseDSL.textSize(size)
            DSL.focusable(false)
            // The listener is attached inside init, which Anvil runs once when the view is
            // created, and only when an action is given.
            action?.let {
                BaseDSL.init {
                    Anvil.currentView<View>().setOnClickListener { _ -> it() }
                }
            }
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun build(
        context: Context, size: Float, title: String, action: (() -> Unit)? = null,
        color: Int = Colors.TEXT_DEFAULT_BLACK,
        paddingBottom: Int = 0
    ) {
        // Delegates to the CharSequence variant
        build(context, size, title as CharSequence, action, color, paddingBottom)
    }


}
