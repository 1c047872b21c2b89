/*
 * Adds one search condition over ProgressService records to an ObjectBox query. addFilter calls
 * getBuilder with firstArg before anything else, then sends flexible fields to searchFlexible and
 * matches all others by field name.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressService_
import io.objectbox.query.QueryBuilder

data class ProgressServiceSearchField(
    override val field: String,
    override val value: String,
    override val isFlexible: Boolean = false,
    override val columnTypeId: Int? = null,
) : FlexibleSearchField<ProgressService>() {

    override fun addFilter(state: AppState, builder: QueryBuilder<ProgressService>, firstArg: Boolean): QueryBuilder<ProgressService> {
        val currentBuilder = getBuilder(builder, firstArg)

        if (isFlexible) {
            return searchFlexible(state, ProgressService_.id, ProgressService_.flexibleColumns, currentBuilder)
        }

        // The template lookup passes the key "progress_service" rather than "progress", so
        // template ids are taken for this entity type. Every name other than "eav_template_title"
        // goes to withEmptyValue on the id property.
        return when (field) {
            "eav_template_title" -> currentBuilder.`in`(ProgressService_.eavTemplateId, getTemplatesIds(state, "progress_service"))
            else -> withEmptyValue(ProgressService_.id, currentBuilder)
        }
    }
}
