/*
 * Returns the given Request query builder unchanged and applies no filter or ordering.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Request
import io.objectbox.query.QueryBuilder

internal object FilterRequestsIdentity : (QueryBuilder<Request>) -> QueryBuilder<Request> {
    override fun invoke(it: QueryBuilder<Request>) = it
}
