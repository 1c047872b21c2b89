package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context
import android.widget.LinearLayout

import trikita.anvil.Anvil

/**
 * The LinearLayout twin of RelativeLayoutComponent: a view that renders its own view() with Anvil
 * while it is attached to a window.
 */
abstract class LinearLayoutComponent(context: Context) : LinearLayout(context), RenderListener, Anvil.Renderable {
    override var hasChanged: Boolean = false
    private val uiRenderHandler = UiRenderHandler()

    override fun render(callback: () -> Unit) = super<RenderListener>.render(callback)

    override fun renderIfChanged() = super<RenderListener>.renderIfChanged()

    override fun render() {
        uiRenderHandler.render(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Anvil.mount(this, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Anvil.unmount(this, true)
    }
}
