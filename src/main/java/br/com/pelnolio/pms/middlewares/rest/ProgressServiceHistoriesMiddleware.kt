/*
 * Uploads progress service history entries, but holds back any entry whose service, or whose
 * service's parent progress, still has local changes. It runs on NETWORK_ON and
 * SYNC_PROGRESS_SERVICES. It runs again after UPDATE_RECORD or CREATED_RECORD when the payload is
 * a Progress or a ProgressService. getDirtiesProgressServiceIds builds the blocked service ids,
 * and getProgressServiceHistoriesToSync uses them to choose which entries are sent and in what
 * order.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.BaseSyncMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressServiceHistoryRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory

class ProgressServiceHistoriesMiddleware(context: Context): BaseSyncMiddleware<ProgressServiceHistory>(context) {

    override fun getRoute(state: AppState): RemovableRoute<ProgressServiceHistory> {
        return ProgressServiceHistoryRoutes(getCredentials(state), getSubproject(state))
    }

    @BeforeActions(filter = arrayOf("NETWORK_ON", "SYNC_PROGRESS_SERVICES"))
    fun syncProgressServiceHistories(state: AppState, action: Action<*>) {
        sync(state, getProgressServiceHistoriesToSync(state))
    }

    @AfterActions(filter = arrayOf("UPDATE_RECORD", "CREATED_RECORD"))
    fun syncProgressServiceHistoriesByProgressServiceCreated(state: AppState, action: Action<*>) {
        // Safe casts are used so that payloads of any other type match neither check and cause no
        // sync.
        val createdService = action.payload as? ProgressService
        val createdProgress = action.payload as? Progress

        if (createdProgress != null || createdService != null) {
            syncProgressServiceHistories(state, action)
        }
    }

    fun getProgressServiceHistoriesToSync(state: AppState): List<ProgressServiceHistory> {
        val dirtiesProgressServiceIds = getDirtiesProgressServiceIds(state)

        // Drafts, entries with progressServiceId of zero or less, and entries under a blocked
        // service are dropped. The rest are sorted by ascending date. For example, if progress 7
        // is dirty and clean service 12 belongs to it, a history with progressServiceId 12 is held
        // back.
        return state.progressServiceHistories.values
            .filterNot { it.draft || it.progressServiceId <= 0 || dirtiesProgressServiceIds.contains(it.progressServiceId) }
            .sortedBy { it.date }
    }

    // Ids of progress services that are dirty themselves or belong to a dirty progress
    fun getDirtiesProgressServiceIds(state: AppState): List<Int> {
        // Collected into a set so the membership test in the next filter is a lookup.
        val dirtyProgressIdsSet = state.progresses.values
            .filter { it.dirty }
            .map { it.id }
            .toSet()
        val progressServicesIdsSet = state.progressServices.values
            .filter { it.dirty || it.progressId in dirtyProgressIdsSet }
            .map { it.id }
            .toSet()
        // The list comes from a set, so it holds each id once.
        return progressServicesIdsSet.toList()
    }

    override fun getContentType() = "progress_service_history"

}
