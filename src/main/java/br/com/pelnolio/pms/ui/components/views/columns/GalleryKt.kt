/*
 * Anvil DSL shortcut that adds a Gallery view configured by func.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import trikita.anvil.DSL

fun gallery(func: Gallery.() -> Unit) {
    DSL.v(Gallery::class.java, highOrderComponent(func))
}
