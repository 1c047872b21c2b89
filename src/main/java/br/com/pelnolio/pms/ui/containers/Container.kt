/*
 * Base for components that hold a caller-supplied body lambda, which BasicContainer runs in its
 * view().
 */
package br.com.pelnolio.pms.ui.containers

import android.content.Context
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent

abstract class Container(context: Context) : FrameLayoutComponent(context) {

    var body: (() -> Unit)? = null

    /**
     * Stores the lambda and calls render() at once.
     */
    fun body(view: (() -> Unit)) {
        body = view
        render()
    }
}
