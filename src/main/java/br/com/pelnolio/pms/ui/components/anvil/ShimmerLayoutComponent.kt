/*
 * Hosts an Anvil-rendered layout inside a shimmer frame: the view mounts itself with Anvil when
 * attached to a window and unmounts on detach keeping its children, while close() unmounts and
 * removes them; render() delegates to a UiRenderHandler.
 */
package br.com.pelnolio.pms.ui.components.anvil

import android.content.Context
import com.facebook.shimmer.ShimmerFrameLayout
import trikita.anvil.Anvil

abstract class ShimmerLayoutComponent(context: Context) : ShimmerFrameLayout(context), Anvil.Renderable, RenderListener {

    private val layoutComponent = UiRenderHandler()
    override var hasChanged: Boolean = false

    override fun render() {
        layoutComponent.render(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Anvil.mount(this, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Anvil.unmount(this, false)
    }

    fun close() {
        Anvil.unmount(this, true)
    }
}
