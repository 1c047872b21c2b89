/*
 * Keeps progress records in step with the remote API. When the network comes back or a sync is
 * requested, it syncs every progress and then sends a cancel request for each one flagged
 * pendingCancel. On PROGRESS_TITLES it looks up titles in local storage and reports them. Each
 * cancel request is wrapped in startAsync and completeAsync under the key "CANCEL_PROGRESS".
 * Success dispatches CANCELED_PROGRESS with the server response, and failure dispatches
 * SYNC_ERROR_PROGRESS with the local record.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.payloads.TitlePayload
import com.pelnolio.pms.sync.storage.objectbox.Queries

class ProgressMiddleware(context: Context): FlexibleMiddleware<Progress>(context) {

    override fun getRoute(state: AppState): RemovableRoute<Progress> {
        return ProgressRoutes(getCredentials(state), getSubproject(state))
    }

    @AfterAction(action = "PROGRESS_TITLES")
    fun getProgressTitles(state: AppState, action: Action<TitlePayload>) {
        // If the payload is null, or the query returns null, nothing is reported. Otherwise the
        // found titles go out through progressTitlesResult.
        action.payload?.let { payload ->
            Queries.getProgressTitles(state, payload)?.let { titles ->
                ActionCreator.instance.progressTitlesResult(titles)
            }
        }
    }

    @AfterAction(action = "CANCEL_PROGRESS")
    fun syncCanceledProgress(state: AppState, action: Action<*>) {
        // The payload is cast directly to Progress. Records no longer marked pendingCancel are
        // ignored, so no request is made for them.
        val canceledProgress = action.payload as Progress
        if (!canceledProgress.pendingCancel) return;
        cancelProgress(state, canceledProgress);
    }

    private fun cancelProgress(state: AppState, canceledProgress: Progress) {
        val routes = ProgressRoutes(getCredentials(state), getSubproject(state))
        // The async key is opened before the request is sent, so that the success and failure
        // callbacks can each close it with completeAsync.
        ActionCreator.instance.startAsync("CANCEL_PROGRESS")
        routes.cancel(
            canceledProgress,
            { response ->
                dispatch(Action(type = "CANCELED_PROGRESS", payload = response))
                ActionCreator.instance.completeAsync("CANCEL_PROGRESS")
            },
            {
                // On failure the local record is dispatched, not a response, because there is no
                // usable response to send.
                dispatch(Action(type = "SYNC_ERROR_PROGRESS", payload = canceledProgress))
                ActionCreator.instance.completeAsync("CANCEL_PROGRESS")
            },
            {
                // The third callback passes its argument to error under the same key and does not
                // call completeAsync.
                error("CANCEL_PROGRESS", it)
            }
        )
    }

    @BeforeActions(filter = arrayOf("NETWORK_ON", "SYNC_PROGRESSES"))
    fun syncProgresses(state: AppState, action: Action<*>) {
        // The sync of all progresses is started first. After that, each flagged record gets its
        // own request. For example, two progresses with pendingCancel give two
        // startAsync("CANCEL_PROGRESS") calls.
        sync(state, state.progresses.values)

        state.progresses.values
            .filter { it.pendingCancel }
            .forEach {
                cancelProgress(state, it)
            }
    }

    override fun getContentType() = "progress"

    override fun getSyncContentType() = "progresses"

}
