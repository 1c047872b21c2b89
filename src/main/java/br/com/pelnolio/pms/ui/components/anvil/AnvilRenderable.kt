package br.com.pelnolio.pms.ui.components.anvil

/**
 * A component that tells an AnvilRenderListener when its tree has been rendered.
 */
interface AnvilRenderable {
    fun setAnvilRenderListener(listener: AnvilRenderListener)
}
