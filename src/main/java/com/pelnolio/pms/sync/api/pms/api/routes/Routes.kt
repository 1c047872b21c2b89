/*
 * Declares the Retrofit service the sync code uses to reach the PMS server; Retrofit builds its
 * implementation, and each method returns a Call that sends nothing until the caller enqueues or
 * executes it. Apart from login and version, every method takes the header value first and sends
 * it unchanged as the Authorization header, so the caller must pass the whole header text, not a
 * bare password. Each resource follows one shape: a list page with a query map, a read by id with
 * and without a query map, then create, update and destroy. Only the calls declared here exist for
 * a resource, so assets can only be read and estimates can only be read and updated.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.sync.api.pms.model.BatchResponse
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.Asset
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.LookupFieldValue
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Session
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.Version
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The PMS REST API, relative to the endpoint (BaseRoute.setEndpoint). The server stand-in serves
 * exactly these paths.
 *
 * - Every call but login and version sends the user's Basic credentials in "Authorization".
 * - Query maps carry the filters the route classes build: project_id, subproject_id,
 *   query[latest]=default, and on lists page_size, skip and query[where][updated_at]=from..to
 *   (dates as yyyy-MM-dd'T'HH:mm:ss.SSS'Z', UTC).
 * - Request bodies are JSON wrapped in the model's root name ({"inspection": {...}},
 *   {"session": {...}}, {"routes": [...]}), as JsonSerializer.objectMapper writes them; answers are
 *   bare JSON. A list answers {"data": [...], "total": n} (PMSResponse), total counting every
 *   match, not only the page.
 * - Update and destroy read the answer as a String: 204 No Content, or a JSON string.
 *
 * POST   api/v1/sessions                          login: body session {email, password} -> User
 * GET    api/v1/version                           -> Version {"android": {...}}
 * GET    api/v1/users/{id}/subprojects            -> PMSResponse<Subproject>
 * GET    api/v1/users/{id}/projects               -> PMSResponse<Project>
 * POST   api/v1/polling                           body routes [{name, query}] -> PMSResponse<Poll> {name, news}
 * POST   api/v1/batch                             body routes, page_size, skip -> BatchResponse
 *                                                 {"data": [{name, data, total, inactives, inactives_total}]}
 * GET    api/v1/{resource}                        list page -> PMSResponse<model>
 * GET    api/v1/{resource}/{id}                   -> model
 * POST   api/v1/{resource}                        create: body model -> model with its server id
 * PUT    api/v1/{resource}/{id}                   update: body model -> String
 * DELETE api/v1/{resource}/{id}                   destroy -> String (404 counts as done)
 *   resources: assets (read only), estimates (read, update), estimate_services, datasheets,
 *   inspections, scopes, progresses, progress_histories, progress_services,
 *   progress_service_histories
 * PUT    api/v1/inspections/{id}/approve|reject   -> Inspect
 * PUT    api/v1/progresses/{id}/cancel            -> Progress
 * PUT    api/v1/progress_services/{id}/cancel|done -> ProgressService
 * GET    api/v1/eav_columns/{id}/lookup_field_values  list page -> PMSResponse<LookupFieldValue>
 * POST   api/v1/{resource}/{id}/pictures          multipart parts "picture" (image/jpg file) and
 * POST   api/v1/{resource}/{id}/signatures        "comment" (text/plain); query uuid, eav_column_id -> Picture
 * PUT    api/v1/pictures/{uuid}                   query comment -> Picture
 */
interface Routes {

    /**
     * Login takes no Authorization header because the credentials are still being checked. The
     * Session body carries email and password, and the answer is the User.
     */
    @POST("api/v1/sessions")
    fun login(@Body session: Session): Call<User>

    /**
     * Version is also sent without credentials, so it can be asked for before anyone has logged
     * in.
     */
    @GET("api/v1/version")
    fun version(): Call<Version>

    /**
     * userId fills {id} in the path. The answer is one PMSResponse page of the user's subprojects,
     * read through its data and total.
     */
    @GET("api/v1/users/{id}/subprojects")
    fun allowedSubprojects(@Header(AUTH) credentials: String, @Path("id") userId: Int): Call<PMSResponse<Subproject>>

