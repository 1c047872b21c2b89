/*
 * Supplies inspection calls for create, update, remove, fetch and get, plus photo and signature
 * uploads under the "inspections" path. It also adds two actions outside the PictureRoute flow,
 * approve and reject. These two enqueue their request directly and report through the given
 * callbacks, so the caller gets the result asynchronously.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

class InspectRoutes(credentials: String, subproject: Subproject?) : PictureRoute<Inspect>(credentials, subproject) {

    override fun uploadPhotoCall(
        picture: Picture,
        params: Map<String, String>,
        filePart: MultipartBody.Part,
        commentBody: RequestBody
    ): Call<Picture> {
        // imageableId is force-unwrapped, so a picture without one throws NullPointerException
        // here before any request is built. Signature uploads follow the same rule.
        return routes.uploadPhoto(
            credentials,
            "inspections",
            picture.imageableId!!,
            filePart,
            commentBody,
            params);
    }

    override fun uploadSignatureCall(
        picture: Picture,
        params: Map<String, String>,
        filePart: MultipartBody.Part,
        commentBody: RequestBody
    ): Call<Picture> {
        return routes.uploadSignature(
            credentials,
            "inspections",
            picture.imageableId!!,
            filePart,
            commentBody,
            params);
    }

    override fun removeCall(item: Inspect): Call<String> {
        return  routes.destroyInspect(credentials, item.id, defaultParams())
    }

    override fun createCall(item: Inspect): Call<Inspect> {
        return  routes.createInspect(credentials, item, defaultParams())
    }

    override fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<Inspect>> {
        return routes.getInspects(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<Inspect> {
        return routes.getInspect(credentials, id)
    }

    override fun getCall(id: Int, query: MutableMap<String, String>): Call<Inspect> {
        return routes.getInspect(credentials, id, buildFilterParams(query))
    }

    override fun updateCall(id: Int, item: Inspect): Call<String> {
        return  routes.updateInspect(credentials, id, item, defaultParams())
    }

    /**
     * When syncError is set, the method returns at once and calls neither success nor error, so a
     * caller waiting on a callback gets no answer.
     */
    fun approve(
        item: Inspect,
        success: (item: Inspect) -> Unit,
        error: (httpError: HttpNotification) -> Unit
    ) {
        // items flagged with a sync error are not sent to the server
        if(item.syncError) return

        // The safe call drops a null response body, so success runs only with a parsed inspection.
        // The error callback is handed to handleResponse for the other outcomes.
        routes.approveInspect(credentials, item.id, defaultParams()).enqueue(handleResponse(error) { it?.let(success) })
    }

    fun reject(
        item: Inspect,
        success: (item: Inspect) -> Unit,
        error: (httpError: HttpNotification) -> Unit
    ) {
        // items flagged with a sync error are not sent to the server
        if(item.syncError) return

        // Reject mirrors approve, with the same guard, the same defaultParams() and the same
        // null-body handling.
        routes.rejectInspect(credentials, item.id, defaultParams()).enqueue(handleResponse(error) { it?.let(success) })
    }
}
