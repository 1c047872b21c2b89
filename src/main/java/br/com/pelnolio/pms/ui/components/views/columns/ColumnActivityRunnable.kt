/*
 * Passes the renderable's editable record to the scaffold, then the factory's activity if one is
 * set and get() returns it.
 */
package br.com.pelnolio.pms.ui.components.views.columns

internal class ColumnActivityRunnable(
    private val scaffold: ColumnScaffold,
    private val renderable: ColumnFactoryRenderable
) : Runnable {

    override fun run() {
        scaffold.flexibleEditable(renderable.flexibleEditable)

        renderable.factory.activity?.get()?.let {
            scaffold.activity(it)
        }
    }

}
