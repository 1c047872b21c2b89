/*
 * Turns one search term into a condition on Scope queries: flexible terms go through
 * searchFlexible on the flexible columns, a template title matches scoping templates by title
 * substring, and any other field gets the id-equals-zero condition.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import io.objectbox.query.QueryBuilder

data class ScopeSearchField(override val field: String, override val value: String, override val isFlexible: Boolean = false, override val columnTypeId: Int? = null): FlexibleSearchField<Scope>() {
    override fun addFilter(state: AppState, builder: QueryBuilder<Scope>, firstArg: Boolean): QueryBuilder<Scope> {
        // firstArg picks whether this condition is joined to the previous one with and() or or().
        val innerBuilder = getBuilder(builder, firstArg)
        return when {
            isFlexible -> searchFlexible(state, Scope_.id, Scope_.flexibleColumns, innerBuilder)
            else -> when(field) {
                "eav_template_title" -> innerBuilder.`in`(Scope_.eavTemplateId, getTemplatesIds(state, "scoping"))
                else -> withEmptyValue(Scope_.id, innerBuilder)
            }
        }
    }
}
