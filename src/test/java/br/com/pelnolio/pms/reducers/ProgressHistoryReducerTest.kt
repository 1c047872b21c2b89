package br.com.pelnolio.pms.reducers

import android.os.Looper
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.payloads.CreatePayload
import com.github.raulccabreu.redukt.actions.Action
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgressHistoryReducerTest {

    private val statuses = mapOf(1 to ProgressStatus(id = 1, i18nId = "pending"), 2 to ProgressStatus(id = 2, i18nId = "in_progress"))
    private val progress = Progress(id = 5, progressStatusId = 1, quantity = 200.0)
    private val store get() = DpmsApplication.redukt

    // The Application's own load runs first, then the given state is put in through the store.
    private fun load(state: AppState) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!store.state.stateStarted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        store.dispatch(Action("APP_STATE_LOADED", state), false)
    }

    private fun statusOfProgress() = store.state.progressStatuses[store.state.progresses[5]!!.progressStatusId]?.i18nId

    // The history screen opens a draft, fills it in and creates it: the history replaces the draft,
    // is ready to be sent, has its daily quantity worked out, and the progress is in progress.
    @Test
    fun recordsAProgressHistory() {
        load(AppState(progressStatuses = statuses, progresses = mapOf(5 to progress)))

        store.dispatch(Action("CREATE_DRAFT_PROGRESS_HISTORY", CreatePayload(store.state.nextAvailableId, progress)), false)
        val draft = progress.getDraftHistory(store.state)!!
        store.dispatch(Action("CREATE_PROGRESS_HISTORY", draft.baseHistoryCopy(accumulatedProgress = 0.25, draft = false, dirty = false)), false)

        val history = store.state.progressHistories.values.single()
        assertTrue(history.id == draft.id && history.canAdd() && history.isSyncable())
        assertEquals(50.0, history.dailyQuantity!!, 0.0)
        assertEquals("in_progress", statusOfProgress())
    }

    // Deleting the only history the server holds keeps it, flagged, for the server's delete, and
    // puts the progress back to pending.
    @Test
    fun deletingTheLastSyncedHistoryPutsTheProgressBackToPending() {
        val history = ProgressHistory(id = 9, progressId = 5, accumulatedProgress = 0.5)
        load(AppState(progressStatuses = statuses, progresses = mapOf(5 to progress.copy(progressStatusId = 2)),
                progressHistories = mapOf(9 to history)))

        store.dispatch(Action("DELETE_PROGRESS_HISTORY", history), false)

        assertTrue(store.state.progressHistories[9]!!.pendingDestroy)
        assertEquals("pending", statusOfProgress())
    }
}
