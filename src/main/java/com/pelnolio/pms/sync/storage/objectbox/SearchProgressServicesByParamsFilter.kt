/*
 * Builds a ProgressService search query by chaining each ProgressServiceSearchField's condition in
 * list order. The builder returned by one field is passed to the next, and an empty list returns
 * the incoming builder unchanged.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.storage.objectbox.search.ProgressServiceSearchField
import io.objectbox.query.QueryBuilder

internal class SearchProgressServicesByParamsFilter(
    private val fieldParams: List<ProgressServiceSearchField>,
    private val state: AppState,
) : (QueryBuilder<ProgressService>) -> QueryBuilder<ProgressService> {
    override fun invoke(it: QueryBuilder<ProgressService>): QueryBuilder<ProgressService> {
        var query = it

        // The last argument is true only for the first field, at index 0.
        fieldParams.forEachIndexed { i, progressServiceSearchField ->
            query = progressServiceSearchField.addFilter(state, query, i == 0)
        }
        return query
    }
}
