/*
 * Adds an inspection condition to an ObjectBox query. A flexible field goes to the JSON match on
 * Inspect_.flexibleColumns, and "eav_template_title" limits eavTemplateId to the ids
 * getTemplatesIds returns for "inspection". Any other field goes to withEmptyValue on the id.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import io.objectbox.query.QueryBuilder

data class InspectionSearchField(
    override val field: String,
    override val value: String,
    override val isFlexible: Boolean = false,
    override val columnTypeId: Int? = null,
) : FlexibleSearchField<Inspect>() {

    override fun addFilter(
        state: AppState,
        builder: QueryBuilder<Inspect>,
        firstArg: Boolean
    ): QueryBuilder<Inspect> {
        var builderResult = getBuilder(builder, firstArg)

        // Order matters here: a flexible field named "eav_template_title" takes the first branch
        // and never reaches the template filter.
        builderResult = when {
            isFlexible -> searchFlexible(
                state,
                Inspect_.id,
                Inspect_.flexibleColumns,
                builderResult
            )

            field == "eav_template_title" -> builderResult.`in`(
                Inspect_.eavTemplateId,
                getTemplatesIds(state, "inspection")
            )

            else -> withEmptyValue(Inspect_.id, builderResult)
        }

        return builderResult
    }
}
