/*
 * Builds the network calls for ProgressService records, with photo and signature uploads under
 * "progress_services" and two extra actions, cancel and done. The standard overrides only return
 * Call objects for the PictureRoute base. cancel and done enqueue at once and answer through
 * callbacks. cancel needs pendingCancel set on the item, and done is skipped for items flagged
 * with syncError.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressServiceRoutes(credentials: String, subproject: Subproject?) :
    PictureRoute<ProgressService>(credentials, subproject) {

    override fun removeCall(item: ProgressService) =
        routes.destroyProgressService(credentials, item.id!!, defaultParams())

    override fun createCall(item: ProgressService): Call<ProgressService> = routes.createProgressService(
        credentials,
        item,
        defaultParams()
    )


    override fun updateCall(id: Int, item: ProgressService): Call<String> = routes.updateProgressService(credentials, id,item,
        defaultParams()
    )

    override fun fetchCall(query: MutableMap<String, String>) = routes.getProgressServices(
        credentials,
        buildFilterParams(query)
    )

    override fun getCall(id: Int) = routes.getProgressService(credentials, id)
    override fun getCall(id: Int, query: MutableMap<String, String>) = routes.getProgressService(credentials, id,buildFilterParams(query))
    /**
     * The upload target is the picture's imageableId, which must be non-null, not the
     * ProgressService id.
     */
    override fun uploadPhotoCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody) = routes.uploadPhoto(credentials, "progress_services",picture.imageableId!!, filePart,commentBody, params)
    override fun uploadSignatureCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody) = routes.uploadSignature(credentials, "progress_services",picture.imageableId!!, filePart,commentBody, params)

    fun cancel(
        item: ProgressService,
        success: (ProgressService) -> Unit,
        failure: () -> Unit,
        error: (HttpNotification) -> Unit
    ) {
        // The pendingCancel flag must be set before the call, otherwise the request is never sent
        // and error receives a WARNING with code -1.
        if (!item.pendingCancel) {
            error.invoke(HttpNotification("cannot cancel ${item.javaClass.simpleName} ${item.id}", -1, TypeOfNotification.WARNING))
            return
        }
        // Outcomes mirror ProgressRoutes.cancel: a successful empty body calls nothing, and a
        // transport failure calls error but not failure.
        routes.cancelProgressService(credentials, item.id!!, defaultParams())
            .enqueue(object : Callback<ProgressService> {
                override fun onFailure(call: Call<ProgressService>, t: Throwable) {
                    error.invoke(HttpNotification(t.message ?: "", -1))
                }

                override fun onResponse(
                    call: Call<ProgressService>,
                    response: Response<ProgressService>
                ) {
                    if (response.isSuccessful)
                        response.body()?.let {
                            success.invoke(it)
                        }
                    else {
                        // failure runs only after handleResponseFailure has passed the error
                        // details on.
                        handleResponseFailure(response, error)
                        failure.invoke()
                    }

                }

            })
    }

    /**
     * done has no failure callback, so every problem the shared handler reports arrives through
     * error.
     */
    fun done(item: ProgressService, success: (ProgressService) -> Unit, error: (HttpNotification) -> Unit) {
        // Items with syncError return silently and call no callback, so the caller gets no signal
        // that nothing was sent.
        if (item.syncError)
            return

        // handleResponse passes a nullable body, and the let means success fires only when a
        // ProgressService was actually returned.
        routes.doneProgressService(credentials,item.id!!,defaultParams()).enqueue(handleResponse(error) { it?.let(success) })

    }
}
