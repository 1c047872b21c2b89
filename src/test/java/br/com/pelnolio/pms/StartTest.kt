package br.com.pelnolio.pms

import br.com.pelnolio.pms.ui.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launchSignedOutGoesThroughTheSplashesToLogin() {
        val app = AppRunner()

        app.launch()

        assertEquals(LoginActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().containsAll(listOf("[Email: ]", "[Password: ]", "Log in")))
    }
}
