/*
 * Builds the Scope counterpart of the progress search. Each ScopeSearchField in fieldParams adds
 * its condition in order and is told whether it is the first one. The last step keeps only scopes
 * whose requestId matches the given request.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import com.pelnolio.pms.sync.storage.objectbox.search.ScopeSearchField

import io.objectbox.query.QueryBuilder

class SearchScopesByParamsFilter(
        private val fieldParams: List<ScopeSearchField>,
        private val state: AppState,
        private val requestId: Int,
) : (QueryBuilder<Scope>) -> QueryBuilder<Scope> {
        
        override fun invoke(builder: QueryBuilder<Scope>): QueryBuilder<Scope> {
                // The builder returned by each addFilter replaces the previous one.
                var conditionsBuilder = builder
                
                // default behavior and defined fields
                fieldParams.forEachIndexed { index, predicate ->
                        conditionsBuilder = predicate.addFilter(state, conditionsBuilder, index == 0)
                }
                
                // search only for scopes of a request
                conditionsBuilder = conditionsBuilder
                        .and().equal(Scope_.requestId, requestId.toLong())
                // With an empty fieldParams, the requestId condition is joined to whatever the
                // incoming builder already holds.
                return conditionsBuilder
        }
}
