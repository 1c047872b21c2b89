/*
 * Supplies the datasheet calls for create, update, remove, list fetch and single get. It also
 * supplies photo and signature uploads, which go to the shared upload endpoints under the
 * "datasheets" path segment. PictureRoute drives these calls, and each method here only picks the
 * Retrofit route and its arguments.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

class DatasheetRoutes(credentials: String, subproject: Subproject?) : PictureRoute<Datasheet>(credentials, subproject) {

    override fun uploadPhotoCall(
        picture: Picture,
        params: Map<String, String>,
        filePart: MultipartBody.Part,
        commentBody: RequestBody
    ): Call<Picture> {
        // A picture without an imageableId is sent with id 0 instead of failing here, and
        // signature uploads below follow the same rule.
        return routes.uploadPhoto(
            credentials,
            "datasheets",
            picture.imageableId ?: 0,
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
            "datasheets",
            picture.imageableId ?: 0,
            filePart,
            commentBody,
            params);
    }

    /**
     * The write calls (remove, create, update) attach defaultParams(), while the reads below pass
     * the caller's query through buildFilterParams instead.
     */
    override fun removeCall(item: Datasheet): Call<String> {
        return  routes.destroyDatasheet(credentials, item.id, defaultParams())
    }

    override fun createCall(item: Datasheet): Call<Datasheet> {
        return  routes.createDatasheet(credentials, item, defaultParams())
    }

    override fun updateCall(id: Int, item: Datasheet): Call<String> {
        // The update call yields a plain String body, not the updated datasheet.
        return  routes.updateDatasheet(credentials, id, item, defaultParams())
    }

    override fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<Datasheet>> {
        return routes.getDatasheets(credentials, buildFilterParams(query))
    }

    override fun getCall(id: Int): Call<Datasheet> {
        return routes.getDatasheet(credentials, id)
    }

    override fun getCall(id: Int, query: MutableMap<String, String>): Call<Datasheet> {
        return routes.getDatasheet(credentials, id, buildFilterParams(query))
    }
}
