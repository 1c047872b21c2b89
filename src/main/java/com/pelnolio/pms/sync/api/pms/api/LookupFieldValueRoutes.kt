/*
 * Lists the lookup values that belong to the object with the given id, for ReadableListRoute to
 * run.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.ReadableListRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.LookupFieldValue
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class LookupFieldValueRoutes(credentials: String, subproject: Subproject?) : ReadableListRoute<LookupFieldValue>(credentials, subproject) {
    override fun fetchCall(query: MutableMap<String, String>, id: Int): Call<PMSResponse<LookupFieldValue>> {
        // The query map is sent as it is, without going through buildFilterParams.
        return routes.getLookupFieldValues(credentials, id, query)
    }
}
