package br.com.pelnolio.pms

import android.os.Looper
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.database.LookupDatabaseMiddleware
import br.com.pelnolio.pms.reducers.sync.LookupReducer
import com.github.raulccabreu.redukt.Redukt
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.states.StateListener
import com.pelnolio.pms.sync.api.pms.api.SyncApi
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldValue
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DpmsApplicationTest {

    private val lookup = LookupFieldsValue(eavColumnId = 7, values = listOf(LookupFieldValue(value = "3", text = "Three")))

    // The manifest's Application starts the store, loads the saved state (APP_STATE_LOADED sets
    // stateStarted), and then an action reaches its reducer and its middleware.
    @Test
    fun startsTheStoreAndAnActionReachesItsReducerAndMiddleware() {
        assertTrue(RuntimeEnvironment.getApplication() is DpmsApplication)
        awaitStart()

        DpmsApplication.redukt.dispatch(Action("RECEIVED_LOOKUP_FIELDS_VALUE", lookup), false)

        assertEquals(lookup.values, DpmsApplication.redukt.state.lookupFieldsValue[7]?.values)
        assertNotNull(ObjectBox.boxStore?.boxFor(LookupFieldsValue::class.java)?.get(7))
    }

    // SyncRoutes tells SyncApi of each batch page; the watcher that the Application registers
    // makes it the main screen's sync percentage: the page at 100 of 250 records is 40 %.
    @Test
    fun aBatchPageMovesTheSyncPercentage() {
        awaitStart()
        ActionCreator.instance.async = false
        SyncApi.instance.notify(100, 250)
        ActionCreator.instance.async = true

        assertEquals(40.0, DpmsApplication.redukt.state.syncPercentage, 0.0)
    }

    // A store with one first-commit reducer and middleware: the reducer's state is kept and the
    // listener is told once.
    @Test
    fun aStoreRunsItsReducerAndMiddlewareAndTellsTheListenerOnce() {
        val store = Redukt(AppState())
        store.reducers.add(LookupReducer())
        store.middlewares.add(LookupDatabaseMiddleware())
        var calls = 0
        store.listeners.add(object : StateListener<AppState> {
            override fun hasChanged(newState: AppState, oldState: AppState) =
                    newState.lookupFieldsValue != oldState.lookupFieldsValue
            override fun onChanged(state: AppState) { calls++ }
        })

        store.dispatch(Action("RECEIVED_LOOKUP_FIELDS_VALUE", lookup), false)

        assertEquals(lookup.values, store.state.lookupFieldsValue[7]?.values)
        assertNotNull(ObjectBox.boxStore?.boxFor(LookupFieldsValue::class.java)?.get(7))
        assertEquals(1, calls)
    }
}

/** Runs the main looper until the Application has loaded the saved state (stateStarted). */
fun awaitStart() {
    val deadline = System.currentTimeMillis() + 10_000
    while (!DpmsApplication.redukt.state.stateStarted && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(DpmsApplication.redukt.state.stateStarted)
}
