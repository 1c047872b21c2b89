package br.com.pelnolio.pms.ui.components.views.columns

/**
 * Binds the editable and, if still available, the activity for HighOrderColumnRenderer20.
 */
class HighOrderColumnRenderer20Lambda1(val scaffold: ColumnScaffold, val renderer: HighOrderColumnRenderer20) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(renderer.flexibleEditable)


        renderer.factory.activity?.get()?.let {
            scaffold.activity(it)
        }
    }
}
