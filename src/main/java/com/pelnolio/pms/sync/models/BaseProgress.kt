/*
 * Derives a progress item's figures from the History records in AppState stored under historyName.
 * Only records whose parentId matches this item's id and that are neither drafts nor pending
 * destruction are used. The newest of these by date feeds actualProgress, actualQuantity and the
 * penultimate values, which all fall back to 0.0 when there is no history. calculateHistory
 * completes a new or edited History: it takes or derives a daily quantity through
 * getHistoryDailyQuantity and recalculateAccumulatedQuantity, turns it into a share of quantity,
 * and returns a copy marked non-draft and dirty.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import org.threeten.bp.LocalDate

interface BaseProgress : FlexibleEditable {

    /**
     * When null, histories returns null, so every derived figure falls back to 0.0 and
     * getDraftHistory returns null.
     */
    val historyName: String?

    @JsonIgnore
    fun unit(state: AppState): String? {
        return ""
    }

    @get:JsonIgnore
    val isExtra: Boolean

    @JsonIgnore
    fun penultimateProgress(state: AppState): Double {
        val actualProgress: Double = actualProgress(state)
        val lastHistory = lastHistory(state)
        val dailyProgress = lastHistory?.dailyProgress ?: 0.0
        // Subtracts the latest day's share from the accumulated total, so 0.6 accumulated with 0.2
        // daily gives 0.4. When both are equal, as with 0.3 and 0.3, the accumulated value is
        // returned instead of 0.0.
        return if (actualProgress != dailyProgress) actualProgress - dailyProgress else actualProgress
    }

    @JsonIgnore
    fun penultimateQuantity(state: AppState): Double {
        val actualQuantity: Double = actualQuantity(state)
        val lastHistory: History? = lastHistory(state)
        // Applies the same rule as penultimateProgress to quantities.
        val dailyQuantity: Double = (if (lastHistory != null) lastHistory.dailyQuantity else null) ?: 0.0
        return if (actualQuantity != dailyQuantity) actualQuantity - dailyQuantity else actualQuantity
    }

    fun actualProgress(state: AppState): Double {
        val lastHistory: History? = lastHistory(state)
        val res: Double? = lastHistory?.accumulatedProgress
        return res ?: 0.0
    }

    @JsonIgnore
    fun actualQuantity(state: AppState): Double {
        val lastHistory: History? = lastHistory(state)
        val res: Double? = lastHistory?.accumulatedQuantity
        return res ?: 0.0
    }

    fun lastHistory(state: AppState): History? {
        // Picks the history with the latest date, or null when the list is null or empty.
        return histories(state)?.maxWithOrNull(Comparator { o1 , o2 -> o1.date.compareTo(o2.date)})
    }

    @JsonIgnore
    fun lastHistoryDate(state: AppState): LocalDate? {
        return lastHistory(state)?.date
    }

    @JsonIgnore
    fun histories(state: AppState): List<History>? {
        return historyName?.let{hName -> state.histories(hName)?.filter{ h -> (h.parentId == id) && !h.draft && !h.pendingDestroy }}
    }

    val histories: List<History>?

    val quantity: Double?

    val workingHours: Double?

    val crewSize: Int

    val crews: Int

    // The crew values as the stored entities read them (ProgressCursor reads these).
    @get:JsonIgnore
    val crewSize_2: Int

    @get:JsonIgnore
    val crews_2: Int

    @JsonIgnore
    fun calculateMinPercentageForInputValidation(state: AppState): Double {
        val history = lastHistory(state)
        var res: Double? = history?.accumulatedProgress
        if (res == null) {
            // Without a stored progress share, derives one from quantities. 30 done against
            // quantity 0.0 gives Infinity and 0.0/0.0 gives NaN, and both are reset to 0.0 below.
            res = ((history?.accumulatedQuantity) ?: 0.0) / (quantity ?: 0.0)
            if ( res.isNaN() || res.isInfinite() ) {
                res = 0.0
            }
        }
        return res
    }

    @JsonIgnore
    fun getDraftHistory(state: AppState): History? {
        // Unlike histories, drafts are searched without the pendingDestroy filter, and the last
        // match in list order wins.
        return historyName?.let{ h ->
            state.histories(h)?.lastOrNull { his ->
                (his.parentId == id) && his.draft
            }
        }
    }

    @JsonIgnore
    fun isCanceled(state: AppState): Boolean

    @JsonIgnore
    fun canDelete(state: AppState): Boolean

    @JsonIgnore
    fun canCancel(state: AppState): Boolean

    @JsonIgnore
    fun isDone(state: AppState): Boolean

    @JsonIgnore
    fun canEdit(state: AppState): Boolean

    @JsonIgnore
    fun canShowHistories(state: AppState): Boolean

    @JsonIgnore
    fun canEditHistories(state: AppState): Boolean

    @JsonIgnore
    fun canDuplicate(state: AppState): Boolean

    fun getHistoryDailyQuantity( state: AppState, history: History, isNewHistory: Boolean ): Double? {
        val accumulatedQuantity: Double? = recalculateAccumulatedQuantity(state, history.accumulatedProgress, history.dailyQuantity, isNewHistory)
        return if (isNewHistory) {
            // A new entry's daily quantity is its accumulated quantity minus the current one, so
            // 50 recalculated against 40 gives 10.
            accumulatedQuantity?.minus(actualQuantity(state))
        } else {
            // Shift the stored daily quantity by the change of the accumulated quantity
            val historys = histories(state)?.associateBy { it.id }
            val updatedHistory = historys?.get(history.id)
            var deltaAccumulatedQuantity = (updatedHistory?.accumulatedQuantity ?: 0.0)
            val hAccumulatedQuantity = history.accumulatedQuantity
            // With a stored accumulated quantity of 50 and a stored daily quantity of 10, an
            // edited accumulated quantity of 60 gives a delta of 10 and a daily quantity of 20. A
            // missing stored entry or stored daily quantity yields 0.0.
            deltaAccumulatedQuantity = if (hAccumulatedQuantity != null) hAccumulatedQuantity  - deltaAccumulatedQuantity else 0.0
            var dailyQuantity = 0.0
            updatedHistory?.dailyQuantity?.let {
                dailyQuantity = it + deltaAccumulatedQuantity
            }
            dailyQuantity
        }
    }

    @JsonIgnore
    fun calculateHistory( state: AppState, history: History, isNewHistory: Boolean ): History {
        val dailyQuantity = history.dailyQuantity ?: getHistoryDailyQuantity(state, history, isNewHistory)
        var dailyProgress: Double? = null
        quantity?.let { dQuantity ->
            if (dailyQuantity != null) {
                // With a quantity of 200, a daily quantity of 20 gives 0.1. If either value is
                // null, dailyProgress stays null and becomes 0.0 below.
                dailyProgress = dailyQuantity / dQuantity
            }
        }
        // dailyHours is the entry's own crewSize times crews times workingHours.
        return history.baseHistoryCopy(dailyProgress = dailyProgress ?: 0.0, dailyQuantity = dailyQuantity, dailyHours = history.crewSize * history.crews * history.workingHours, draft = false, dirty = true)
    }

    @JsonIgnore
    fun recalculateAccumulatedQuantity( state: AppState, accumulatedProgress: Double?, dailyQuantity: Double?, isNewHistory: Boolean = true ): Double {
        // A known progress share wins, so 0.5 of quantity 200 gives 100. Otherwise the daily
        // quantity is added to a base: the latest accumulated quantity for a new entry, or
        // penultimateQuantity when editing, so 40 plus 10 gives 50. A null daily quantity yields
        // 0.0.
        return accumulatedProgress?.let { it * (quantity ?: 0.0) } ?: let {
            val penultimateQuantity = if (isNewHistory) lastHistory(state)?.accumulatedQuantity ?: 0.0 else penultimateQuantity(state)
            dailyQuantity?.let{ penultimateQuantity + it } ?: 0.0
        }
    }
}
