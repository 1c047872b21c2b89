/*
 * Binds the RemovableRoute hooks to the ProgressServiceHistory calls on routes, in the same
 * pattern as the other route classes. Every request carries the credentials. Writes add
 * defaultParams(), and filtered reads pass the query through buildFilterParams.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call

class ProgressServiceHistoryRoutes(credentials: String, subproject: Subproject?): RemovableRoute<ProgressServiceHistory>(credentials, subproject){

    override fun removeCall(item: ProgressServiceHistory) = routes.destroyProgressServiceHistory(credentials, item.id!!, defaultParams())
    override fun createCall(item: ProgressServiceHistory) = routes.createProgressServiceHistory(credentials, item, defaultParams())
    override fun updateCall(id: Int, item: ProgressServiceHistory): Call<String> = routes.updateProgressServiceHistory(credentials, id,item, defaultParams())
    /**
     * The list read uses getProgressServicesHistory, while the single-record reads below use
     * getProgressServiceHistory.
     */
    override fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<ProgressServiceHistory>> = routes.getProgressServicesHistory(credentials, buildFilterParams(query))
    override fun getCall(id: Int) = routes.getProgressServiceHistory(credentials, id)
    override fun getCall(id: Int, query: MutableMap<String, String>) = routes.getProgressServiceHistory(credentials, id,buildFilterParams(query))

}
