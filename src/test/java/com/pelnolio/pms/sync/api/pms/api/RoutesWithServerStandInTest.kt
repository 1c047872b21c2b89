/*
 * Runs the app's route classes against a PmsServer started for each test from its data file.
 * Results are checked through the callbacks and also directly in server.data. Route calls report
 * only through callbacks, so await joins a success and a failure callback into a CompletableFuture
 * and blocks until one fires. The BaseRoute endpoint is set as each server starts, and the server
 * is stopped after each test.
 */
package com.pelnolio.pms.sync.api.pms.api

import br.com.pelnolio.pms.server.PmsData
import br.com.pelnolio.pms.server.PmsServer
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.models.PollRoute
import com.pelnolio.pms.sync.models.PollRouteQuery
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.base.Model
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Credentials
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/**
 * The app's route classes against the server stand-in of stubs/, seeded from its data file.
 */
@RunWith(RobolectricTestRunner::class)
class RoutesWithServerStandInTest {
    /**
     * Each test instance starts a fresh server from the same file, so changes made by one test do
     * not reach another. The endpoint is set on BaseRoute before any route is built.
     */
    private val server = PmsServer(PmsData(File(PmsServer.DATA_FILE))).start().also { BaseRoute.setEndpoint(it.endpoint) }
    /**
     * Basic credentials from the same email and password used to log in; the login test expects
     * the returned user to carry exactly this value.
     */
    private val credentials = Credentials.basic("ana@pms.example", "field123")
    private val subproject = Subproject(id = 1, projectId = 1)

    @After
    fun stopServer() = server.stop()

