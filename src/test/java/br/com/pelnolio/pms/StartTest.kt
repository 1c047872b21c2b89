package br.com.pelnolio.pms

import br.com.pelnolio.pms.ui.activities.LoginActivity
import br.com.pelnolio.pms.ui.activities.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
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

    @Test
    fun signingInAndPickingTheSubprojectReachesTheMainScreen() {
        val app = AppRunner()
        app.launch()

        signIn(app, "field123")
        app.step("press:North Plant Maintenance - Boiler house")
        app.step("tap:284,434")

        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().containsAll(listOf("A", "North Plant Maintenance - Boiler house", "Overview")))
    }

    @Test
    fun aWrongPasswordKeepsLoginAndShowsTheError() {
        val app = AppRunner()
        app.launch()

        signIn(app, "wrong")

        assertEquals(LoginActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().contains(app.activity.getString(R.string.user_not_logged)))
    }

    private fun signIn(app: AppRunner, password: String) {
        app.step("type:Email=ana@pms.example")
        app.step("type:Password=$password")
        app.step("press:Log in")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }
}
