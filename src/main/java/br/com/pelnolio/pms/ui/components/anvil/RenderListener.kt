package br.com.pelnolio.pms.ui.components.anvil

interface RenderListener {
    var hasChanged: Boolean

    /**
     * Marks dirty only when the value differs by equals; use as x = x.change(new), x = x change new or
     * x = change(x, new).
     */
    infix fun <T> T.change(t: T): T {
        if (this == t) {
            return this
        }
        hasChanged = true
        return t
    }

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("changeFrom")
    fun <T> change(old: T, new: T): T = old.change(new)

    // The setter form the components call.
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("markChanged")
    fun setHasChanged(changed: Boolean) {
        hasChanged = changed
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
