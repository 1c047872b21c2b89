/*
 * Runnable that gives a scaffold the renderable's record and, when the activity reference still
 * yields one, the activity.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class ColumnFactoryHighOrderColumn13Lambda1(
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
