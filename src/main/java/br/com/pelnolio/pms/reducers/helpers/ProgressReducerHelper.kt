/*
 * Pure helpers that check whether a progress still has confirmed history, and that return new
 * AppState copies with a progress added, replaced, removed or given another status. Each
 * state-changing method copies the progresses map, changes the copy and wraps it in state.copy, so
 * the incoming state is not modified. The existence checks scan the whole progressHistories and
 * progressServices maps and skip drafts and entries marked pendingDestroy or pendingCancel.
 */
package br.com.pelnolio.pms.reducers.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory

object ProgressReducerHelper {

    /**
     * Returns true at the first history of the same progress that has a different id and is
     * neither a draft nor pending destroy. For example, if only the given history and one draft
     * exist, the result is false.
     */
    fun doOtherHistoriesExist(
            state: AppState,
            progressHistory: ProgressHistory
    ): Boolean {
        val histories = state.progressHistories.values
        histories.forEach { hst ->
            if ((hst.progressId == progressHistory.progressId) &&
                    (!hst.draft) &&
                    (!hst.pendingDestroy) &&
                    (hst.id != progressHistory.id)) {
                return true
            }
        }

        return false
    }

    fun doOtherHistoriesExist(
            state: AppState,
            progressService: ProgressService,
            progressServiceHistory: ProgressServiceHistory
    ): Boolean {

        // A service counts when it belongs to the same progress, is not pending destroy or cancel,
        // and hasHistory reports the given service history for it. The passed service itself is
        // not excluded from this check.
        val servicesExists = state.progressServices.values
                .any {
                    it.progressId == progressService.progressId &&
                            !it.pendingDestroy &&
                            !it.pendingCancel &&
                            it.hasHistory(state, progressServiceHistory)
                }

        // This check ignores the service history: any non-draft, non-pending-destroy history of
        // the same progress makes the result true.
        val progressHistoriesExists = state.progressHistories.values
                .any {
                    it.progressId == progressService.progressId &&
                            !it.draft &&
                            !it.pendingDestroy
                }

        return servicesExists || progressHistoriesExists
    }

    /**
     * Runs the same two checks as the overload above, but the service test calls hasHistory
     * without a specific service history.
     */
    fun doOtherProgressServiceExistHistories(
            state: AppState,
            progressService: ProgressService
    ): Boolean {
        val servicesExists = state.progressServices.values
                .any {
                    it.progressId == progressService.progressId &&
                            !it.pendingDestroy &&
                            !it.pendingCancel &&
                            it.hasHistory(state)
                }

        val progressHistoriesExists = state.progressHistories.values
                .any {
                    it.progressId == progressService.progressId &&
                            !it.draft &&
                            !it.pendingDestroy
                }

        return servicesExists || progressHistoriesExists
    }

    fun changeProgressStatus(
            state: AppState,
            progressId: Int,
            status: String
    ) = run {
        // An unknown progressId returns the same state object untouched.
        val progress = state.progresses[progressId]
        progress?.let {
            state.copy(progresses = state.progresses.toMutableMap().apply {
                put(progress.id, changeProgressStatus(state, progress, status))
            })
        } ?: state
    }

    fun changeProgressStatus(
            state: AppState,
            progress: Progress,
            status: String
    ): Progress {

        // If the status string resolves to no status, the progress comes back unchanged.
        val progressStatus = state.getProgressStatus(status)

        return progressStatus?.let {
            progress.copy(progressStatusId = it.id, progressStatus = progressStatus)
        } ?: progress
    }

    fun setProgress(state: AppState, progress: Progress) = state.copy(
            progresses = state.progresses.toMutableMap().apply { put(progress.id, progress) }
    )

    fun remove(state: AppState, id: Int) = state.copy(
            progresses = state.progresses.toMutableMap().apply {
                remove(id)
            })

    fun update(state: AppState, progress: Progress) = state.copy(
            progresses = state.progresses.toMutableMap().apply {
                put(progress.id, progress)
            })

}
