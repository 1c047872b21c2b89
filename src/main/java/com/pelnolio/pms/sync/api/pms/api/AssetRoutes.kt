/*
 * Builds the Retrofit calls that read assets: a filtered list fetch and a single-asset get, with
 * or without query filters. Each call sends the stored credentials, and ReadableRoute runs the
 * call and handles the response.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.ReadableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Asset
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class AssetRoutes(credentials: String, subproject: Subproject?) : ReadableRoute<Asset>(credentials, subproject) {
    override fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<Asset>> {
        return routes.getAssets(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<Asset> {
        return routes.getAsset(credentials, id)
    }

    override fun getCall(id: Int, query: MutableMap<String, String>): Call<Asset> {
        return routes.getAsset(credentials, id, buildFilterParams(query))
    }
}
