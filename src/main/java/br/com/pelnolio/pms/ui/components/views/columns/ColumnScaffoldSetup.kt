/*
 * Performs ColumnFactoryRenderable's one-time scaffold wiring: it sets the editable record, then
 * sets the activity only when a reference exists and yields non-null.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class ColumnScaffoldSetup(private val scaffold: ColumnScaffold, private val owner: ColumnFactoryRenderable): Runnable {
    public override fun run() {
        scaffold.flexibleEditable(owner.flexibleEditable)
        val reference = owner.factory.activity
        if (reference != null) {
            val activity = reference.get()
            if (activity != null) {
                scaffold.activity(activity)
            }
        }
    }
}
