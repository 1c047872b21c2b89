/*
 * Sorts ProgressHistory results by date, descending, so the newest entries come first; the
 * ordering is added to the given builder.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressHistory_
import io.objectbox.query.QueryBuilder

internal object ProgressHistoryDateOrder : (QueryBuilder<ProgressHistory>) -> QueryBuilder<ProgressHistory> {
    override fun invoke(it: QueryBuilder<ProgressHistory>): QueryBuilder<ProgressHistory> =
        it.orderDesc(ProgressHistory_.date)
}
