/*
 * Checks under Robolectric that the app's layouts and resources resolve. The first test inflates
 * layouts and looks up the view ids the screens depend on. The second reads one resource of each
 * kind, through the Context extensions color, dp and int and through the platform getters. Both
 * tests use one AppCompatActivity, which supplies the inflater, theme and resources.
 */
package br.com.pelnolio.pms.extensions

import android.graphics.Color
import android.view.LayoutInflater
import br.com.pelnolio.pms.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own activity, which
     * setup() drives through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theLayoutsInflateWithTheViewsTheCodeLooksUp() {
        val inflater = LayoutInflater.from(activity)
        assertNotNull(inflater.inflate(R.layout.carousel_layout, null).findViewById(R.id.carouselView))
        val picker = inflater.inflate(R.layout.fragment_dialog_date_picker, null)
        listOf(R.id.date_picker, R.id.button_ok, R.id.button_cancel).forEach { assertNotNull(picker.findViewById(it)) }
        // The map layout is set as content rather than inflated detached, so the fragment it
        // declares is added to supportFragmentManager, where the next line looks it up.
        activity.setContentView(R.layout.map_fragment)
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.map))
    }

    @Test
    fun eachKindOfResourceResolvesThroughTheContextExtensions() {
        val brandRed = activity.color(R.color.brand_red)
        // Only the channel ranges are checked, so any strong red passes, for example red 200 with
        // green 50.
        assertTrue(Color.red(brandRed) > 150 && Color.green(brandRed) < 100)
        assertTrue(activity.dp(R.dimen.gallery_image_size) > 0)
        assertTrue(activity.int(R.integer.badge_text_size) > 0)
        assertTrue(activity.getString(R.string.app_name).isNotEmpty())
        assertEquals("days", activity.resources.getQuantityString(R.plurals.days, 5))
        assertNotNull(androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.work_sans_regular))
        assertNotNull(activity.getDrawable(R.drawable.ic_dpms_splash))
    }
}
