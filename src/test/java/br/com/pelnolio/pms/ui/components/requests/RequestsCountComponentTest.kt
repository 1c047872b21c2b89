/*
 * Checks that RequestsCountComponent renders one TextView that starts at "0" in white with padding
 * and margin sized in dp. setCount must change that same view's text rather than add a child.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.app.Activity
import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestsCountComponentTest {

    @Test
    fun rendersTheCountAndUpdatesTheSameViewWhenItChanges() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val component = RequestsCountComponent(activity)
        activity.setContentView(component)

        val count = component.getChildAt(0) as TextView
        assertEquals("0", count.text.toString())
        assertEquals(Color.WHITE, count.currentTextColor)
        val density = activity.resources.displayMetrics.density
        // The dp values are compared in pixels, for example at density 2.0 a 12 px left padding
        // and a 2 px left margin.
        assertEquals((6 * density).toInt(), count.paddingLeft)
        assertEquals(density.toInt(), (count.layoutParams as RelativeLayout.LayoutParams).leftMargin)

        component.setCount(3)

        // One child that is still the same instance shows the view was updated, not replaced.
        assertEquals(1, component.childCount)
        assertSame(count, component.getChildAt(0))
        assertEquals("3", count.text.toString())
    }
}
