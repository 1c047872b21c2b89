/*
 * Location picker screen: it loads a map fragment layout, reads the starting coordinates and the
 * target record and column from the intent extras, and keeps them in the LocationActions fields.
 * It re-renders only when the record it is editing changes in the state. On back it asks whether
 * to save, and it always leaves the screen afterwards.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*

class MapActivity : StateActivity(), LocationActions {

    override var flexibleId: Int? = null
    override var flexibleType: String? = null
    override var locationActivity: ReactiveActivity? = null

    override var map: GoogleMap? = null
    override var flexible: FlexibleEditable? = null
    override var column: EavColumn? = null
    override var longitude: Double? = null
    override var latitude: Double? = null

    override var columnId: Int? = null

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val view = currentView<TopActionBar>()
            view.title(getString(R.string.pick_a_location))
        }
    }

    // Left empty because initMap sets its own layout with setContentView.
    override fun content() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMap()
    }

    private fun initMap() {
        setContentView(R.layout.map_fragment)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        this.locationActivity = this
        // Missing coordinates fall back to 0.0, whether the key is absent or there are no extras
        // at all.
        latitude = this.intent.extras?.getDouble("LAT", 0.0) ?: 0.0
        longitude = this.intent.extras?.getDouble("LONG", 0.0) ?: 0.0
        // getInt gives 0 for a missing key when extras exist; these fields stay null only when the
        // intent carries no extras.
        flexibleId = this.intent.extras?.getInt("flexId")
        flexibleType = this.intent.extras?.getString("flexibleType")
        columnId = this.intent.extras?.getInt("colId")
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Without a known record id and type nothing counts as changed, so no re-render happens.
        val id = flexibleId ?: return false
        val type = flexibleType ?: return false

        return newState.getFlexible(id, type) != oldState.getFlexible(id, type)
    }

    override fun onChanged(state: AppState) {
        update(state)
    }

    override fun onBackPressed() {
        ConfirmationDialog(activity, getString(R.string.confirm_save_location)).apply {
            onConfirm {
                // Only a "yes" answer saves the location; any other answer still goes back without
                // saving.
                if (it == "yes") {
                    updateFlexible()
                }
                super@MapActivity.onBackPressed()
            }
        }.show()
    }

    companion object {

        const val COLUMN_ID = "colId"
        const val FLEXIBLE_TYPE = "flexibleType"
        const val FLEXIBLE_ID = "flexId"

        /**
         * The keys written here must match the ones initMap reads. The record type is stored as
         * the runtime class's simple name, which hasChanged later uses with the id to find the
         * record.
         */
        fun open(
            activity: AppCompatActivity,
            latLng: LatLng,
            flexibleEditable: FlexibleEditable,
            columnId: Int
        ) {
            val intent = Intent(activity, MapActivity::class.java).apply {
                putExtra("LAT", latLng.latitude)
                putExtra("LONG", latLng.longitude)
                putExtra(FLEXIBLE_TYPE, flexibleEditable::class.java.simpleName)
                putExtra(FLEXIBLE_ID, flexibleEditable.id)
                putExtra(COLUMN_ID, columnId)
            }
            activity.startActivity(intent)
        }

    }
}
