/*
 * Narrows a Request query by a ScheduleFilter through Queries.applyScheduleFilter.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import io.objectbox.query.QueryBuilder

internal class FilterRequestsByFilter(private val filter: ScheduleFilter) :
    (QueryBuilder<Request>) -> QueryBuilder<Request> {
    override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
        var query = queryBuilder
        // On a null result the original builder is returned, so this function never yields null.
        query = Queries.applyScheduleFilter(filter, query) ?: query
        return query
    }
}
