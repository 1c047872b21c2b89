/*
 * Narrows a Request query through Queries.applyScheduleAllResponsiblesFilter. When that returns
 * null, the incoming builder is returned unchanged, so callers always get a non-null builder.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import io.objectbox.query.QueryBuilder

internal class FilterRequestsAllResponsiblesByFilter(private val filter: ScheduleAllResponsiblesFilter) :
    (QueryBuilder<Request>) -> QueryBuilder<Request> {
    override fun invoke(queryBuilder: QueryBuilder<Request>): QueryBuilder<Request> {
        var query = queryBuilder
        query = Queries.applyScheduleAllResponsiblesFilter(filter, query) ?: query
        return query
    }
}
