/*
 * A Runnable that binds a renderable's editable model, and its factory's activity when one is
 * present, to a column scaffold.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class ColumnFactoryHighOrderColumn22Lambda1(private val scaffold: ColumnScaffold, private val renderable: ColumnFactoryRenderable) :
    Runnable {

    override fun run() {
        scaffold.flexibleEditable(renderable.flexibleEditable)
        renderable.factory.activity?.get()?.let {
            scaffold.activity(it)
        }
    }
}
