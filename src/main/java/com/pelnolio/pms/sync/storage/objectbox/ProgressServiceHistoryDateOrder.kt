/*
 * Orders ProgressServiceHistory results by date, descending, so the most recent entries come
 * first. The ordering is set on the passed builder, which is also returned for chaining.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory_
import io.objectbox.query.QueryBuilder

internal object ProgressServiceHistoryDateOrder :
    (QueryBuilder<ProgressServiceHistory>) -> QueryBuilder<ProgressServiceHistory> {
    override fun invoke(it: QueryBuilder<ProgressServiceHistory>): QueryBuilder<ProgressServiceHistory> =
        it.orderDesc(ProgressServiceHistory_.date)
}
