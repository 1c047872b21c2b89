/*
 * Backlog screen for inspections: it requests inspection content each time it starts and renders
 * the backlog layout, whose tab click switches to the schedule screen.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.components.inspections.InspectBacklogLayout
import com.pelnolio.pms.sync.models.batch.Filter
import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectionsBacklogActivity : BaseInspectionsActivity() {

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, returning to the screen requests the content again.
        ActionCreator.getInstance().requestFetchContent(Filter("inspections"))
    }

    override fun mainContent() {
        DSL.v(InspectBacklogLayout::class.java) {
            val layout: InspectBacklogLayout = Anvil.currentView()
            layout.activity(this@InspectionsBacklogActivity)
            layout.onTabClicked {
                openTab(InspectionsScheduleActivity::class.java)
            }
        }
    }
}
