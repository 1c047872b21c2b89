/*
 * Narrows a Request query to cards whose cardTitle contains search.query, joined with and() onto
 * the builder's existing conditions.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search

import io.objectbox.query.QueryBuilder

class SearchRequestsFilter(private val search: Search) : (QueryBuilder<Request>) -> QueryBuilder<Request> {

    override fun invoke(builder: QueryBuilder<Request>): QueryBuilder<Request> {
        return builder
                .and().contains(Request_.cardTitle, search.query)
    }
}
