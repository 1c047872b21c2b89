/*
 * Lets a waiting caller block on a CountDownLatch until a sync round finishes. The caller sets
 * countDownLatch; while it is null, the load and completion handlers do nothing. After the app
 * state loads and the state has started, the middleware either starts polling, if signed in, or
 * releases the latch at once. After each completed async action, a check is posted to the main
 * looper one second later and releases the latch only if no sync is still running.
 */
package br.com.pelnolio.pms.middlewares

import android.os.Handler
import android.os.Looper

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.synchronization.DpmsSyncJob

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SynchronizationMiddleware : BaseAnnotatedMiddleware<AppState>() {
    /**
     * Public and mutable so the waiting side can install a latch; the null check in each handler
     * is what turns this middleware off.
     */
    var countDownLatch: CountDownLatch? = null
    private val handler = Handler(Looper.getMainLooper())

    @BeforeAction(action = "SCHEDULE_SYNC_JOB")
    fun scheduleDmpsSyncJob(state: AppState, action: Action<*>) {
        // Only schedules the job asynchronously; the latch is not touched here.
        DpmsSyncJob.jobRequest.scheduleAsync()
    }

    @AfterAction(action = "APP_STATE_LOADED")
    fun appStateLoaded(state: AppState, action: Action<*>) {
        if (countDownLatch == null) {
            return
        }

        // Reads the live state from the application's store rather than the state argument.
        if (DpmsApplication.getRedukt().state.stateStarted) {
            sync()
        }
    }

    @AfterAction(action = "ASYNC_COMPLETED")
    fun asyncCompleted(state: AppState, action: Action<*>) {
        if (countDownLatch == null) {
            return
        }
        asyncCompletedCallback.invoke()
    }

    private fun sync() {
        if (DpmsApplication.getRedukt().state.signedIn) {
            val asc = ActionCreator.getInstance()
            asc.polling()
        } else {
            // When not signed in there is nothing to poll, so the waiter is released immediately.
            countDownLatch?.countDown()
        }
    }

    /**
     * A var so it can be replaced; by default isSync is read when the delayed task runs, 1000 ms
     * after completion, not when the action arrived.
     */
    var asyncCompletedCallback: () -> Unit = {
        handler.postDelayed(
                {
                    if (!DpmsApplication.getRedukt().state.isSync) {
                        countDownLatch?.countDown()
                    }
                },
                TimeUnit.SECONDS.toMillis(1L)
        )
    }
}
