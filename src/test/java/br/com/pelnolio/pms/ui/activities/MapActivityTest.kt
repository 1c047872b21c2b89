/*
 * Opens MapActivity with intent extras that name a flexible record type, its id and a column. The
 * first test passes coordinates in LAT and LONG and reads them back as text from the map
 * fragment's view. The second loads a state holding a new datasheet, simulates a tap on the map
 * and confirms the dialog shown on back. It then checks the location saved in the store. Both
 * tests idle the main looper after setup so that work posted during the lifecycle has run before
 * anything is asserted.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.awaitStart
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.actions.Action
import com.google.android.gms.maps.model.LatLng
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.getLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {

    @Test
    fun showsTheLocationItIsOpenedWith() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
            .putExtra("LAT", -23.5).putExtra("LONG", -46.6)
            .putExtra(MapActivity.FLEXIBLE_TYPE, "Scope").putExtra(MapActivity.FLEXIBLE_ID, 1)
            .putExtra(MapActivity.COLUMN_ID, 1)
        // setup() runs create, start and resume, and the idle that follows drains what those steps
        // posted.
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val map = activity.supportFragmentManager.findFragmentById(R.id.map)!!
        // In this test environment the map fragment's view is a TextView showing "lat, long".
        assertEquals("-23.5, -46.6", (map.view as TextView).text.toString())
    }

    // A new datasheet's gps column has no value yet, which is no location; the spot tapped on the
    // map is saved on it when the user confirms.
    @Test
    fun savesTheTappedLocationOnANewDatasheet() {
        val store = DpmsApplication.redukt
        awaitStart()
        // The loaded state holds only datasheet -2, flagged new, and column 30 described as
        // "position". The intent below names both through FLEXIBLE_ID and COLUMN_ID.
        store.dispatch(Action("APP_STATE_LOADED", AppState(datasheets = mapOf(-2 to Datasheet(id = -2, new = true)),
                eavColumns = mapOf(30 to EavColumn(id = 30, description = "position")))), false)
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
            .putExtra(MapActivity.FLEXIBLE_TYPE, "Datasheet").putExtra(MapActivity.FLEXIBLE_ID, -2)
            .putExtra(MapActivity.COLUMN_ID, 30)
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // Calls the listener the activity registered, just as a tap at that spot would.
        activity.map!!.onMapClickListener!!.onMapClick(LatLng(-23.5, -46.6))
        // async is off only while back is pressed and the dialog is confirmed, so the actions
        // dispatched then are handled at once. It is switched back on before the assertion for the
        // tests that follow.
        ActionCreator.instance.async = false
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        ActionCreator.instance.async = true

        // getLocation reads the "position" column back as latitude, then longitude.
        assertEquals(listOf(-23.5, -46.6), store.state.datasheets[-2]!!.getLocation("position"))
    }
}
