/*
 * Builds a Datasheet search query. It first pins the template id, then lets each
 * DatasheetSearchField add its own condition in list order, passing the builder each field returns
 * on to the next.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.storage.objectbox.search.DatasheetSearchField
import io.objectbox.query.QueryBuilder

internal class SearchDatasheetsByParamsFilter(
    private val eavTemplateId: Int,
    private val fieldParams: List<DatasheetSearchField>,
    private val state: AppState,
) : (QueryBuilder<Datasheet>) -> QueryBuilder<Datasheet> {
    override fun invoke(it: QueryBuilder<Datasheet>): QueryBuilder<Datasheet> {
        // The Int template id is widened to Long for the property comparison.
        var query = it.equal(Datasheet_.eavTemplateId, eavTemplateId.toLong())

        // The last argument is true only for the first field, at index 0, and false for the rest.
        fieldParams.forEachIndexed { i, requestSearchField ->
            query = requestSearchField.addFilter(state, query, i == 0)
        }
        return query
    }
}
