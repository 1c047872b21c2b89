/*
 * One-time init action: gives the scaffold the renderer's editable and, when non-null, the
 * factory's activity.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class HighOrderColumnRenderer2Lambda1(val scaffold: ColumnScaffold, val renderer: HighOrderColumnRenderer2) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(renderer.flexibleEditable)


        renderer.factory.activity?.get()?.let {
            scaffold.activity(it)
        }
    }
}