    /**
     * Same shape as allowedSubprojects, for projects. Neither call takes a query map, so neither
     * sends paging or filter parameters.
     */
    @GET("api/v1/users/{id}/projects")
    fun allowedProjects(@Header(AUTH) credentials: String, @Path("id") userId: Int): Call<PMSResponse<Project>>

    /**
     * Polling and batch post the same PollRoutes body, a list of name and query pairs. Polling
     * answers one Poll entry per route with its news, while batch answers the records themselves.
     */
    @POST("api/v1/polling")
    fun polling(@Header(AUTH) credentials: String, @Body pollRoutes: PollRoutes, @QueryMap query: Map<String, String>): Call<PMSResponse<Poll>>

    /**
     * Batch answers a BatchResponse rather than a PMSResponse: one BatchItem per route, each with
     * its own total and inactives. The page_size and skip in the query map apply to every route in
     * the body at once.
     */
    @POST("api/v1/batch")
    fun batch(@Header(AUTH) credentials: String, @Body pollRoutes: PollRoutes, @QueryMap query: Map<String, String>): Call<BatchResponse>

    /**
     * The EAV column id goes in the path, and the query map pages through its lookup values like
     * any list call.
     */
    @GET("api/v1/eav_columns/{id}/lookup_field_values")
    fun getLookupFieldValues(@Header(AUTH) credentials: String, @Path("id") eavColumnId: Int, @QueryMap query: Map<String, String>): Call<PMSResponse<LookupFieldValue>>

    /**
     * The picture part brings its own form name and content type from MultipartBody.Part, while
     * the comment RequestBody is sent under the part name "comment". For example, resource
     * "inspections" with id 12 posts to api/v1/inspections/12/pictures.
     */
    @Multipart
    @POST("api/v1/{resource}/{id}/pictures")
    fun uploadPhoto(@Header(AUTH) credentials: String, @Path("resource") resource: String, @Path("id") id: Int,
                    @Part picture: MultipartBody.Part, @Part("comment") comment: RequestBody,
                    @QueryMap params: Map<String, String>): Call<Picture>

    /**
     * Differs from uploadPhoto only in the last path segment. The answer is still a Picture, so
     * signatures are read back through the same model as photos.
     */
    @Multipart
    @POST("api/v1/{resource}/{id}/signatures")
    fun uploadSignature(@Header(AUTH) credentials: String, @Path("resource") resource: String, @Path("id") id: Int,
                        @Part signature: MultipartBody.Part, @Part("comment") comment: RequestBody,
                        @QueryMap params: Map<String, String>): Call<Picture>

    /**
     * The picture is addressed by its uuid string rather than a numeric id, and the new comment
     * travels in the query map, not in a body.
     */
    @PUT("api/v1/pictures/{uuid}")
    fun updatePictureComment(@Header(AUTH) credentials: String, @Path("uuid") uuid: String, @QueryMap params: Map<String, String>): Call<Picture>

