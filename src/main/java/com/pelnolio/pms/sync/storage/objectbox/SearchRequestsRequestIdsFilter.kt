/*
 * Narrows a Request query by title text and, when statusIds is given, by status, joining each part
 * with and() onto the incoming builder.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.batch.Search

import io.objectbox.query.QueryBuilder

import kotlin.collections.toIntArray

class SearchRequestsRequestIdsFilter(private val search: Search) : (QueryBuilder<Request>) -> QueryBuilder<Request> {

    override fun invoke(builder: QueryBuilder<Request>): QueryBuilder<Request> {
        // apply hands back the same builder, so an empty statusIds skips the in() condition
        // instead of matching nothing; statusIds [2, 5] keeps requests with status 2 or 5.
        return builder
                .apply { if (search.statusIds.isNotEmpty()) and().`in`(Request_.requestStatusId, search.statusIds.toIntArray()) }
                .and().contains(Request_.cardTitle, search.query)
    }
}
