/*
 * Narrows an Inspect query by a ScheduleFilter, passing the builder through the schedule step and
 * then the responsible step. If the responsible step returns null, the builder already in hand is
 * kept.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import io.objectbox.query.QueryBuilder

internal class FilterInspectsByFilter(private val filter: ScheduleFilter) :
    (QueryBuilder<Inspect>) -> QueryBuilder<Inspect> {
    override fun invoke(queryBuilder: QueryBuilder<Inspect>): QueryBuilder<Inspect> {
        var query = queryBuilder
        Queries.applyInspectScheduleFilter(filter, query)
        query = Queries.applyInspectResponsibleFilter(filter, query) ?: query
        return query
    }
}
