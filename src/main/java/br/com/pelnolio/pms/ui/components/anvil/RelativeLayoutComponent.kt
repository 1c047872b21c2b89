/*
 * Relative layout that mounts itself as its own Anvil renderable while attached to a window and
 * unmounts on detach, rendering through a UiRenderHandler.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context
import android.widget.RelativeLayout

import trikita.anvil.Anvil

abstract class RelativeLayoutComponent(context: Context) : RelativeLayout(context), RenderListener, Anvil.Renderable {
    override var hasChanged: Boolean = false
    private val uiRenderHandler = UiRenderHandler()

    override fun render(callback: () -> Unit) = super<RenderListener>.render(callback)

    /**
     * Uses RenderListener's default, which renders only when hasChanged is set and clears the flag
     * first.
     */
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
