package br.com.pelnolio.pms.ui.components.anvil

interface RenderListener {
    var hasChanged: Boolean

    /**
     * Marks dirty only when the value differs by equals; use as x = x.change(new).
     */
    fun <T> T.change(t: T): T {
        if (this == t) {
            return this
        }
        hasChanged = true
        return t
    }

    fun render()

    fun render(callback: () -> Unit) {
        callback.invoke()
        renderIfChanged()
    }

    fun renderIfChanged() {
        if (!hasChanged) return
        // Cleared before render, so changes made during render wait for the next call.
        hasChanged = false
        render()
    }
}
