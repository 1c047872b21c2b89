/*
 * Checks that ProgressServiceEditActivity finds the progress service it adds even when the store
 * has a backlog. A Busy middleware sleeps 5 ms before each of 100 queued BUSY actions, about 500
 * ms of work, and the activity is started with parentId 1 while that queue drains. The middleware
 * is removed before the assertion so that later tests on the shared store are not slowed.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.awaitStart
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProgressServiceEditActivityTest {

    class Busy : BaseAnnotatedMiddleware<AppState>() {
        @BeforeAction(action = "BUSY")
        fun busy(state: AppState, action: Action<*>) = Thread.sleep(5)
    }

    // Adding a service opens its edit screen on the new record even while the store is busy with
    // the actions queued before it.
    @Test
    fun anAddedServiceIsInTheStoreWhenItsEditScreenStarts() {
        val store = DpmsApplication.redukt
        awaitStart()
        store.dispatch(Action("APP_STATE_LOADED", AppState(progresses = mapOf(1 to Progress(id = 1)))), false)
        val busy = Busy().also { store.middlewares.add(it) }
        // Unlike the load above, these are dispatched with the default second argument; at 100 × 5
        // ms they keep the store busy for about half a second.
        repeat(100) { store.dispatch(Action<Any>("BUSY")) }

        val intent = Intent(RuntimeEnvironment.getApplication(), ProgressServiceEditActivity::class.java).putExtra("parentId", 1)
        val activity = Robolectric.buildActivity(ProgressServiceEditActivity::class.java, intent).setup().get()
        store.middlewares.remove(busy)

        assertNotNull(activity.progressService)
    }
}
