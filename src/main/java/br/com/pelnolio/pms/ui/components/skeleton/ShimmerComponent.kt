/*
 * Extends ShimmerLayoutComponent so that content is supplied through body. view runs the stored
 * callback, or renders nothing if body was never called.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import android.content.Context

import br.com.pelnolio.pms.ui.components.anvil.ShimmerLayoutComponent

class ShimmerComponent(context: Context) :
    ShimmerLayoutComponent(context) {

    private var _body: (() -> Unit)? = null

    override fun view() {
        _body?.invoke()
    }

    fun body(callback: () -> Unit) {
        _body = callback
    }
}
