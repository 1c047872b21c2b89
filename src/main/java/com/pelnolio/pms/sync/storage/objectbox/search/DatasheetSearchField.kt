/*
 * Adds a datasheet condition to an ObjectBox query: when both field and value are non-blank it
 * uses the shared flexible-column JSON match on Datasheet_.flexibleColumns, otherwise it uses
 * withEmptyValue on the id property.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import io.objectbox.query.QueryBuilder

data class DatasheetSearchField(
    override val field: String,
    override val value: String,
    override val isFlexible: Boolean = false,
    override val columnTypeId: Int? = null,
) : FlexibleSearchField<Datasheet>() {
    override fun addFilter(
        state: AppState,
        builder: QueryBuilder<Datasheet>,
        firstArg: Boolean
    ): QueryBuilder<Datasheet> {
        var builderResult = getBuilder(builder, firstArg)

        // isFlexible is not read here, so only the blankness of field and value picks the branch,
        // and a non-flexible datasheet field still goes through the JSON match.
        builderResult = if (field.isNotBlank() && value.isNotBlank())
            searchFlexible(
                state,
                Datasheet_.id,
                Datasheet_.flexibleColumns,
                builderResult
            )
        else
            withEmptyValue(Datasheet_.id, builderResult)

        return builderResult
    }
}
