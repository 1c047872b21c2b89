/*
 * Binds each create, read, update and delete hook of RemovableRoute to its ProgressHistory call on
 * the shared routes service, passing the stored credentials on every call. Writes carry
 * defaultParams(), while filtered reads convert the caller's query through buildFilterParams
 * first.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class ProgressHistoryRoutes(credentials: String, subproject: Subproject?): RemovableRoute<ProgressHistory>(credentials, subproject){

    /**
     * Throws NullPointerException for an item with a null id, such as one never saved, before any
     * request is built.
     */
    override fun removeCall(item: ProgressHistory) = routes.destroyProgressHistory(credentials, item.id!!, defaultParams())
    override fun createCall(item: ProgressHistory) = routes.createProgressHistory(credentials, item, defaultParams())
    override fun updateCall(id: Int, item: ProgressHistory): Call<String> = routes.updateProgressHistory(credentials, id,item, defaultParams())
    override fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<ProgressHistory>> = routes.getProgressHistory(credentials, buildFilterParams(query))
    override fun getCall(id: Int) = routes.getProgressHistory(credentials, id)
    override fun getCall(id: Int, query: MutableMap<String, String>) = routes.getProgressHistory(credentials, id,buildFilterParams(query))
}
