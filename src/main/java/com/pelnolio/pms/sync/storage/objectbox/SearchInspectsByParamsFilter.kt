/*
 * Builds an Inspect search query. Each InspectionSearchField adds its condition in list order, and
 * each call receives the builder the previous field returned. An empty list leaves the query
 * untouched.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.storage.objectbox.search.InspectionSearchField
import io.objectbox.query.QueryBuilder

internal class SearchInspectsByParamsFilter(
    private val fieldParams: List<InspectionSearchField>,
    private val state: AppState,
) : (QueryBuilder<Inspect>) -> QueryBuilder<Inspect> {
    override fun invoke(it: QueryBuilder<Inspect>): QueryBuilder<Inspect> {
        var query = it

        // The flag is true only for index 0, marking the first condition added.
        fieldParams.forEachIndexed { i, inspectionSearchField ->
            query = inspectionSearchField.addFilter(state, query, i == 0)
        }
        return query
    }
}
