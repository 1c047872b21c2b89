/*
 * Returns the given Request query builder unchanged and adds no conditions to it.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import io.objectbox.query.QueryBuilder

internal object FilterRequestsAllResponsiblesIdentity : (QueryBuilder<Request>) -> QueryBuilder<Request> {
    override fun invoke(it: QueryBuilder<Request>) = it
}
