/*
 * Restricts an Estimate query to rows whose estimateStatusId equals the given status's _id. It
 * returns Unit and works on the builder itself; a null builder is skipped.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.Estimate_
import io.objectbox.query.QueryBuilder

internal class RequestIdsByEstimateFilter(private val status: EstimateStatus) :
    (QueryBuilder<Estimate>?) -> Unit {
    override fun invoke(builder: QueryBuilder<Estimate>?) {
        builder?.equal(Estimate_.estimateStatusId, status._id)
    }
}
