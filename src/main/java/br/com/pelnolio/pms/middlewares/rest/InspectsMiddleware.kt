/*
 * Pushes locally changed inspections to the server and sends pending approve and reject requests,
 * using the inherited sync. On NETWORK_ON or SYNC_INSPECTS, syncInspects populates each stored
 * inspect and passes the eligible ones to sync. It then fires one approve or reject request for
 * each flagged inspect. The DELETE_RECORD, APPROVE_INSPECT and REJECT_INSPECT hooks check current
 * state before reaching the same private helpers, which wrap each request in
 * startAsync/completeAsync and report the outcome as a new action.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.InspectPopulator

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.InspectRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

class InspectsMiddleware(context: Context): FlexibleMiddleware<Inspect>(context) {
    override fun getContentType(): String = "inspect"
    override fun getSyncContentType(): String = "inspections"

    override fun getRoute(state: AppState): RemovableRoute<Inspect> = InspectRoutes(getCredentials(state), state.getSubproject())

    @BeforeActions("NETWORK_ON", "SYNC_INSPECTS")
    fun syncInspects(state: AppState, action: Action<*>) {
        // Inspects pending destruction are only synced when they can be deleted
        val inspectsToSync: List<Inspect> = state.inspects.values
                .map { InspectPopulator.populate(state, it) }
                .filter { !(it.pendingDestroy && !(it.pendingDestroy && it.canDelete())) }

        sync(state, inspectsToSync)

        // Approve and reject work on the raw stored inspects, not on the populated copies passed
        // to sync.
        state.inspects.values
                .filter { it.pendingApprove }
                .forEach { approveInspect(state, it) }

        state.inspects.values
                .filter { it.pendingReject }
                .forEach { rejectInspect(state, it) }
    }

    @AfterAction("DELETE_RECORD")
    fun syncByDeleteInspect(state: AppState, action: Action<*>) {
        // Deletes of other record types are ignored; deleting an inspect reruns the whole sync
        // pass.
        action.payload as? Inspect ?: return

        syncInspects(state, action)
    }

    @AfterAction("REJECT_INSPECT")
    fun rejectInspect(state: AppState, action: Action<*>) {
        val inspect = action.payload as Inspect
        state.inspects[inspect.id]?.let {
            // Because let is inline, this return leaves rejectInspect itself, so an inspect that
            // is no longer flagged sends no request.
            if (!it.pendingReject) {
                return
            }
            rejectInspect(state, it)
        }
    }

    private fun rejectInspect(state: AppState, inspect: Inspect) {
        val routes = InspectRoutes(getCredentials(state), state.getSubproject())
        ActionCreator.instance.startAsync("REJECT_INSPECT")
        // Both callbacks call completeAsync, so the async started above is completed on success
        // and on failure. The response is tagged with the local uuid.
        routes.reject(inspect, { res ->
            dispatch(Action("REJECTED_INSPECT", res?.copy(uuid = inspect.uuid)))
            ActionCreator.instance.completeAsync("REJECT_INSPECT")
        }, {
            dispatch(Action("SYNC_ERROR_INSPECT", inspect))
            ActionCreator.instance.completeAsync("REJECT_INSPECT")
        })
    }

    @AfterAction("APPROVE_INSPECT")
    fun approveInspect(state: AppState, action: Action<*>) {
        val inspect = action.payload as Inspect
        state.inspects[inspect.id]?.let {
            if (!it.pendingApprove) {
                return
            }
            approveInspect(state, it)
        }
    }

    private fun approveInspect(state: AppState, inspect: Inspect) {
        val routes = InspectRoutes(getCredentials(state), state.getSubproject())
        ActionCreator.instance.startAsync("APPROVE_INSPECT")
        routes.approve(inspect, {
            // Unlike rejection, the approve response is dispatched unchanged.
            dispatch(Action("APPROVED_INSPECT", it))
            ActionCreator.instance.completeAsync("APPROVE_INSPECT")
        }, {
            dispatch(Action("SYNC_ERROR_INSPECT", inspect))
            ActionCreator.instance.completeAsync("APPROVE_INSPECT")
        })
    }
}
