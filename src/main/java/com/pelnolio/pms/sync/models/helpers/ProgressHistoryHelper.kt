/*
 * Finds the latest saved history of one progress, skipping drafts and entries pending destroy,
 * sorting by date descending, or null if none remain.
 */
package com.pelnolio.pms.sync.models.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressHistory

object ProgressHistoryHelper {

    fun getLastHistory(state: AppState, progressId: Int): ProgressHistory? =
            state.progressHistories.values.asSequence()
                    .filter { !it.draft && it.progressId == progressId && !it.pendingDestroy }
                    .sortedByDescending { it.date }
                    .firstOrNull()
}
