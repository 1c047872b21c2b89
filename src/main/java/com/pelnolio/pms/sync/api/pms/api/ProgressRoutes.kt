/*
 * Builds the network calls for Progress records, adding photo and signature uploads through
 * PictureRoute and a cancel request. Ordinary operations only return Retrofit Call objects for the
 * base class. cancel enqueues its own request and routes the outcome to one of three callbacks. It
 * first checks the item's pendingCancel flag, so the item must be marked for cancellation before
 * it is called.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressRoutes(credentials: String, subproject: Subproject?) : PictureRoute<Progress>(credentials, subproject) {

    override fun removeCall(item: Progress) = routes.destroyProgress(credentials, item.id!!, defaultParams())
    override fun createCall(item: Progress): Call<Progress> = routes.createProgress(credentials, item, defaultParams())
    override fun updateCall(id: Int,item: Progress): Call<String>  = routes.updateProgress(credentials, id,item, defaultParams())
    override fun fetchCall(query: MutableMap<String, String>) = routes.getProgresses(credentials, buildFilterParams(query))
    override fun getCall(id: Int) = routes.getProgress(credentials, id)
    override fun getCall(id: Int, query: MutableMap<String, String>) = routes.getProgress(credentials, id,buildFilterParams(query))
    /**
     * Uploads are keyed by the picture's imageableId under the "progresses" path segment, not by a
     * Progress id, so a picture with no owner id throws here.
     */
    override fun uploadPhotoCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody) = routes.uploadPhoto(credentials, "progresses",picture.imageableId!!, filePart,commentBody, params)
    override fun uploadSignatureCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody) = routes.uploadSignature(credentials, "progresses",picture.imageableId!!, filePart,commentBody, params)

    /**
     * success gets the returned Progress, failure signals an HTTP error status after error has
     * been told why, and error alone covers refusals and transport failures.
     */
    fun cancel(item: Progress, success: (Progress) -> Unit, failure: () -> Unit, error: (HttpNotification) -> Unit) {
        // An item not marked for cancellation never reaches the server, and the caller gets a
        // WARNING notification with code -1 instead.
        if(!item.pendingCancel){
            error.invoke(HttpNotification("cannot cancel ${item.javaClass.simpleName} ${item.id}", -1, TypeOfNotification.WARNING))
            return
        }
        routes.cancelProgress(credentials, item.id!!, defaultParams()).enqueue(object : Callback<Progress> {
            override fun onFailure(call: Call<Progress>, t: Throwable) {
                // A transport failure reports only through error, with an empty message when the
                // Throwable has none, and failure is not called.
                error.invoke(HttpNotification(t.message ?: "", -1))
            }

            override fun onResponse(call: Call<Progress>, response: Response<Progress>) {
                if (response.isSuccessful)
                    // A successful response with an empty body calls no callback at all.
                    response.body()?.let {
                        success.invoke(it)
                    }
                else {
                    // handleResponseFailure reports the details first, so error fires before
                    // failure.
                    handleResponseFailure(response, error)
                    failure.invoke()
                }

            }

        })
    }
}
