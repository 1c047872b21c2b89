/*
 * Pushes local model changes to the server one item at a time. A call to sync fills itemsQueue
 * with the syncable items, and startSync takes the first one and picks discard, delete, create,
 * copy or update. Each route call ends in a callback that dequeues the item and starts the next
 * one, so requests run in sequence. syncIdsInProgress stops the same id from being sent again
 * while its request is open. Results are dispatched as per-type actions.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import android.util.Log

import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.raulccabreu.redukt.actions.Action
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.CreatableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.ReadableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.UpdateableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.UpdatableModel

abstract class BaseSyncMiddleware<T : UpdatableModel>(context: Context) : BaseSyncPicturesMiddleware<T>(context) {

    private var tag: String = BaseSyncMiddleware::class.java.simpleName
    /**
     * LinkedHashSet keeps insertion order, so firstOrNull always takes the oldest pending item,
     * and equal items are queued only once.
     */
    val itemsQueue: MutableSet<T> = LinkedHashSet()
    /**
     * Ids are added by callCreate, callUpdate and callDiscard, and removed only when that item's
     * callback finds it in the queue.
     */
    val syncIdsInProgress: MutableSet<Int> = LinkedHashSet()

    /**
     * Action names are computed once, at construction, through getActionName.
     */
    private val createAction = getActionName("create")

    private val createdAction = getActionName("created")

    private val copyAction = getActionName("copy")

    private val copiedAction = getActionName("copied")

    private val updateAction = getActionName("update")

    private val updatedAction = getActionName("updated")

    private val discardAction = getActionName("discard")

    private val removeAction = getActionName("remove")

    private val syncErrorAction = getActionName("sync_error")

    fun sync(state: AppState, list: Collection<T>) {
        // A non-empty queue means the previous run is still going, so the new list is dropped, not
        // merged.
        if (itemsQueue.isNotEmpty()) {
            android.util.Log.d(tag, "Sync ${getContentType()} is in progress, ${itemsQueue.size} items")
            return
        }
        if (list.isEmpty()) {
            android.util.Log.d(tag, "The list of ${getContentType()} is empty")
            return
        }
        // If no item passes isSyncable, startSync returns at once and nothing is sent.
        itemsQueue.addAll(list.filter { it.isSyncable() })
        android.util.Log.d(tag, "Start sync ${getContentType()}, ${itemsQueue.size} items")
        startSync(state)
    }

    private fun startSync(state: AppState) {
        if (itemsQueue.isEmpty()) return
        sync(state, itemsQueue.firstOrNull()) { item ->
            if (itemsQueue.remove(item)) {
                syncIdsInProgress.remove(item.id)
                startSync(state)
            } else {
                // If the item is no longer in the queue, the whole run is abandoned and both sets
                // are cleared, so the next sync call can start fresh.
                syncIdsInProgress.clear()
                itemsQueue.clear()
            }
        }
    }

    private fun sync(state: AppState, content: T?, callback: (T) -> Unit) {
        content ?: return
        // Branch order decides the case. An item with both discard and pendingDestroy set is
        // discarded, not deleted.
        when {
            content.discard -> callDiscard(state, content, callback)
            content.pendingDestroy -> callDelete(state, content, callback)
            else -> syncAddAndUpdate(state, content, callback)
        }
    }

    private fun syncAddAndUpdate(state: AppState, content: T, callback: (T) -> Unit) {
        when {
            // canAdd is checked before canCopy, so an item that allows both is created, not
            // copied.
            content.canAdd() -> callCreate(state, createAction, createdAction, content, callback)
            content.canCopy() -> callCreate(state, copyAction, copiedAction, content, callback)
            content.canUpdate() -> callUpdate(state, content, callback)
            else -> callback(content)
        }
    }

    private fun callCreate(state: AppState, actionName: String, nextActionName: String, content: T, callback: (T) -> Unit) {
        // as? gives null for a route that is not a CreatableRoute, and the item is passed on
        // without a request.
        val route = getRoute(state) as? CreatableRoute<T>
        if (route == null) {
            callback(content)
            return
        }
        // Create and copy need isCreated() to be true, while update, discard and delete need it to
        // be false.
        if (!content.isCreated()) {
            android.util.Log.e(tag, "Cannot create or copy an old ${content.javaClass.simpleName}")
            callback(content)
            return
        }
        if (content.syncError) {
            android.util.Log.e(tag, "Cannot create or copy ${content.javaClass.simpleName} with sync error flagged")
            callback(content)
            return
        }
        // add returns false when this id already has a request open, so the item is skipped.
        if (!syncIdsInProgress.add(content.id)) {
            callback(content)
            return
        }
        create(actionName, route, content) { model: T?, notification ->
            if (!handleError(content, notification) && model != null) {
                // The server model is copied with the local uuid and sent together with the local
                // id.
                dispatch(Action(nextActionName, NewItemPayload(content.id, model.baseCopy(uuid = content.uuid))))
            }
            // The callback runs on both success and error, so the queue always moves on.
            callback(content)
        }
    }

    private fun callUpdate(state: AppState, content: T, callback: (T) -> Unit) {
        if (content.isCreated()) {
            android.util.Log.e(tag, "Cannot update a new ${content.javaClass.simpleName}")
            callback(content)
            return
        }
        // Items already flagged with a sync error, and items that are not dirty, are skipped.
        if (content.syncError || !content.dirty) {
            callback(content)
            return
        }
        if (!syncIdsInProgress.add(content.id)) {
            callback(content)
            return
        }
        update(updateAction, getRoute(state), content, handleResponse(content, updatedAction, callback))
    }

    /**
     * The server's copy of the item is fetched and dispatched under the update action name, not
     * the discard one.
     */
    private fun callDiscard(state: AppState, content: T, callback: (T) -> Unit) {
        if (content.isCreated()) {
            android.util.Log.e(tag, "Cannot discard a new ${content.javaClass.simpleName}")
            callback(content)
            return
        }
        // This is always false when the method is called from sync, which only sends discard items
        // here.
        if (!content.discard) {
            callback(content)
            return
        }
        if (!syncIdsInProgress.add(content.id)) {
            callback(content)
            return
        }
        get(discardAction, getRoute(state) as ReadableRoute<T>, content, handleResponse(content, updateAction, callback))
    }

    private fun callDelete(state: AppState, content: T, callback: (T) -> Unit) {
        val route = getRoute(state) as? RemovableRoute<T>
        if (route == null) {
            callback(content)
            return
        }
        if (content.isCreated()) {
            android.util.Log.w(tag, "Cannot delete a new ${content.javaClass.simpleName}")
            callback(content)
            return
        }
        if (!content.pendingDestroy) {
            callback(content)
            return
        }
        // Unlike the other calls, delete does not add the id to syncIdsInProgress.
        remove(removeAction, route, content, handleResponse(content, removeAction, callback))
    }

    /**
     * Builds the completion shared by update, discard and delete. It dispatches the returned model
     * under the given action only when there was no error.
     */
    private fun handleResponse(content: T, action: String, callback: (T) -> Unit): (T?, HttpNotification?) -> Unit {
        return { model: T?, notification: HttpNotification? ->
            if (!handleError(content, notification) && model != null) {
                dispatch(action, model)
            }
            callback(content)
        }
    }

    /**
     * Any notification counts as an error. Only non-server errors dispatch the sync_error action,
     * so after a server error the item stays unflagged and can be picked up by a later run.
     */
    private fun handleError(content: T, httpNotification: HttpNotification?): Boolean {
        return if (httpNotification != null) {
            if (!httpNotification.isServerError()) {
                dispatch(syncErrorAction, content)
            }
            true
        } else {
            false
        }
    }

    private fun dispatch(action: String, content: T) {
        dispatch(Action(action, content))
    }

}
