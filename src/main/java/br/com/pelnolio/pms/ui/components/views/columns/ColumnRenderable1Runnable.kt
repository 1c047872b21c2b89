/*
 * Passes the renderable's flexible editable to the scaffold. The factory's activity is set too,
 * but only when its reference exists and yields a non-null activity.
 */
package br.com.pelnolio.pms.ui.components.views.columns

class ColumnRenderable1Runnable(private val scaffold: ColumnScaffold,
                                    private val renderable: ColumnRenderable1
) : Runnable {
    override fun run() {
        scaffold.flexibleEditable(renderable.flexibleEditable)
        val activity = renderable.factory.activity?.get()
        if (activity != null) {
            scaffold.activity(activity)
        }
    }
}
