/*
 * Answers schedule filter actions by running storage queries after the action and dispatching the
 * result through ActionCreator.scheduleResult. Each handler reads its filter from AppState rather
 * than from the action payload, so the filter must already be in state. When the filter is null,
 * nothing is dispatched. The payload carries the name of the triggering action, so receivers can
 * tell which query produced it.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.SchedulePayload
import com.pelnolio.pms.sync.storage.objectbox.Queries

class ScheduleFilterStorageMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "FILTER_BY_SCHEDULE")
    fun filterRequests(state: AppState, action: Action<ScheduleFilter>) {
        state.scheduleFilter?.let {
            // converter turns the filter's name into the entity class that the request query runs
            // against.
            val convertedType = SyncConstants.converter(it.name)
            val payload = SchedulePayload(Queries.filterRequests(convertedType, it), action.name)
            ActionCreator.getInstance().scheduleResult(payload)
        }
    }

    @AfterAction(action = "FILTER_BY_SCHEDULE_ALL_RESPONSIBLES")
    fun filterRequestsByAllResponsibles(state: AppState, action: Action<ScheduleAllResponsiblesFilter>) {
        state.scheduleAllResponsiblesFilter?.let {
            val convertedType = SyncConstants.converter(it.name)
            // This path reads scheduleAllResponsiblesFilter, a separate field from scheduleFilter,
            // and calls the all-responsibles query.
            val payload = SchedulePayload(Queries.filterRequestsAllResponsibles(convertedType, it), action.name)
            ActionCreator.getInstance().scheduleResult(payload)
        }
    }

    @AfterAction(action = "FILTER_INSPECTS_BY_SCHEDULE")
    fun filterInspections(state: AppState, action: Action<ScheduleFilter>) {
        state.scheduleFilter?.let {
            // Unlike the two request handlers, the inspection query takes only the filter, with no
            // converted type.
            val payload = SchedulePayload(Queries.filterInspects(it), action.name)
            ActionCreator.getInstance().scheduleResult(payload)
        }
    }

}
