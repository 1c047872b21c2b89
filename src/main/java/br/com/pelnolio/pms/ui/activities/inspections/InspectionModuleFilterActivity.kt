/*
 * Shows the module-information screen for one inspection, which is identified by the uuid that
 * open puts in the intent. open starts the screen with a scene transition from the calling
 * activity. onStart then fetches the Inspect from the app state's inspections records. content
 * passes the record, the title and this activity to an InspectionModule view.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.inspections.InspectionModule
import com.pelnolio.pms.sync.models.Inspect
import trikita.anvil.Anvil
import trikita.anvil.DSL

class InspectionModuleFilterActivity : StateActivity() {

    companion object {

        const val INSPECTION_UUID = "inspection_uuid"

        fun open(context: Context, previousActivity: ReactiveActivity, inspection: Inspect) {
            val intent = Intent(context, InspectionModuleFilterActivity::class.java)
            intent.putExtra(INSPECTION_UUID, inspection.uuid)
            context.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(previousActivity).toBundle()
            )
        }
    }

    private var inspection: Inspect? = null

    override fun onStart() {
        super.onStart()
        // The record is looked up again on every start, so the view reflects the inspection's
        // current state.
        inspection = state.getRecordByUuid(intent.getStringExtra(INSPECTION_UUID).orEmpty(), "inspections") as Inspect
    }

    override fun content() {
        // Content renders nothing until onStart has set the inspection.
        inspection?.let { inspection ->
            DSL.v(InspectionModule::class.java) {
                val module: InspectionModule = Anvil.currentView()
                module.inspection(inspection)
                module.topBarTitle(getString(R.string.add_module_information))
                module.activity(this@InspectionModuleFilterActivity)
            }
        }
    }
}
