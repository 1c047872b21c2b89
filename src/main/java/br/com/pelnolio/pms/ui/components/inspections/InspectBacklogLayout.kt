/*
 * Backlog layout whose list area holds an inspection backlog feed.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.ui.components.BaseBacklogLayout

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class InspectBacklogLayout(context: Context) : BaseBacklogLayout(context) {

    override fun renderList() {

        v(InspectBacklogFeedComponent::class.java, {

            Anvil.currentView<View>() as InspectBacklogFeedComponent
            // MATCH_PARENT in both directions lets the feed fill all the space the layout gives
            // its list.
            size(MATCH_PARENT, MATCH_PARENT)

        })

    }

}