    /**
     * A failure completes the future with an AssertionError, which get rethrows wrapped in
     * ExecutionException. get throws TimeoutException after 20 seconds if neither callback runs.
     * Tests that expect an error pass the two callbacks in swapped order, so the error completes
     * the future and a success fails the test.
     */
    private fun <T> await(call: (done: (T) -> Unit, failed: (Any) -> Unit) -> Unit): T {
        val result = CompletableFuture<T>()
        call({ result.complete(it) }, { result.completeExceptionally(AssertionError("unexpected: $it")) })
        return result.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun signsInAndRefusesWrongCredentials() {
        val user = await<User> { done, failed -> AuthRoutes().login("ana@pms.example", "field123", done, failed) }
        assertEquals(1, user.id)
        assertEquals(credentials, user.credentials)
        val subprojects = await<List<Subproject>> { done, failed -> AuthRoutes().allowedSubprojects(user, done, failed) }
        assertEquals(listOf("Boiler house", "Cooling towers"), subprojects.map { it.description })

        // The callbacks are swapped here, so the refused login's notification is the result. A
        // wrong password at login answers UNPROCESSABLE_ENTITY, while wrong credentials on a later
        // route answer 401.
        val refused = await<HttpNotification> { done, failed -> AuthRoutes().login("ana@pms.example", "wrong", failed, done) }
        assertEquals(HttpNotification.UNPROCESSABLE_ENTITY, refused.code)
        val stranger = user.copy(credentials = Credentials.basic("ana@pms.example", "wrong"))
        val unauthorized = await<HttpNotification> { done, failed -> AuthRoutes().allowedProjects(stranger, failed, done) }
        assertEquals(401, unauthorized.code)
    }

    @Test
    fun readsAListPageByPage() {
        val pages = mutableListOf<List<Inspect>>()
        // Pages arrive through the first callback, and the second marks the end. With page_size 2
        // and three inspections, the pages are [1, 2] and then [3].
        await<Unit> { done, failed ->
            InspectRoutes(credentials, subproject).fetch(mutableMapOf("page_size" to "2", "skip" to "0"),
                { pages.add(it) }, { done(Unit) }, failed)
        }
        assertEquals(listOf(listOf(1, 2), listOf(3)), pages.map { page -> page.map { it.id } })
    }

    @Test
    fun createsUpdatesAndDestroysAnItem() {
        val routes = DatasheetRoutes(credentials, subproject)
        val sent = Datasheet(subprojectId = 1, eavTemplateId = 5, uuid = "da7a-new", dirty = true, new = true,
            flexibleColumns = mutableMapOf("notes" to "Weekend shift"))
        // A call to the third callback also fails the test, through the string "failure".
        val created = await<Datasheet> { done, failed -> routes.create(sent, done, { failed("failure") }, failed) }
        assertEquals(8 to 8, created.id to created.number)
        assertEquals("Weekend shift", server.data.find("datasheets", 8)?.path("notes")?.asText())

        val changed = created.copy(dirty = true, flexibleColumns = mutableMapOf("notes" to "Sunday shift"))
        await<Datasheet> { done, failed -> routes.update(changed, done, { failed("failure") }, failed) }
        assertEquals("Sunday shift", server.data.find("datasheets", 8)?.path("notes")?.asText())

        // remove is given a copy flagged pendingDestroy, after which the server's data no longer
        // finds id 8.
        await<Datasheet> { done, failed -> routes.remove(created.copy(pendingDestroy = true), done, { failed("failure") }, failed) }
        assertNull(server.data.find("datasheets", 8))
    }

    @Test
    fun computesARecordedHistorysProgressAndAccumulatedFigures() {
        val sent = ProgressHistory(progressId = 1, date = LocalDate.of(2026, 12, 2), dailyQuantity = 12.0, dailyHours = 24.0,
            uuid = "4b15-new", dirty = true, new = true)
        val created = await<ProgressHistory> { done, failed ->
            ProgressHistoryRoutes(credentials, subproject).create(sent, done, { failed("failure") }, failed)
        }
        // The expected figures agree with a planned quantity of 120: a daily quantity of 12 is 12
        // / 120 = 0.1, and an accumulated quantity of 60 is 60 / 120 = 0.5.
        assertEquals(listOf(0.1, 60.0, 0.5, 72.0),
            created.run { listOf(dailyProgress, accumulatedQuantity, accumulatedProgress, accumulatedHours) })
    }

    @Test
    fun listsOnlyTheRecordsOfTheAskedSubproject() {
        val scopes = { id: Int ->
            await<List<Scope>> { done, failed ->
                ScopeRoutes(credentials, Subproject(id = id, projectId = 1)).fetch(mutableMapOf(), done, {}, failed)
            }
        }
        assertEquals(listOf(1, 2, 3), scopes(1).map { it.id })
        // The same call for subproject 2 returns nothing, so the route's subproject filters what
        // the server lists.
        assertEquals(emptyList<Int>(), scopes(2).map { it.id })
    }

    @Test
    fun uploadsAPictureThatTheItemThenShows() {
        // The upload is compared byte for byte below, so what matters is that these fixed bytes
        // come back unchanged.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, 0, 1, 2, 13, 10, 45, 45)) }
        val routes = InspectRoutes(credentials, subproject)
        val picture = Picture(uuid = "p-1", imageableId = 1, eavColumnId = 11, localFilePath = file.path, comment = "Flange")
        val uploaded = await<Picture> { done, failed -> routes.uploadPhoto(picture, false, done, failed) }
        // The server keeps uploaded files keyed by the id the upload returned.
        assertArrayEquals(file.readBytes(), server.data.files[uploaded.id])

        // Inspection 1 is fetched because the picture's imageableId ties it to that record.
        val inspect = await<Inspect> { done, failed -> routes.get(1, done, { failed("failure") }, failed) }
        assertEquals(listOf("p-1" to "Flange"), inspect.pictures.map { it.uuid to it.comment })
    }

    @Test
    fun pollsAndFetchesChangesInBatchPages() {
        // Deleting inspection 3 first makes it show up among the inactive ids of the batch below.
        await<Inspect> { done, failed ->
            InspectRoutes(credentials, subproject).remove(Inspect(id = 3, pendingDestroy = true), done, { failed("failure") }, failed)
        }
        // updated_at takes a "from..to" range string.
        val since = "2026-12-01T00:00:00.000Z..2027-12-01T00:00:00.000Z"
        val routes = PollRoutes().apply {
            add(PollRoute("requests", PollRouteQuery(mapOf("updated_at" to since,
                "request_statuses" to mapOf("i18n_id" to listOf("in_scoping", "in_planning", "in_performance"))))))
            add(PollRoute("inspections", PollRouteQuery(mapOf("updated_at" to since), mapOf("inspect_date" to "asc"))))
            // The window for units starts a day later than the others, and the poll below finds no
            // news for it.
            add(PollRoute("units", PollRouteQuery(mapOf("updated_at" to "2026-12-02T00:00:00.000Z..2027-12-01T00:00:00.000Z"))))
        }
        val polls = await<List<Poll>> { done, failed -> SyncRoutes(credentials, subproject).polling(routes, done, failed) }
        // Each poll pairs a route name with its count of changed records inside that route's
        // window.
        assertEquals(listOf("requests" to 3, "inspections" to 3, "units" to 0), polls.map { it.name to it.news })

        val received = mutableListOf<String>()
        // The extra parameters give the batch pages of 2. The batch takes the first page of each
        // route, then later pages of routes that have more.
        val sync = SyncRoutes(credentials, subproject, mutableMapOf("page_size" to "2", "skip" to "0"))
        await<Unit> { done, failed ->
            sync.batch(PollRoutes().apply { addAll(routes.take(2)) }, { content ->
                received.add("${content.name} ${content.data.map { (it as Model).id }} ${content.inactives.map { it.id }}")
            }, { done(Unit) }, failed)
        }
        // Inspections come in inspect_date ascending order, giving [2, 1], with the deleted 3
        // among the inactives. Request 3 arrives last, on the second page.
        assertEquals(listOf("requests [1, 2] []", "inspections [2, 1] [3]", "requests [3] []"), received)
    }
}
