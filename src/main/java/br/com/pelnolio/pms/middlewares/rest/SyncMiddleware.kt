/*
 * Polls the server to learn which sync routes have news, then batch-fetches only those routes and
 * stores what comes back. requestPolling runs before SYNC_ALL or REQUEST_POLLING and hands the
 * routes with news to ActionCreator.batch. batch runs before REQUEST_BATCH and handles each
 * received content: it deletes the inactive records, saves the rest through BatchHelper and
 * refreshes state. For eav_columns content, it also requests the values of every lookup column.
 * Each startAsync call is paired with a completeAsync call under the same key, either the action
 * name or the polling type.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware
import br.com.pelnolio.pms.middlewares.rest.polls.PollRoutesFactory
import br.com.pelnolio.pms.models.payloads.BatchPayload
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import br.com.pelnolio.pms.utils.BatchHelper

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.SyncRoutes
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

import java.text.ParseException

class SyncMiddleware(context: Context) : SignedInRestMiddleware(context) {

    @Throws(ParseException::class)
    @BeforeActions("SYNC_ALL", "REQUEST_POLLING")
    fun requestPolling(state: AppState, action: Action<*>) {
        ActionCreator.instance.startAsync(action.name)
        // A payload that is not a String, including null, falls back to "POLLING_ALL", so SYNC_ALL
        // with no payload polls every route.
        val pollingType = action.payload as? String ?: "POLLING_ALL"
        val pollRoutes = PollRoutesFactory.getPollRoutes(state, pollingType)
        SyncRoutes(getCredentials(state), getSubproject(state))
                .polling(pollRoutes,
                        { parsePollingResult(pollingType, pollRoutes, it); ActionCreator.instance.completeAsync(action.name) },
                        { dispatch(Action("REQUEST_FAILED", it)); ActionCreator.instance.completeAsync(action.name) })
    }

    private fun parsePollingResult(pollingType: String, pollRoutes: PollRoutes, polls: List<Poll>) {
        // If two polls share a name, associateBy keeps the last one.
        val pollsMap = polls.associateBy { it.name }
        // Only routes whose poll reports news are fetched in the batch
        val routes = PollRoutes()
        // A route survives only if a poll with its name exists and reports news > 0. News of 0,
        // null news or a missing poll all drop the route.
        routes.addAll(pollRoutes.filter { pollsMap[it.name]?.news?.let { it > 0 } ?: false })
        ActionCreator.instance.batch(pollingType, routes)
    }

    @BeforeAction(action = "REQUEST_BATCH")
    fun batch(state: AppState, action: Action<*>) {
        val payload = action.payload as BatchPayload
        val type = payload.pollingType
        val routes = payload.pollRoutes
        // With no routes, it completes with an empty key and returns before startAsync or any
        // network call.
        if (routes.isEmpty()) {
            ActionCreator.instance.completeAsync("")
            return
        }
        ActionCreator.instance.startAsync(type)
        SyncRoutes(getCredentials(state), getSubproject(state))
                .batch(routes,
                        { dispatchReceived(state, it as BatchContent<Any>) },
                        { ActionCreator.instance.completeAsync(type) },
                        { ActionCreator.instance.completeAsync(type) })
    }

    private fun <T : Any> dispatchReceived(state: AppState, content: BatchContent<T>) {
        receiveBatch(state, content)
        fetchNestedLookups(content.name, content.data)
    }

    private fun <T : Any> receiveBatch(state: AppState, content: BatchContent<T>) {
        // The content name selects the entity class. The unchecked cast relies on converter
        // returning the class matching the data.
        val clazz = SyncConstants.converter(content.name) as Class<T>
        // Inactive records are deleted before the active content is saved.
        ObjectBox.removeAll(content.inactives, clazz)

        BatchHelper.saveContent(clazz, state, content) { map, syncDate ->
            ActionCreator.instance.refreshState(RefreshStatePayload(content.name, map, syncDate, content.inactives))
        }
    }

    /**
     * Only eav_columns has nested lookups. Any other name does nothing here.
     */
    private fun <T> fetchNestedLookups(name: String, data: List<T>) {
        when (name) {
            "eav_columns" -> fetchNeededLookupValues(data.filterIsInstance(EavColumn::class.java))
        }
    }

    private fun fetchNeededLookupValues(list: List<EavColumn>) {
        // Reads the global store's current state, not the state passed to batch.
        val state = DpmsApplication.redukt.state
        // Each column is populated so its type description can be checked. Every lookup column
        // triggers one fetch by its id.
        list.filter { EavColumnPopulator.populate(state, it).columnTypeDescription == "lookup" }
                .forEach { ActionCreator.instance.fetchLookupFieldsValue(it.id) }
    }
}
