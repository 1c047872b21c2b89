/*
 * Uploads progress histories through the inherited sync when the network returns, on
 * SYNC_PROGRESSES, and after a Progress record is created or updated. getProgressHistoriesToSync
 * chooses which histories may be sent. It holds back any history whose progress, or one of that
 * progress's services, is still dirty, so histories wait until their progress is clean.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.BaseSyncMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.ProgressHistoryRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory

class ProgressHistoriesMiddleware(context: Context): BaseSyncMiddleware<ProgressHistory>(context) {
    override fun getContentType(): String = "progress_history"

    override fun getRoute(state: AppState): RemovableRoute<ProgressHistory> {
        return ProgressHistoryRoutes(getCredentials(state), state.getSubproject())
    }

    @BeforeActions("NETWORK_ON", "SYNC_PROGRESSES")
    fun syncProgressHistories(state: AppState, action: Action<*>) {
        sync(state, getProgressHistoriesToSync(state))
    }

    @AfterActions("UPDATE_RECORD", "CREATED_RECORD")
    fun syncProgressHistoriesByProgressCreated(state: AppState, action: Action<*>) {
        // Creating or updating any other record type does not trigger a sync.
        action.payload as? Progress ?: return

        syncProgressHistories(state, action)
    }

    fun getProgressHistoriesToSync(state: AppState): List<ProgressHistory> {
        val dirtyProgressIds = getDirtyProgressIds(state)
        // Drafts and histories with a progressId of 0 or less are skipped. For example, while
        // progress 7 is dirty, every history of progress 7 waits. Sorting by date sends older
        // entries first.
        return state.progressHistories.values.filter { !it.draft && it.progressId > 0 && it.progressId !in dirtyProgressIds }
                .sortedBy { it.date }
    }

    fun getDirtyProgressIds(state: AppState): List<Int> {
        val progressIdsWithDirtyServices = (state.progressServices.filter { it.value.dirty }).map { it.value.progressId }.toSet()
        val dirtyProgressIds = (state.progresses.filter { it.value.dirty }).map { it.value.id }.toSet()

        // The set union removes duplicates, so a progress that is dirty and also has dirty
        // services appears only once.
        return (dirtyProgressIds + progressIdsWithDirtyServices).toList()
    }
}
