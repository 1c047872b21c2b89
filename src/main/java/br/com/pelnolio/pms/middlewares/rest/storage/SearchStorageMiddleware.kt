/*
 * Runs the search held in AppState after SEARCH or REFRESH_SEARCH and dispatches the result via
 * ActionCreator.searchResult. Both actions share one path, so a refresh repeats the stored search
 * unchanged. When state holds no search, nothing is dispatched.
 */
package br.com.pelnolio.pms.middlewares.rest.storage

import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.SearchObjectBox

class SearchStorageMiddleware : BaseAnnotatedMiddleware<AppState>() {

    @AfterAction(action = "SEARCH")
    fun search(state: AppState, action: Action<Search>) {
        search(state)
    }

    @AfterAction(action = "REFRESH_SEARCH")
    fun refreshSearch(state: AppState, action: Action<*>) {
        search(state)
    }

    private fun search(state: AppState) {
        state.search?.let {
            // The search name picks the entity class, and that class fixes the type parameter
            // passed on to SearchObjectBox.
            val convertedType = SyncConstants.converter(it.name)
            ActionCreator.getInstance().searchResult(fetchSearch(state, it, convertedType))
        }
    }

    private fun <T> fetchSearch(state: AppState, search: Search, clazz: Class<T>): ChangeStatePayload {
        return SearchObjectBox(clazz, search, 100).search(state)
    }

}
