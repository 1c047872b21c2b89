/*
 * Drives sign-in, project loading, download and upload through ActionCreator against the shared
 * store, with AppStart's local server running once for the whole class. Each step dispatches and
 * then polls the store state until a condition holds, because results arrive asynchronously. The
 * upload is confirmed on both sides: the server's data must hold the edited notes, and the local
 * scope must no longer be dirty.
 */
package br.com.pelnolio.pms.middlewares

import android.os.Looper
import br.com.pelnolio.pms.AppStart
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import com.pelnolio.pms.sync.models.AppState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in and sync through the app's own middlewares, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncRoundTripTest {

    /**
     * A getter, so each read sees the store's current state rather than a value captured at
     * construction.
     */
    private val state get() = DpmsApplication.redukt.state

    /**
     * Polls for up to 20 seconds, idling the main looper so that posted work runs, then sleeping
     * 50 ms. check throws IllegalStateException with the label once the deadline passes.
     */
    private fun await(what: String, done: (AppState) -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done(state)) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun signsInDownloadsAndUploadsAnEditedScope() {
        ActionCreator.instance.login("ana@pms.example", "field123")
        await("sign-in") { it.signedIn }
        assertEquals(1, state.user?.id)
        ActionCreator.instance.loginCompleted()
        await("projects") { it.projects.isNotEmpty() }
        // Index 1 takes the second subproject in the loaded list, so at least two must have
        // arrived.
        ActionCreator.instance.selectSubproject(state.subprojects[1])

        ActionCreator.instance.syncAll()
        await("download") { it.scopes.isNotEmpty() && !it.isSync }
        assertEquals(listOf(1, 2, 3), state.requests.keys.sorted())

        val scope = state.scopes.getValue(1)
        ActionCreator.instance.update(scope.copy(flexibleColumns = scope.flexibleColumns + ("notes" to "Valves DN80")))
        ActionCreator.instance.syncScopes()
        await("upload") { AppStart.server?.data?.find("scopes", 1)?.path("notes")?.asText() == "Valves DN80" }
        // The dirty flag is checked in a separate wait, since the local answer can be reduced
        // after the server already holds the notes.
        await("upload answer") { it.scopes[1]?.dirty == false }
    }

    /**
     * JvmStatic puts these methods on the class itself, as JUnit 4 requires for BeforeClass and
     * AfterClass, so one server serves every test here.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }
}
