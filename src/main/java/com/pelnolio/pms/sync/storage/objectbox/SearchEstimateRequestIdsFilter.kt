/*
 * Builds an Estimate search query from the visible-field parameters. Each field adds its condition
 * in list order, and the builder it returns is fed to the next field. An empty list returns the
 * builder as given.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.storage.objectbox.search.EstimateSearchVisibleField
import io.objectbox.query.QueryBuilder

internal class SearchEstimateRequestIdsFilter(
    private val estimateFieldParams: List<EstimateSearchVisibleField>,
    private val state: AppState,
) : (QueryBuilder<Estimate>) -> QueryBuilder<Estimate> {
    override fun invoke(it: QueryBuilder<Estimate>): QueryBuilder<Estimate> {
        var query = it
        // Only the first field, at index 0, receives true as its last argument.
        estimateFieldParams.forEachIndexed { i, estimateSearchVisibleField ->
            query = estimateSearchVisibleField.addFilter( state, query, i == 0)
        }
        return query
    }
}
