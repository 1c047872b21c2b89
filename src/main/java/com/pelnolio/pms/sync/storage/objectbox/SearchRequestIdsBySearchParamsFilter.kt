/*
 * Assembles the Request search query in three stages: the field conditions, then an optional id
 * restriction, then a status restriction. The field loop passes the returned builder from one
 * field to the next. The later two stages add their conditions to that same builder, so their
 * return values are not kept.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.storage.objectbox.search.RequestSearchField
import io.objectbox.query.QueryBuilder

internal class SearchRequestIdsBySearchParamsFilter(
    private val requestFieldParams: List<RequestSearchField>,
    private val state: AppState,
    private val requestIds: IntArray?,
    private val search: Search,
) : (QueryBuilder<Request>) -> QueryBuilder<Request> {
    override fun invoke(it: QueryBuilder<Request>): QueryBuilder<Request> {
        var query = it

        // The flag is true only for the first field, at index 0.
        requestFieldParams.forEachIndexed { i, requestSearchField ->
            query = requestSearchField.addFilter(state, query, i == 0)
        }

        // A null requestIds skips the id restriction entirely.
        requestIds?.let { query.and().`in`(Request_.id, it) }

        // An empty statusIds list adds no status condition, so any status matches.
        if(search.statusIds.isNotEmpty()){
            query.and().`in`(Request_.requestStatusId, search.statusIds.toIntArray())
        }

        return query
    }
}
