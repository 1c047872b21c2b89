/*
 * Binds the parent's flexibleEditable to the scaffold, plus the factory's activity when get()
 * returns one.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class HighOrderColumn13Runnable(private val scaffold: ColumnScaffold, private val parent: HighOrderColumn13) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(parent.flexibleEditable)
        parent.factory.activity?.get()?. let { scaffold.activity(it) }
    }
}
