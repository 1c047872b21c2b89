/*
 * Adds an estimate condition to an ObjectBox query: the only field name it handles is
 * "estimate_date", which goes to searchByDate over Estimate_.estimateDate with the state's
 * project, and any other name goes to withEmptyValue on the id.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Estimate_
import io.objectbox.query.QueryBuilder

data class EstimateSearchVisibleField(
    override val field: String,
    override val value: String,
    override val isFlexible: Boolean = false,
    override val columnTypeId: Int? = null,
) : SearchVisibleFieldItem<Estimate> {

    override fun addFilter(
        state: AppState,
        builder: QueryBuilder<Estimate>,
        firstArg: Boolean
    ): QueryBuilder<Estimate> {
        var builderResult = getBuilder(builder, firstArg)

        // The branch is picked by the exact field string alone, and value, isFlexible and
        // columnTypeId are never read in this method.
        builderResult = when (field) {
            "estimate_date" -> searchByDate(
                state.project,
                Estimate_.id,
                Estimate_.estimateDate,
                builderResult
            )

            else -> withEmptyValue(Estimate_.id, builderResult)
        }

        return builderResult
    }
}
