package br.com.pelnolio.pms.ui.components.anvil

/**
 * Told once a component's Anvil tree has been rendered.
 */
interface AnvilRenderListener {
    fun onAnvilRendered()
}
