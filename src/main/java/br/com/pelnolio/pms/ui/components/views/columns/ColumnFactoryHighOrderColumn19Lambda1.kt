/*
 * Does the same one-time binding as the column-18 runnable, but reads the editable and factory
 * from a ColumnFactoryRenderable.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class ColumnFactoryHighOrderColumn19Lambda1(
        private val scaffold: ColumnScaffold,
    private val outer: ColumnFactoryRenderable
) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(outer.flexibleEditable)
        outer.factory.activity?.get()?.let {
            scaffold.activity(it)
        }
    }
}
