/*
 * Selection list with an empty title, used as GeneralScreenComponent's child. Its items() stores
 * only a list that differs by equality and sets hasChanged without rendering.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

class GeneralSelectionComponent<T>(context: Context)
    : ItemSelectionLayout<T>(context) {

    override fun items(items: List<T>) {

        if (this.items == items) {
            return
        }

        this.items = items
        hasChanged = true

    }

    override fun componentTitle() = ""

}

fun <T> generalSelectionComponent(func: GeneralSelectionComponent<T>.() -> Unit) {
    DSL.v(GeneralSelectionComponent::class.java, highOrderComponent(func))
}
