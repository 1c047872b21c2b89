package com.pelnolio.pms.sync.api.pms.api.routes

import android.util.Log
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.BuildConfig
import com.pelnolio.pms.sync.api.retrofit.RetrofitBuilder
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base API action for retrieving and send content from the PMS api
 */
open class BaseRoute(val credentials: String) {
    private val tag: String = this::class.java.simpleName
    /**
     * ENDPOINT is read when the route is created, so setEndpoint only affects routes created
     * afterwards.
     */
    val routes: Routes = RetrofitBuilder.createApiEndpoint(Routes::class.java, ENDPOINT)

    /**
     * Handles a response and redirect the success or the failure action
     */
    protected fun <T> handleResponse(error: (error: HttpNotification) -> Unit, success: (data: T?) -> Unit): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    success(response.body())
                } else {
                    handleResponseFailure(response, error)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                error(HttpNotification(t))
            }
        }
    }

    /**
     * Handles a bad response
     */
    protected fun handleResponseFailure(response: Response<*>?, error: (error: HttpNotification) -> Unit) {
        val notification: HttpNotification
        // Reading the error body can throw IOException; the exception then becomes the
        // notification.
        notification = try {
            if (response == null) {
                // Code -2 marks a missing response rather than an HTTP status.
                HttpNotification("$tag: Response is null", -2, TypeOfNotification.WARNING)
            } else {
                // Falls back to an empty message when the server sent no error body.
                HttpNotification(response.errorBody()?.string() ?: "", response.code())
            }
        } catch (e: IOException) {
            HttpNotification(e)
        }
        Log.e(tag, "Response fail, $notification")
        error(notification)
    }

    /**
     * This method will build the given pagination params
     */
    protected fun buildPaginatedParams(query: MutableMap<String, String>, pageSize: Int, skip: Int): MutableMap<String, String> {
        query["page_size"] = "" + pageSize
        query["skip"] = "" + skip
        return query
    }

    /**
     * This method will build the default pagination params
     */
    protected fun buildPaginatedParams(query: MutableMap<String, String>): MutableMap<String, String> {
        query["page_size"] = "" + Companion.PAGE_SIZE
        query["skip"] = "" + Companion.SKIP
        return query
    }

    /**
     * Check if there are more objects after the current page
     *
     * @param total The total number of objects in the get request
     * @param skip The amount of objects to skip
     * @param pageSize The amount of objects to be on the page
     * @return true if total is greater than skip plus pageSize, otherwise false
     */
    protected fun shouldTakeNextPage(total: Int, skip: Int, pageSize: Int): Boolean {
        return total > skip + pageSize
    }

    companion object {

        private const val PAGE_SIZE = 100
        private const val SKIP = 0

        /**
         * Must be set through setEndpoint before any route is created.
         */
        private var ENDPOINT = "https://sync-test.example"

        fun setEndpoint(endpoint: String) {
            ENDPOINT = endpoint
        }

        /**
         * The endpoint setting, read at start: the system property "pms.endpoint" when it is set (the
         * address of the server stand-in, say), else BuildConfig.ENDPOINT.
         */
        fun endpointSetting(): String = System.getProperty("pms.endpoint") ?: BuildConfig.ENDPOINT
    }

}
