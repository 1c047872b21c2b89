/*
 * Looks up a picture by its uuid through the batch endpoint. It sends one poll route for
 * "pictures" filtered by uuid, turns each returned batch item into model objects, and hands the
 * first entry to success. Results arrive on Retrofit's callback, so success or error runs later,
 * not before the method returns.
 */
package com.pelnolio.pms.sync.api.pms.api

import android.util.Log
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.api.pms.model.BatchItem
import com.pelnolio.pms.sync.api.pms.model.BatchResponse
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.PollRoute
import com.pelnolio.pms.sync.models.PollRouteQuery
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PictureHelperRoutes(credentials: String): BaseRoute(credentials) {
    fun getPictureIdByUuid(
        uuid: String,
        query: MutableMap<String, String> = mutableMapOf(),
        success: (picture: Picture?) -> Unit,
        error: (httpError: HttpNotification) -> Unit
    ) {
        try {
            // The local named routes shadows the inherited routes property, which is why the call
            // below goes through this.routes.
            val routes = PollRoutes().apply {
                val route = PollRoute("pictures", PollRouteQuery(mutableMapOf("uuid" to uuid)))
                this.add(route)
            }
            this.routes.batch(credentials, routes, query).enqueue(object: Callback<BatchResponse> {
                override fun onResponse(call: Call<BatchResponse>, response: Response<BatchResponse>) {
                    if(response.isSuccessful) {
                        // Success is called once per batch item, with null when an item holds no
                        // entries or its first entry is not a Picture. A missing body or missing
                        // data calls no callback.
                        response.body()?.let { batchResponse ->
                            batchResponse.data?.forEach { batchItem ->
                                try {
                                    // get designated pms model class
                                    val clazz = SyncConstants.converter(batchItem.name)
                                    val items = batchItem.let { parseBatchItem(it, clazz) }
                                    val picture = items.firstOrNull() as? Picture
                                    success(picture)
                                } catch(e: Exception) {
                                    error(HttpNotification(e))
                                }
                            }
                        }
                    } else handleResponseFailure(response, error)
                }

                override fun onFailure(call: Call<BatchResponse>, t: Throwable) = error(HttpNotification(t))
            })
        } catch(e: Exception) {
            Log.e(InspectRoutes::class.java.simpleName, e.message, e)
            error(HttpNotification(e))
        }
    }

    /**
     * Round-trips item.data through JSON with the target class, so the list is read back as that
     * type. An IOException from the serializer lands in the per-item catch and reaches error.
     */
    @Throws(IOException::class)
    private fun parseBatchItem(item: BatchItem, type: Class<*>): MutableList<*> {
        val json = JsonSerializer.fromList(item.data, type)
        return JsonSerializer.toList<MutableList<*>>(json, type)
    }
}
