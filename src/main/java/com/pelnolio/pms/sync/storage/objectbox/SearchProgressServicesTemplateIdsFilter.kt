/*
 * Adds a condition that EavTemplate.title contains the search query text. It is joined by and() to
 * whatever the builder already holds.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EavTemplate_
import com.pelnolio.pms.sync.models.batch.Search
import io.objectbox.query.QueryBuilder

internal class SearchProgressServicesTemplateIdsFilter(private val search: Search) :
    (QueryBuilder<EavTemplate>) -> QueryBuilder<EavTemplate> {
    override fun invoke(queryBuilder: QueryBuilder<EavTemplate>): QueryBuilder<EavTemplate> =
        queryBuilder.and().contains(EavTemplate_.title, search.query)
}
