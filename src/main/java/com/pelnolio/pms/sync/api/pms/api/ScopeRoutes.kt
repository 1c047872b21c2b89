/*
 * Routes Scope records through PictureRoute, binding reads, writes and deletes to the Scope calls
 * and uploads to the "scopes" path segment. The overrides return unexecuted Call objects. Writes
 * carry defaultParams(), and filtered reads pass their query through buildFilterParams.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Subproject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

class ScopeRoutes(credentials: String, subproject: Subproject?) : PictureRoute<Scope>(credentials, subproject) {

    /**
     * The picture's imageableId picks the target Scope, and a null imageableId throws before the
     * upload is built.
     */
    override fun uploadPhotoCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody) = routes.uploadPhoto(credentials, "scopes",picture.imageableId!!, filePart,commentBody, params)
    override fun uploadSignatureCall(picture: Picture, params: Map<String, String>, filePart: MultipartBody.Part, commentBody: RequestBody) = routes.uploadSignature(credentials, "scopes",picture.imageableId!!, filePart,commentBody, params)

    /**
     * A null item id throws here, so unsaved scopes cannot be removed through this call.
     */
    override fun removeCall(item: Scope) = routes.destroyScope(credentials, item.id!!, defaultParams())

    override fun createCall(item: Scope): Call<Scope> = routes.createScope(credentials, item, defaultParams())

    override fun fetchCall(query: MutableMap<String, String>) = routes.getScopes(credentials, buildFilterParams(query))

    override fun getCall(id: Int) = routes.getScope(credentials, id)
    override fun getCall(id: Int, query: MutableMap<String, String>) =
        routes.getScope(credentials, id,buildFilterParams(query))

    override fun updateCall(id: Int, item: Scope): Call<String> = routes.updateScope(credentials, id,item, defaultParams())
}
