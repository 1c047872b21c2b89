package br.com.pelnolio.pms.reducers.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.Identifier

object InspectReducerHelper {

    fun setInspect(state: AppState, inspect: Inspect) = state.copy(
            inspects = state.inspects.toMutableMap().apply { put(inspect.id, inspect) }
    )

    fun removeInspect(state: AppState, inspect: Inspect) = state.copy(
            inspects = state.inspects.toMutableMap().apply { remove(inspect.id) }
    )

    /**
     * Synced inspections that come without a uuid take the one already known in the state for
     * the same id, or a new one, so they can still be found by uuid.
     */
    fun assigningUuids(list: List<Inspect>, state: AppState): List<Inspect> = list.map {
        if (it.uuid.isNullOrEmpty()) it.copy(uuid = state.inspects[it.id]?.uuid ?: Identifier.generateUUID())
        else it
    }
}
