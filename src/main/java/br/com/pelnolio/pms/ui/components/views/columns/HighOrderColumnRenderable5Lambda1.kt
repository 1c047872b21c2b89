/*
 * A Runnable that binds the renderable's editable record to the scaffold, and also its activity
 * when that reference still resolves.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class HighOrderColumnRenderable5Lambda1(
    private val scaffold: ColumnScaffold,
    private val renderable: ColumnFactoryRenderable
) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(renderable.flexibleEditable)
        renderable.factory.activity?.get()?.let { scaffold.activity(it) }
    }
}
