/*
 * Builds one search condition over Progress records in an ObjectBox query. addFilter first passes
 * the incoming builder and firstArg to getBuilder, then either hands the field to searchFlexible
 * over the flexibleColumns property or matches it by field name.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Progress_
import io.objectbox.query.QueryBuilder

data class PerformanceSearchField(
    override val field: String,
    override val value: String,
    override val isFlexible: Boolean = false,
    override val columnTypeId: Int? = null,
) : FlexibleSearchField<Progress>() {

    override fun addFilter(state: AppState, builder: QueryBuilder<Progress>, firstArg: Boolean): QueryBuilder<Progress> {
        val currentBuilder = getBuilder(builder, firstArg)

        if (isFlexible) {
            return searchFlexible(state, Progress_.id, Progress_.flexibleColumns, currentBuilder)
        }

        // Only "eav_template_title" has its own case: eavTemplateId must be in the ids
        // getTemplatesIds returns for "progress". Any other name falls to withEmptyValue on id.
        return when (field) {
            "eav_template_title" -> currentBuilder.`in`(Progress_.eavTemplateId, getTemplatesIds(state, "progress"))
            else -> withEmptyValue(Progress_.id, currentBuilder)
        }
    }
}
