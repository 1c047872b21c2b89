/*
 * Shows a text view holding the first character of the stored initials and forwards clicks on the
 * component to a stored callback. Callers set initials and clickCallback through the setters, and
 * view() reads both on each render. Any click listener reads the callback only when a click
 * happens.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerInParent
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL

open class Gravatar(context: Context) : LinearLayoutComponent(context) {

    private var clickCallback: (() -> Unit)? = null
    private var initials: String? = null

    override fun view() {
        size(WRAP_CONTENT, WRAP_CONTENT)
        DSL.textView {
            size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))
            margin(context.dp(R.dimen.default_elements_horizontal_margin), 0)
            DSL.backgroundResource(R.drawable.ic_gravatar_background)
            // A null or empty initials string gives null here, so no initial character is passed
            // to the text view.
            DSL.text(initials?.firstOrNull()?.toString())
            DSL.gravity(Gravity.CENTER)
            DSL.textColor(color(context, R.color.font_gravatar))
            Font.fontWeight(context, FontWeight.W500)
            alignParentRight()
            centerInParent()
        }

        // The click listener is attached once, when the view is first rendered
        BaseDSL.init(Runnable {
            // The init block runs at the top level of view() and not inside textView, so this is
            // the Gravatar layout itself and the whole component is clickable.
            val view = Anvil.currentView<View>()
            // The callback is read when the click happens, so calling clickCallback after the
            // first render still changes what a click does.
            view.setOnClickListener { clickCallback?.invoke() }
        })
    }

    fun initials(initials: String) {
        this.initials = initials
    }

    fun clickCallback(clickCallback: () -> Unit) {
        this.clickCallback = clickCallback
    }

}