    /**
     * Approve and reject send no body; any extra values go in the query. Unlike updateInspect, the
     * answer is the whole Inspect after the change.
     */
    @PUT("api/v1/inspections/{id}/approve")
    fun approveInspect(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<Inspect>

    /**
     * Same form as approveInspect, on the reject path.
     */
    @PUT("api/v1/inspections/{id}/reject")
    fun rejectInspect(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<Inspect>

    /**
     * Cancel answers the full Progress, whereas updateProgress gets back only a String.
     */
    @PUT("api/v1/progresses/{id}/cancel")
    fun cancelProgress(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<Progress>

    /**
     * Progress services have two state changes, cancel and done, and each answers the changed
     * ProgressService.
     */
    @PUT("api/v1/progress_services/{id}/cancel")
    fun cancelProgressService(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<ProgressService>

    @PUT("api/v1/progress_services/{id}/done")
    fun doneProgressService(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<ProgressService>

    /**
     * Assets are read only: a list page and a read by id, with no create, update or destroy call.
     */
    @GET("api/v1/assets")
    fun getAssets(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<Asset>>

    /**
     * The two getAsset overloads differ only in arity. This one adds no query string, and the next
     * one appends each map entry as a query parameter.
     */
    @GET("api/v1/assets/{id}")
    fun getAsset(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<Asset>

    @GET("api/v1/assets/{id}")
    fun getAsset(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<Asset>

    /**
     * Estimates can be listed, read and updated here, but not created or destroyed.
     */
    @GET("api/v1/estimates")
    fun getEstimates(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<Estimate>>

    @GET("api/v1/estimates/{id}")
    fun getEstimate(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<Estimate>

    @GET("api/v1/estimates/{id}")
    fun getEstimate(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<Estimate>

    /**
     * Update answers Call<String> because the body is either empty or a JSON string.
     * UpdateableRoute.update ignores that body and passes the item it sent to success. This
     * update, unlike the others, takes no query map.
     */
    @PUT("api/v1/estimates/{id}")
    fun updateEstimate(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: Estimate): Call<String>

    /**
     * Estimate services have the full set of list, read, create, update and destroy calls.
     */
    @GET("api/v1/estimate_services")
    fun getEstimateServices(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<EstimateService>>

    @GET("api/v1/estimate_services/{id}")
    fun getEstimateService(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<EstimateService>

    @GET("api/v1/estimate_services/{id}")
    fun getEstimateService(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<EstimateService>

    /**
     * Create answers the model with its server id, and update and destroy need that id in the
     * path. UpdateableRoute.update refuses items with id <= 0, so a new record must be created
     * before it can be updated.
     */
    @POST("api/v1/estimate_services")
    fun createEstimateService(@Header(AUTH) credentials: String, @Body item: EstimateService, @QueryMap params: Map<String, String>): Call<EstimateService>

    @PUT("api/v1/estimate_services/{id}")
    fun updateEstimateService(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: EstimateService, @QueryMap params: Map<String, String>): Call<String>

    /**
     * Destroy sends no body; any parameters go in the query, and the String answer is not read as
     * a model.
     */
    @DELETE("api/v1/estimate_services/{id}")
    fun destroyEstimateService(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    /**
     * Datasheets follow the same read and write shape as estimate services.
     */
    @GET("api/v1/datasheets")
    fun getDatasheets(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<Datasheet>>

    @GET("api/v1/datasheets/{id}")
    fun getDatasheet(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<Datasheet>

    @GET("api/v1/datasheets/{id}")
    fun getDatasheet(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<Datasheet>

    @POST("api/v1/datasheets")
    fun createDatasheet(@Header(AUTH) credentials: String, @Body item: Datasheet, @QueryMap params: Map<String, String>): Call<Datasheet>

    @PUT("api/v1/datasheets/{id}")
    fun updateDatasheet(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: Datasheet, @QueryMap params: Map<String, String>): Call<String>

    @DELETE("api/v1/datasheets/{id}")
    fun destroyDatasheet(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    /**
     * The path is "inspections" while the model class is Inspect; only the path decides which
     * server resource is reached.
     */
    @GET("api/v1/inspections")
    fun getInspects(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<Inspect>>

    @GET("api/v1/inspections/{id}")
    fun getInspect(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<Inspect>

    @GET("api/v1/inspections/{id}")
    fun getInspect(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<Inspect>

    @POST("api/v1/inspections")
    fun createInspect(@Header(AUTH) credentials: String, @Body item: Inspect, @QueryMap params: Map<String, String>): Call<Inspect>

    @PUT("api/v1/inspections/{id}")
    fun updateInspect(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: Inspect, @QueryMap params: Map<String, String>): Call<String>

    @DELETE("api/v1/inspections/{id}")
    fun destroyInspect(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    /**
     * Scopes have the full read and write set.
     */
    @GET("api/v1/scopes")
    fun getScopes(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<Scope>>

    @GET("api/v1/scopes/{id}")
    fun getScope(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<Scope>

    @GET("api/v1/scopes/{id}")
    fun getScope(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<Scope>

    @POST("api/v1/scopes")
    fun createScope(@Header(AUTH) credentials: String, @Body item: Scope, @QueryMap params: Map<String, String>): Call<Scope>

    @PUT("api/v1/scopes/{id}")
    fun updateScope(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: Scope, @QueryMap params: Map<String, String>): Call<String>

    @DELETE("api/v1/scopes/{id}")
    fun destroyScope(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    /**
     * Progresses have the full read and write set; cancelProgress above is their extra state
     * change.
     */
    @GET("api/v1/progresses")
    fun getProgresses(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<Progress>>

    @GET("api/v1/progresses/{id}")
    fun getProgress(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<Progress>

    @GET("api/v1/progresses/{id}")
    fun getProgress(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<Progress>

    @POST("api/v1/progresses")
    fun createProgress(@Header(AUTH) credentials: String, @Body item: Progress, @QueryMap params: Map<String, String>): Call<Progress>

    @PUT("api/v1/progresses/{id}")
    fun updateProgress(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: Progress, @QueryMap params: Map<String, String>): Call<String>

    @DELETE("api/v1/progresses/{id}")
    fun destroyProgress(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    /**
     * The list call and both single reads are all named getProgressHistory. Kotlin tells them
     * apart by whether the second argument is a Map or an Int.
     */
    @GET("api/v1/progress_histories")
    fun getProgressHistory(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<ProgressHistory>>

    @GET("api/v1/progress_histories/{id}")
    fun getProgressHistory(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<ProgressHistory>

    @GET("api/v1/progress_histories/{id}")
    fun getProgressHistory(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<ProgressHistory>

    @POST("api/v1/progress_histories")
    fun createProgressHistory(@Header(AUTH) credentials: String, @Body item: ProgressHistory, @QueryMap params: Map<String, String>): Call<ProgressHistory>

    @PUT("api/v1/progress_histories/{id}")
    fun updateProgressHistory(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: ProgressHistory, @QueryMap params: Map<String, String>): Call<String>

    @DELETE("api/v1/progress_histories/{id}")
    fun destroyProgressHistory(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    @GET("api/v1/progress_services")
    fun getProgressServices(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<ProgressService>>

    @GET("api/v1/progress_services/{id}")
    fun getProgressService(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<ProgressService>

    @GET("api/v1/progress_services/{id}")
    fun getProgressService(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<ProgressService>

    @POST("api/v1/progress_services")
    fun createProgressService(@Header(AUTH) credentials: String, @Body item: ProgressService, @QueryMap params: Map<String, String>): Call<ProgressService>

    @PUT("api/v1/progress_services/{id}")
    fun updateProgressService(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: ProgressService, @QueryMap params: Map<String, String>): Call<String>

    @DELETE("api/v1/progress_services/{id}")
    fun destroyProgressService(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    /**
     * The list call is getProgressServicesHistory, while the single reads are
     * getProgressServiceHistory, so the two names differ by one letter.
     */
    @GET("api/v1/progress_service_histories")
    fun getProgressServicesHistory(@Header(AUTH) credentials: String, @QueryMap query: Map<String, String>): Call<PMSResponse<ProgressServiceHistory>>

    @GET("api/v1/progress_service_histories/{id}")
    fun getProgressServiceHistory(@Header(AUTH) credentials: String, @Path("id") id: Int): Call<ProgressServiceHistory>

    @GET("api/v1/progress_service_histories/{id}")
    fun getProgressServiceHistory(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap query: Map<String, String>): Call<ProgressServiceHistory>

    @POST("api/v1/progress_service_histories")
    fun createProgressServiceHistory(@Header(AUTH) credentials: String, @Body item: ProgressServiceHistory, @QueryMap params: Map<String, String>): Call<ProgressServiceHistory>

    @PUT("api/v1/progress_service_histories/{id}")
    fun updateProgressServiceHistory(@Header(AUTH) credentials: String, @Path("id") id: Int, @Body item: ProgressServiceHistory, @QueryMap params: Map<String, String>): Call<String>

    @DELETE("api/v1/progress_service_histories/{id}")
    fun destroyProgressServiceHistory(@Header(AUTH) credentials: String, @Path("id") id: Int, @QueryMap params: Map<String, String>): Call<String>

    /**
     * Holds the header name shared by every authenticated call.
     */
    companion object {
        // It must be a const val because annotation arguments such as @Header(AUTH) have to be
        // compile-time constants.
        const val AUTH = "Authorization"
    }
}
