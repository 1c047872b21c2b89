/*
 * Backlog layout whose list area is a ProgressesByRequestFeedComponent sized to fill its parent.
 * progressesByRequestLayout adds it to the current Anvil view tree and passes func through
 * highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.ui.components.BaseBacklogLayout
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ProgressesByRequestLayout(context: Context) : BaseBacklogLayout(context) {

    override fun renderList() {
        DSL.v(ProgressesByRequestFeedComponent::class.java) {
            BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
        }
    }

}

fun progressesByRequestLayout(func: ProgressesByRequestLayout.() -> Unit) {
    DSL.v(ProgressesByRequestLayout::class.java, highOrderComponent(func))
}
