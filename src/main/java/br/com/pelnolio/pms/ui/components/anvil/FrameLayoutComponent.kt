package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context
import android.widget.FrameLayout

import trikita.anvil.Anvil

/**
 * The FrameLayout twin of RelativeLayoutComponent: a view that renders its own view() with Anvil
 * while it is attached to a window.
 */
abstract class FrameLayoutComponent(context: Context) : FrameLayout(context), RenderListener, Anvil.Renderable {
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
