package br.com.pelnolio.pms.ui.components.views.columns

/**
 * Binds the editable and, if still available, the activity for a column renderable.
 */
class HighOrderColumnRenderer20Lambda1(val scaffold: ColumnScaffold, val renderer: ColumnFactoryRenderable) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(renderer.flexibleEditable)


        renderer.factory.activity?.get()?.let {
            scaffold.activity(it)
        }
    }
}
