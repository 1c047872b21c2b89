/*
 * Round-trips an AppState through ObjectBoxStorage. It saves a user, the sign-in flag, a sync
 * date, two requests and a datasheet with one photo and one signature. It then closes and rebuilds
 * the store with ObjectBox, reloads through the callback of loadContent, and checks those values
 * on the result. The store must already be open when saveContent runs, and close runs after each
 * test so the next build starts from a closed store.
 */
package com.pelnolio.pms.sync.storage

import android.content.Context
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import java.io.File
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ObjectBoxStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() = ObjectBox.close()

    @Test
    fun aSavedStateComesBackAfterTheStoreIsReopened() {
        // A fixed instant, so the Date compared after the reload is the same exact millisecond.
        val synced = Date(1_700_000_000_000)
        val photo = Picture(id = 11, uuid = "p-1", imageableId = 5, imageableType = "Datasheet", comment = "crack", dirty = true)
        val signature = Picture(id = 12, uuid = "s-1", imageableId = 5, imageableType = "Datasheet", isSignature = true)
        val state = AppState(
            user = User(id = 7, name = "Ana", email = "ana@example.org", subprojectId = 3),
            signedIn = true,
            lastSyncDates = mapOf("requests" to synced),
            requests = linkedMapOf(
                1 to Request(id = 1, reason = "Leak", flexibleColumns = mutableMapOf("height" to 3)),
                2 to Request(id = 2, reason = "Paint", updatedAt = synced)
            ),
            datasheets = linkedMapOf(5 to Datasheet(id = 5, uuid = "d-5", pictures = listOf(photo), signatures = listOf(signature)))
        )

        // DpmsApplication opened the store at start.
        ObjectBoxStorage.saveContent(context, state)
        // Closing and rebuilding makes the load go through a newly built store on the same files.
        ObjectBox.close()

        ObjectBox.build(context)
        var loaded: AppState? = null
        // The result is only set inside the callback, and loaded!! below throws unless the
        // callback ran before loadContent returned.
        ObjectBoxStorage.loadContent(context) { loaded = it }

        val restored = loaded!!
        assertTrue(File(context.filesDir, "objectbox").isDirectory)
        assertEquals("Ana", restored.user?.name)
        assertTrue(restored.signedIn)
        assertEquals(synced, restored.lastSyncDates["requests"])
        // Both the keys and their order 1, 2 must survive the round trip, as laid out by
        // linkedMapOf.
        assertEquals(listOf(1, 2), restored.requests.keys.toList())
        assertEquals("Leak", restored.requests[1]?.reason)
        // The value is cast to Number and read with toInt, so the check passes whatever numeric
        // type the stored 3 comes back as.
        assertEquals(3, (restored.requests[1]?.flexibleColumns?.get("height") as Number).toInt())
        assertEquals(synced, restored.requests[2]?.updatedAt)
        val datasheet = restored.datasheets[5]!!
        // The photo must come back only under pictures and the signature only under signatures,
        // each with its own uuid.
        assertEquals(listOf("p-1"), datasheet.pictures.map { it.uuid })
        assertEquals("crack", datasheet.pictures[0].comment)
        assertEquals(listOf("s-1"), datasheet.signatures.map { it.uuid })
    }
}
