/*
 * Adds or removes one scope, keyed by its id, in a copy of the scopes map. Each call returns a new
 * AppState and leaves the given one unchanged.
 */
package br.com.pelnolio.pms.reducers.helpers

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope

object ScopeReducerHelper {

    fun setScope(state: AppState, scope: Scope) = state.copy(
            scopes = state.scopes.toMutableMap().apply { put(scope.id, scope) }
    )

    fun removeScope(state: AppState, scope: Scope) = state.copy(
            scopes = state.scopes.toMutableMap().apply { remove(scope.id) }
    )
}
