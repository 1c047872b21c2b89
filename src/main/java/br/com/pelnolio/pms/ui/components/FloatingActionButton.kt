/*
 * Floating button: a frame holding one fixed-size image view with a bottom-right margin, which
 * shows a drawable icon and runs a callback when tapped. The setters store visibility and icon
 * through change() and then call renderIfChanged(). The click callback setter calls render()
 * instead, unconditionally. floatingActionButton() mounts it through the Anvil DSL.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.onClickInit

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class FloatingActionButton(context: Context) : FrameLayoutComponent(context) {

    var onClickButton: (() -> Unit)? = null
    private var visible: Boolean = true
    // R.drawable.ic_add_circle_feed is used until icon() is called.
    private var icon: Int = R.drawable.ic_add_circle_feed

    override fun view() {
        // The whole frame, not just the image, is hidden when visible is false.
        visibility(visible)
        imageView {
            margin(0, 0, context.dp(R.dimen.margin_medium), context.dp(R.dimen.margin_medium))
            size(context.dp(R.dimen.floating_button_size), context.dp(R.dimen.floating_button_size))
            backgroundResource(icon)

            // With no callback set, no click handler is attached to the image.
            onClickButton?.let { onClick -> onClickInit { onClick() } }
        }
    }

    fun onClickButton(callback: () -> Unit) {
        onClickButton = callback
        render()
    }

    fun visible(visibility: Boolean) {
        visible = change(visible, visibility)
        renderIfChanged()
    }

    fun icon(icon: Int) {
        this.icon = change(this.icon, icon)
        renderIfChanged()
    }
}

fun floatingActionButton(func: FloatingActionButton.() -> Unit) {
    v(FloatingActionButton::class.java, highOrderComponent(func))
}
