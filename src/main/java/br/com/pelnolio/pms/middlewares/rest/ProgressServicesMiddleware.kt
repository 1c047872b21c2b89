/*
 * Keeps progress services in step with the remote API, including cancel and done operations. On
 * NETWORK_ON or SYNC_PROGRESS_SERVICES it syncs the services that have progressId above zero. It
 * then sends a cancel request for each service flagged pendingCancel and a done request for each
 * flagged pendingComplete. Each request is wrapped in startAsync and completeAsync under its own
 * key. Failure of either kind dispatches SYNC_ERROR_PROGRESS_SERVICE with the local record.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressServiceRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService

class ProgressServicesMiddleware(context: Context): FlexibleMiddleware<ProgressService>(context) {

    override fun getRoute(state: AppState): RemovableRoute<ProgressService> {
        return ProgressServiceRoutes(getCredentials(state), getSubproject(state))
    }

    @AfterAction(action = "CANCEL_PROGRESS_SERVICE")
    fun syncCanceledProgress(state: AppState, action: Action<*>) {
        // The payload is cast directly to ProgressService. Only records still marked pendingCancel
        // lead to a request.
        val canceledProgressService = action.payload as ProgressService
        if (!canceledProgressService.pendingCancel) return;
        cancelProgressService(state, canceledProgressService);
    }

    private fun cancelProgressService(state: AppState, canceledProgressService: ProgressService) {
        val routes = ProgressServiceRoutes(getCredentials(state), getSubproject(state))
        // Opened before the call so that either outcome callback can close it. The third callback
        // only reports through error.
        ActionCreator.instance.startAsync("CANCEL_PROGRESS_SERVICE")
        routes.cancel(
            canceledProgressService,
            { response ->
                dispatch(Action(type = "CANCELED_PROGRESS_SERVICE", payload = response))
                ActionCreator.instance.completeAsync("CANCEL_PROGRESS_SERVICE")
            },
            {
                dispatch(Action(type = "SYNC_ERROR_PROGRESS_SERVICE", payload = canceledProgressService))
                ActionCreator.instance.completeAsync("CANCEL_PROGRESS_SERVICE")
            },
            {
                error("CANCEL_PROGRESS_SERVICE", it)
            }
        )
    }

    @BeforeActions(filter = arrayOf("NETWORK_ON", "SYNC_PROGRESS_SERVICES"))
    fun syncProgressServices(state: AppState, action: Action<*>){
        // The order is sync, then cancels, then completions. The cancel and done loops read every
        // service, including those with progressId of zero or less that the sync skips. A service
        // flagged both pendingCancel and pendingComplete gets both requests.
        sync(state, getFilteredProgressServices(state))

        state.progressServices.values
            .filter { it.pendingCancel }
            .forEach {
                cancelProgressService(state, it)
            }

        state.progressServices.values
            .filter { it.pendingComplete }
            .forEach {
                doneProgressService(state, it)
            }
    }

    @AfterAction(action = "DONE_PROGRESS_SERVICE")
    fun doneProgressService(state: AppState, action: Action<*>) {
        // Only the id is taken from the payload. The flag is checked on the stored record, so the
        // method returns if that id is absent from state or no longer pendingComplete.
        val doneProgressServiceId = (action.payload as ProgressService).id
        val localProgressService = state.progressServices[doneProgressServiceId] ?: return

        if (!localProgressService.pendingComplete) return;

        doneProgressService(state, localProgressService)
    }

    /**
     * Unlike cancel, done is given only success and failure callbacks, and both close the
     * "DONE_PROGRESS_SERVICE" key.
     */
    private fun doneProgressService(state: AppState, progressService: ProgressService) {
        val routes = ProgressServiceRoutes(getCredentials(state), getSubproject(state))
        ActionCreator.instance.startAsync("DONE_PROGRESS_SERVICE")
        routes.done(
            progressService,
            { response ->
                dispatch(Action(type = "PROGRESS_SERVICE_COMPLETE", payload = response))
                ActionCreator.instance.completeAsync("DONE_PROGRESS_SERVICE")
            },
            {
                dispatch(Action(type = "SYNC_ERROR_PROGRESS_SERVICE", payload = progressService))
                ActionCreator.instance.completeAsync("DONE_PROGRESS_SERVICE")
            }
        )
    }

    /**
     * Services whose progressId is zero or negative are left out of the sync.
     */
    fun getFilteredProgressServices(state: AppState) = state.progressServices.values.filter { it.progressId > 0 }

    override fun getContentType() = "progress_service"

    override fun getSyncContentType() = "progress_services"

}
