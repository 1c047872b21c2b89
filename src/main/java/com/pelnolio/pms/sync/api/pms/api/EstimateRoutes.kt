/*
 * Provides estimate reads (a filtered list and a single get) and updates, for UpdateableRoute to
 * execute with the stored credentials.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.UpdateableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class EstimateRoutes(credentials: String, subproject: Subproject?) : UpdateableRoute<Estimate>(credentials, subproject) {
    override fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<Estimate>> {
        return routes.getEstimates(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<Estimate> {
        return routes.getEstimate(credentials, id)
    }

    override fun getCall(id: Int, query: MutableMap<String, String>): Call<Estimate> {
        return routes.getEstimate(credentials, id, buildFilterParams(query))
    }

    override fun updateCall(id: Int, item: Estimate): Call<String> {
        // Unlike the write calls in the other route classes, the estimate update sends no
        // defaultParams(), only the credentials, the id and the body.
        return routes.updateEstimate(credentials, id, item)
    }
}
