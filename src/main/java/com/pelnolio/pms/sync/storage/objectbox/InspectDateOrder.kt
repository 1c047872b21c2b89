/*
 * Adds ascending ordering on Inspect.inspectDate to the query, so the earliest dates come first in
 * results.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import io.objectbox.query.QueryBuilder

internal object InspectDateOrder : (QueryBuilder<Inspect>) -> QueryBuilder<Inspect> {
    override fun invoke(it: QueryBuilder<Inspect>): QueryBuilder<Inspect> =
        it.order(Inspect_.inspectDate)
}
