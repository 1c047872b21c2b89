/*
 * Picks the latest non-draft ProgressServiceHistory for one progress service, ignoring entries
 * pending destroy; taking the first after a descending date sort gives null when nothing matches.
 */
package com.pelnolio.pms.sync.models.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressServiceHistory

object ProgressServiceHistoryHelper {

    fun getLastHistory(state: AppState, progressServiceId: Int): ProgressServiceHistory? =
            state.progressServiceHistories.values
                    .asSequence()
                    .filter { !it.draft && it.progressServiceId == progressServiceId && !it.pendingDestroy }
                    .sortedByDescending { it.date }
                    .firstOrNull()
}
