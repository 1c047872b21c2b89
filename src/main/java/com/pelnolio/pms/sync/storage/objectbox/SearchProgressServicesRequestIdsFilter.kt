/*
 * Adds a condition that Request.cardTitle contains the search query text. It is joined with and()
 * to any conditions already on the builder.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search
import io.objectbox.query.QueryBuilder

internal class SearchProgressServicesRequestIdsFilter(private val search: Search) :
    (QueryBuilder<Request>) -> QueryBuilder<Request> {
    override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> =
        queryBuilder.and().contains(Request_.cardTitle, search.query)
}
