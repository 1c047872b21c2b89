package br.com.pelnolio.pms

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.LoginActivity
import br.com.pelnolio.pms.ui.activities.MainActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetDetailsActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetGroupItemsActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetItemsActivity
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsCategoryActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionsBacklogActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.PlanningAndPerformanceActivity
import br.com.pelnolio.pms.ui.activities.planning_performance.ServiceEditActivity
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesByRequestActivity
import br.com.pelnolio.pms.ui.activities.requests.RequestsBacklogActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeItemActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopeServicesActivity
import br.com.pelnolio.pms.ui.activities.scopes.ScopesBacklogActivity
import br.com.pelnolio.pms.ui.components.features.FeatureList
import com.github.raulccabreu.redukt.actions.Action
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceStatus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launchSignedOutGoesThroughTheSplashesToLogin() {
        val app = AppRunner()

        app.launch()

        assertEquals(LoginActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().containsAll(listOf("[Email: ]", "[Password: ]", "Log in")))
    }

    // Signed in, the app opens on the main screen again after a restart, until the user logs out. A form filled in
    // while the connection is down signs in once it is back.
    @Test
    fun signingInReachesTheMainScreenAlsoAfterARestartUntilLoggingOut() {
        val app = AppRunner()
        app.launch()

        app.step("network:off")
        signIn(app, "field123")
        assertEquals(LoginActivity::class.java, app.activity.javaClass)
        listOf("network:on", "press:Log in", "press:North Plant Maintenance - Boiler house", "tap:764,1244").forEach(app::step)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().containsAll(listOf("A", "North Plant Maintenance - Boiler house", "Overview")))

        app.step("restart")
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        listOf("press:A", "press:Log out", "press:Yes", "restart").forEach(app::step)
        assertEquals(LoginActivity::class.java, app.activity.javaClass)
    }

    // Each item is made from its template through its edit screen and listed after "Continue"; the inspection's
    // signature comes back from the signature screen.
    @Test
    fun aScopeAProgressAndAnInspectionAreCreatedFromTheirTemplates() {
        val app = signedInAndSynced()
        val create = listOf("press:Workflow", "press:%1\$s", "tap:764,1153", "press:%2\$s template", "press:Let's start")
        val complete = listOf("press:Next", "press:Complete%s", "press:Yes")

        (create.map { it.format("Scoping", "Scope") } + listOf("type:#1=Repl", "press:1 - Replace boiler valves - Unit 2",
                "type:#2=Flange check") + complete.map { it.format(" scoping") }).forEach(app::step)
        assertEquals(CreateCompleteActivity::class.java, app.activity.javaClass)
        app.step("press:Continue")
        assertTrue(app.texts().contains("3 Items"))

        (create.map { it.format("Performance", "Progress") } + listOf("type:#1=Insul", "press:3 - Insulate steam line",
                "type:#2=Pipes lagged") + complete.map { it.format(" performance") } + "press:Continue").forEach(app::step)
        assertTrue(app.texts().contains("3 Items"))

        (create.map { it.format("Inspection", "Inspection") } + listOf("press:Add module information",
                "press:1 - Replace boiler valves - Unit 2", "press:Next: Select a module", "press:Request", "press:Save",
                "type:#2=Valves checked", "press:Name and function", "drag:300,150,500,230", "type:#1=Ana Field, inspector",
                "press:Save", "press:#ic_simple_add_black_24dp", "press:#ic_simple_add_black_24dp", "pick:${picture()}")).forEach(app::step)
        assertTrue(app.texts().contains("Ana Field, inspector"))
        // The signature and the picture each took an id of their own, so the next record's id is still free.
        val state = DpmsApplication.redukt.state
        assertTrue(state.inspects.values.flatMap { it.pictures + it.signatures }.none { it.id == state.nextAvailableId })
        (complete.map { it.format("") } + "press:Continue" + "wait:5").forEach(app::step)
        assertTrue(app.texts().contains("Valves checked"))
        // Its picture and signature are sent once the server has numbered it.
        val uploads = AppStart.server!!.data.list("pictures").filter { it.path("imageable_type").asText() == "Inspection" }
        assertEquals(listOf(false, true), uploads.map { it.path("is_signature").asBoolean() }.sorted())
    }

    // A picture saved on a datasheet shows on its details screen without the remove icon or the
    // comment field, and its thumbnail opens the photo view.
    @Test
    fun aSavedPictureShowsReadOnlyOnTheDetailsScreenAndOpensInThePhotoView() {
        val app = signedInAndSynced("press:Datasheet", "press:Daily reports", "press:Daily report template", "press:Night shift",
                "tap:772,48", "press:Edit", "press:#ic_simple_add_black_24dp", "press:#ic_simple_add_black_24dp",
                "pick:${picture()}", "tap:772,48", "press:Yes")
        assertEquals(DatasheetDetailsActivity::class.java, app.activity.javaClass)

        val uuid = DpmsApplication.redukt.state.datasheets[2]!!.pictures.single().uuid
        val thumbnail = app.views().single { it.tag == uuid } as ViewGroup
        // The photo and its frame, with no remove icon; no comment field either.
        assertEquals(2, thumbnail.childCount)
        assertFalse(app.views().any { it.isShown && (it as? TextView)?.hint == app.activity.getString(R.string.add_a_comment) })
        thumbnail.performClick()
        app.settle()
        assertTrue(app.texts().contains("1 / 1"))
    }

    private fun picture() = File.createTempFile("picked", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }.path

    @Test
    fun eachScreenGroupOpensFromTheSignedInState() {
        // Picking the subproject downloads it: the lists fill without "Sync now".
        val app = signedInAndSynced()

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

    // Planning's Responsible drop-down starts on "All"; a responsible lists only their service, "All" both.
    @Test
    fun planningListsOnlyTheChosenResponsiblesServices() {
        val app = signedInAndSynced("press:Workflow", "press:Planning")
        assertTrue(app.texts().contains("[field: All]"))
        val services = { app.texts().filter { it.endsWith("•  Pipe insulation") } }

        listOf("tap:300,254", "press:Bruno Site").forEach(app::step)
        assertEquals(listOf("Item 2 / Service 1  •  Pipe insulation"), services())
        listOf("tap:300,254", "press:All").forEach(app::step)
        assertEquals(2, services().size)
    }

    // The history's "Other" number pad shows whole, so a typed value is confirmed with its OK.
    @Test
    fun theNumberPadShowsWholeAndConfirmsItsValueWithOk() {
        val app = signedInAndSynced("press:Workflow", "press:Performance", "press:DPMSID 3  →  Insulate steam line",
                "press:Item 1  •  1 Service", "tap:772,48", "press:Item histories", "tap:764,1244", "press:Other",
                "press:←", "press:6", "press:0")
        assertTrue(showsWhole(app, "OK"))
        app.step("press:OK")
        assertTrue(app.texts().contains("60%"))
    }

    // Each What's new slide shows its headline and body, and the typed search text reads whole.
    @Test
    fun whatsNewSlidesAndTheTypedSearchTextShowWhole() {
        val app = signedInAndSynced("press:A", "press:What's new")
        FeatureList[app.activity].forEach {
            assertTrue(it.subtitle, showsWhole(app, it.subtitle) && showsWhole(app, it.body))
            app.step("tap:396,1236")
        }
        listOf("back", "press:Workflow", "press:Scoping", "tap:772,48", "press:Notes", "type:#1=Jacket").forEach(app::step)
        assertTrue(showsWhole(app, "Jacket"))
    }

    // The services screen's Close and the datasheet groups' More, Less and Close show their words whole and still work.
    @Test
    fun theWordsOnIconButtonsShowWholeAndStillWork() {
        val app = signedInAndSynced("press:Workflow", "press:Scoping", "press:DPMSID 1  →  Replace boiler valves",
                "press:Item 1  •  2 Services", "tap:400,610")
        assertEquals(ScopeServicesActivity::class.java, app.activity.javaClass)
        assertWordsWhole(app)
        app.step("tap:36,28")
        assertEquals(ScopeItemActivity::class.java, app.activity.javaClass)

        listOf("back", "back", "press:Datasheet", "press:Daily reports", "press:Daily report template", "tap:750,134").forEach(app::step)
        assertWordsWhole(app)
        val collapsed = app.texts().size
        tapIconOfCard(app, "Night shift")
        assertTrue(app.texts().size > collapsed)
        assertWordsWhole(app)
        tapIconOfCard(app, "Night shift")
        assertEquals(collapsed, app.texts().size)
        tapIconOfCard(app, "Day shift")
        assertEquals(DatasheetGroupItemsActivity::class.java, app.activity.javaClass)
        assertWordsWhole(app)
        app.step("tap:40,32")
        assertEquals(DatasheetItemsActivity::class.java, app.activity.javaClass)
    }

    private fun tapIconOfCard(app: AppRunner, title: String) {
        val card = app.shown().filterIsInstance<TextView>().first { it.text.toString() == title }.parent as ViewGroup
        app.views(card).filterIsInstance<ImageView>().first { it.hasOnClickListeners() }.performClick()
        app.settle()
    }

    // Every tappable icon that shows a word is at least as large as its image.
    private fun assertWordsWhole(app: AppRunner) {
        val icons = app.shown().filterIsInstance<ImageView>().filter { it.hasOnClickListeners() && it.background is BitmapDrawable }
        assertTrue(icons.isNotEmpty())
        icons.forEach { assertTrue("${it.width}x${it.height} on ${app.activity.javaClass.simpleName}",
                it.width >= it.background.intrinsicWidth && it.height >= it.background.intrinsicHeight) }
    }

    // Not cut off by its parents, and tall enough for its lines.
    private fun showsWhole(app: AppRunner, text: String) = app.shown().filterIsInstance<TextView>().any {
        val seen = Rect()
        it.text.toString() == text && it.getGlobalVisibleRect(seen) && seen.height() == it.height &&
                it.height >= it.compoundPaddingTop + it.compoundPaddingBottom + it.layout.height
    }

    // Launched, signed in, the subproject downloaded, then the given steps.
    private fun signedInAndSynced(vararg steps: String) = AppRunner().also { app ->
        app.launch()
        signInToTheMainScreen(app)
        (listOf("wait:3") + steps).forEach(app::step)
    }

    private fun signInToTheMainScreen(app: AppRunner) {
        signIn(app, "field123")
        app.step("press:North Plant Maintenance - Boiler house")
        app.step("tap:764,1244")
    }

    // The error stays on the login screen until the right password signs in, and not after.
    @Test
    fun aWrongPasswordShowsTheErrorUntilTheRightOneSignsIn() {
        val app = AppRunner()
        app.launch()
        val error = app.activity.getString(R.string.user_not_logged)

        signIn(app, "wrong")
        assertEquals(LoginActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().contains(error))

        signInToTheMainScreen(app)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertFalse(app.texts().contains(error))
    }

    // A service's template section is its edit screen's second step, and what is typed there is kept.
    @Test
    fun aProgressServiceKeepsTheNotesTypedAtItsTemplateStep() {
        val app = AppRunner()
        app.launch()
        DpmsApplication.redukt.dispatch(Action("APP_STATE_LOADED", AppState(
                progressServiceStatuses = mapOf(1 to ProgressServiceStatus(id = 1, i18nId = "in_planning")),
                progressServices = mapOf(9 to ProgressService(id = 9, progressServiceStatusId = 1, eavTemplateId = 7)),
                columnTypes = mapOf(1 to ColumnType(1, "string")), eavSections = mapOf(7 to EavSection(id = 7, title = "General", eavTemplateId = 7)),
                eavColumns = mapOf(18 to EavColumn(id = 18, title = "Notes", description = "notes", columnTypeId = 1, eavSectionId = 7, eavTemplateId = 7)))), false)
        ServiceEditActivity.open(app.activity, 9)
        app.settle()

        app.step("press:Next")
        // The Notes field, the one field shown at this step, has no hint.
        app.step("type:#1=Fill checked")

        assertEquals("Fill checked", DpmsApplication.redukt.state.progressServices[9]!!.flexibleColumns["notes"])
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
