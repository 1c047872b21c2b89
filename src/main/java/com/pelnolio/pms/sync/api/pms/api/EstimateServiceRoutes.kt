/*
 * Supplies the full set of estimate service calls for RemovableRoute to run: remove, create,
 * update, list fetch and single get. Each call carries the stored credentials.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class EstimateServiceRoutes(credentials: String, subproject: Subproject?) : RemovableRoute<EstimateService>(credentials, subproject) {
    override fun removeCall(item: EstimateService): Call<String> {
        // Removal needs only the item's id, and the rest of the item is not sent.
        return  routes.destroyEstimateService(credentials, item.id, defaultParams())
    }

    override fun createCall(item: EstimateService): Call<EstimateService> {
        // Create returns the service as the server answers it, while update and remove return a
        // String body. Writes add defaultParams(), and reads use buildFilterParams(query).
        return routes.createEstimateService(credentials, item, defaultParams())
    }

    override fun updateCall(id: Int, item: EstimateService): Call<String> {
        return routes.updateEstimateService(credentials, id, item, defaultParams())
    }

    override fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<EstimateService>> {
        return routes.getEstimateServices(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<EstimateService> {
        return routes.getEstimateService(credentials, id)
    }

    override fun getCall(id: Int, query: MutableMap<String, String>): Call<EstimateService> {
        return routes.getEstimateService(credentials, id, buildFilterParams(query))
    }
}
