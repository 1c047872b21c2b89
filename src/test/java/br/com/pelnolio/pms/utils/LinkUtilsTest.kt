/*
 * Checks LinkUtils.openLink on a plain activity. A link without a scheme opens as https through an
 * ACTION_VIEW intent. An empty link, or a link opened without forceOpen that no activity takes,
 * returns false and starts nothing.
 */
package br.com.pelnolio.pms.utils

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkUtilsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun opensALinkWithoutSchemeOverHttps() {
        assertTrue(LinkUtils.openLink(activity, "example.org/page", forceOpen = true))

        // nextStartedActivity pops the intent the shadow recorded, so each started intent is seen
        // once.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/page", started.dataString)
    }

    @Test
    fun opensNothingWithoutALinkOrAnActivityThatTakesIt() {
        assertFalse(LinkUtils.openLink(activity, "", forceOpen = true))
        assertFalse(LinkUtils.openLink(activity, "http://example.org"))
        // Null here shows that neither of the two calls recorded an intent.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
