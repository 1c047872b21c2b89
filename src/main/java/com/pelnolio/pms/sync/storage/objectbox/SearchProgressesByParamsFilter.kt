/*
 * Narrows a Progress query as a function applied to a QueryBuilder. Each PerformanceSearchField in
 * fieldParams adds its own condition in list order and is told whether it comes first, so it can
 * add its condition without a joining operator. Then the result is limited to progresses of the
 * given request.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.storage.objectbox.search.PerformanceSearchField

import io.objectbox.query.QueryBuilder

class SearchProgressesByParamsFilter(
        private val fieldParams: List<PerformanceSearchField>,
        private val state: AppState,
        private val requestId: Int,
) : (QueryBuilder<Progress>) -> QueryBuilder<Progress> {
        
        override fun invoke(builder: QueryBuilder<Progress>): QueryBuilder<Progress> {
                // addFilter returns the builder to carry on with, so each result is kept and
                // passed to the next field.
                var conditionsBuilder = builder
                
                // default behavior and defined fields
                fieldParams.forEachIndexed { index, predicate ->
                        conditionsBuilder = predicate.addFilter(state, conditionsBuilder, index == 0)
                }
                
                // search only for progresses of a request
                conditionsBuilder = conditionsBuilder
                        .and().equal(Progress_.requestId, requestId.toLong())
                // The request condition is joined with and() after every field condition.
                return conditionsBuilder
        }
}
