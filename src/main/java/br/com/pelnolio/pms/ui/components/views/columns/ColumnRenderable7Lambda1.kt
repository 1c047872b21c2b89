package br.com.pelnolio.pms.ui.components.views.columns

/**
 * Init action for a column renderable, reading that renderable's flexibleEditable and factory when
 * run.
 */
class ColumnRenderable7Lambda1(
        private val scaffold: ColumnScaffold,
        private val renderable: ColumnFactoryRenderable) : Runnable {

    override fun run() {
            scaffold.flexibleEditable(renderable.flexibleEditable)
            // Skipped when there is no activity.
            renderable.factory.activity?.get()?.let {
                    scaffold.activity(it)
                }
            }
        }
