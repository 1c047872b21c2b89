package br.com.pelnolio.pms

import br.com.pelnolio.pms.ui.activities.LoginActivity
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsCategoryActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsBacklogActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PlanningAndPerformanceActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesByRequestActivity
import br.com.pelnolio.pms.ui.activities.requests.RequestsBacklogActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeServicesActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesBacklogActivity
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

        signInToTheMainScreen(app)

        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().containsAll(listOf("A", "North Plant Maintenance - Boiler house", "Overview")))
    }

    @Test
    fun eachScreenGroupOpensFromTheSignedInState() {
        val app = AppRunner()
        app.launch()
        // Picking the subproject downloads it: the lists fill without "Sync now".
        signInToTheMainScreen(app)
        app.step("wait:3")

        listOf(
            "Request" to RequestsBacklogActivity::class.java,
            "Scoping" to ScopesBacklogActivity::class.java,
            "Planning" to PlanningAndPerformanceActivity::class.java,
            "Performance" to ProgressesByRequestActivity::class.java,
            "Inspection" to InspectionsBacklogActivity::class.java
        ).forEach { (item, screen) ->
            app.step("press:Workflow")
            app.step("press:$item")
            assertEquals(screen, app.activity.javaClass)
        }
        assertTrue(app.texts().contains("DPMSID 1  →  Replace boiler valves"))
        app.step("press:Datasheet")
        assertEquals(DatasheetsCategoryActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().contains("Daily reports"))
        ScopeServicesActivity.open(app.activity, 1)
        app.settle()
        assertEquals(ScopeServicesActivity::class.java, app.activity.javaClass)
    }

    private fun signInToTheMainScreen(app: AppRunner) {
        signIn(app, "field123")
        app.step("press:North Plant Maintenance - Boiler house")
        app.step("tap:284,434")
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
