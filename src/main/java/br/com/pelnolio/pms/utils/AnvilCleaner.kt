package br.com.pelnolio.pms.utils

import android.view.View

import trikita.anvil.Anvil

/**
 * Drops what Anvil still holds from earlier screens: every view it has mounted is unmounted, its
 * children left in place, so no later render reaches a screen that is gone.
 */
object AnvilCleaner {

    fun clean() {
        // Anvil keeps its mounted views in a private static map and has no call that lists them.
        val field = Anvil::class.java.getDeclaredField("mounts").apply { isAccessible = true }
        val mounted = (field.get(null) as Map<*, *>).keys.filterIsInstance<View>()
        mounted.forEach { Anvil.unmount(it, false) }
    }
}
