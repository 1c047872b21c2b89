/*
 * Keeps the sync status maps current. A failed request triggers a status update request. When
 * REQUEST_SYNC_STATUS_UPDATE or ASYNC_COMPLETED arrives, the sync_error, dirty and discard maps
 * are queried from storage and dispatched through saveSyncStatus.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.SyncStatusPayload
import com.pelnolio.pms.sync.storage.objectbox.SyncStatusQueries

class SyncStatusMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "REQUEST_FAILED")
    fun requestSyncStatusAfterRequestFailed(state: AppState, action: Action<*>) {
        // The handler below listens for REQUEST_SYNC_STATUS_UPDATE, so a failure leads to the
        // status maps being queried again.
        ActionCreator.getInstance().requestSyncStatusUpdate()
    }

    @AfterActions(filter = ["REQUEST_SYNC_STATUS_UPDATE", "ASYNC_COMPLETED"])
    fun requestSyncStatusSearch(state: AppState, action: Action<*>) {
        // The arguments are positional, so their order must match the SyncStatusPayload
        // constructor: sync_error, then dirty, then discard.
        val payload = SyncStatusPayload(
                SyncStatusQueries.getStatusMap("sync_error"),
                SyncStatusQueries.getStatusMap("dirty"),
                SyncStatusQueries.getStatusMap("discard")
        )
        ActionCreator.getInstance().saveSyncStatus(payload)
    }

}
