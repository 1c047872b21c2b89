/*
 * Copies the flexible editable into the scaffold. It adds the factory's activity only if the
 * activity reference is present and its get() returns non-null.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class ColumnRenderable11Runnable(private val scaffold: ColumnScaffold,
                                    private val renderable: ColumnFactoryRenderable
) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(renderable.flexibleEditable)
        val activity = renderable.factory.activity?.get()
        if (activity != null) {
            scaffold.activity(activity)
        }
    }
}
