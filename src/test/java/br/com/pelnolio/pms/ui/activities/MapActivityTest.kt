package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.widget.TextView
import br.com.pelnolio.pms.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {

    @Test
    fun showsTheLocationItIsOpenedWith() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
            .putExtra("LAT", -23.5).putExtra("LONG", -46.6)
            .putExtra(MapActivity.FLEXIBLE_TYPE, "Scope").putExtra(MapActivity.FLEXIBLE_ID, 1)
            .putExtra(MapActivity.COLUMN_ID, 1)
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val map = activity.supportFragmentManager.findFragmentById(R.id.map)!!
        assertEquals("-23.5, -46.6", (map.view as TextView).text.toString())
    }
}
