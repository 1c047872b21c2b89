package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.SyncableRoute
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.api.pms.model.BatchItem
import com.pelnolio.pms.sync.api.pms.model.BatchResponse
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Poll
import com.pelnolio.pms.sync.models.Subproject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Routes for polling the server and fetching the sync content in batches
 */
class SyncRoutes(credentials: String, subproject: Subproject?) :
    SyncableRoute(credentials, subproject) {

    /**
     * Defaults to page_size 100 and skip 0, plus the filter params; the secondary constructor
     * replaces this map.
     */
    var query: MutableMap<String, String> = buildFilterParams(
        buildPaginatedParams(
            mutableMapOf<String, String>()
        )
    )

    constructor(credentials: String, subproject: Subproject?, query: MutableMap<String, String>) :
            this(credentials, subproject) {
        // Fill in the pagination and filter params when they are missing
        val pageSize = query["page_size"]
        // Writing the defaults resets skip to 0 as well, so a skip passed without a page_size is
        // lost.
        if (pageSize.isNullOrBlank()) {
            buildPaginatedParams(query)
        }

        val projectId = query["project_id"]
        if (projectId.isNullOrBlank()) {
            buildFilterParams(query)
        }
        // The caller's map is kept as is, so batch writes its advancing skip back into it.
        this.query = query
    }

    /**
     * Get the polling from the server
     */
    fun polling(pollRoutes: PollRoutes, success: (polling: List<Poll>) -> Unit,
                         failed: (error: HttpNotification) -> Unit) {

        // Filter the query
        val filterQuery = buildFilterParams(hashMapOf<String, String>())
        // Polling sends only the filter params, never the pagination ones.
        routes.polling(credentials, pollRoutes, filterQuery).enqueue(object : Callback<PMSResponse<Poll>> {
            override fun onResponse(call: Call<PMSResponse<Poll>>, response: Response<PMSResponse<Poll>>) {
                if (response.isSuccessful) {
                    // With a missing body or data, neither success nor failed is called.
                    response.body()?.data?.let { data ->
                        success(data)
                    }
                } else {
                    handleResponseFailure(response, failed)
                }
            }

            override fun onFailure(call: Call<PMSResponse<Poll>>, t: Throwable) {
                failed(HttpNotification(t))
            }
        })
    }

    /**
     * Batch route. This will get the content from the server in batch.
     * Routes that still have more items than the current page are requested again with the next page.
     */
    fun batch(pollRoutes: PollRoutes, success: (batchContent: BatchContent<*>) -> Unit, complete: () -> Unit,
              failed: (error: HttpNotification) -> Unit) {

        // Without page_size or skip the request is silently dropped and no callback runs; a
        // non-numeric value throws here.
        val pageSize = query["page_size"]?.toInt() ?: return
        val skip = query["skip"]?.toInt() ?: return

        // The shared query is sent, so each recursive call requests the page after the previous
        // one.
        routes.batch(credentials, pollRoutes, query).enqueue(object : Callback<BatchResponse> {
            override fun onResponse(call: Call<BatchResponse>, response: Response<BatchResponse>) {
                if (response.isSuccessful) {

                    // Parse the batch items
                    parseBatchItems(response, success, failed)

                    // Create a hash map for faster search
                    val busyRoutes = pollRoutes
                        .associateBy { route -> route.name }
                    val unfinishedRoutes = PollRoutes()

                    // Verify witch routes need to take next page
                    var finalAmount = 0
                    // With no data, no route is unfinished and complete() follows.
                    response.body()?.data?.let { busyPolls ->
                        for (busyPoll in busyPolls) {
                            // finalAmount is the largest total or inactivesTotal over all returned
                            // routes, used for progress.
                            finalAmount = maxOf(
                                    finalAmount, maxOf(busyPoll.total, busyPoll.inactivesTotal)
                            )

                            // Example: total 250, skip 100, pageSize 100 gives 250 > 200, so
                            // another page is needed; total 200 is finished.
                            if (shouldTakeNextPage(busyPoll.total, skip, pageSize) ||
                                    shouldTakeNextPage(busyPoll.inactivesTotal, skip, pageSize)) {

                                // Names the server returns that were not requested are ignored.
                                busyRoutes[busyPoll.name]?.let { unfinishedRoutes.add(it) }
                            }
                        }
                    }

                    SyncApi.instance.notify(skip, finalAmount)

                    // Increase the skip
                    query["skip"] = (skip + pageSize).toString()

                    // If the unfinishedRoutes is not empty, this means we need to go to next page
                    if (!unfinishedRoutes.isEmpty()) {
                        // Recursion continues until every route reports no further page; skip was
                        // already advanced above.
                        batch(unfinishedRoutes, success, complete, failed)
                    } else {
                        // Reached once per full sync, even if some items failed to parse.
                        complete()
                    }
                } else {
                    handleResponseFailure(response, failed)
                }
            }

            override fun onFailure(call: Call<BatchResponse>, t: Throwable) {
                failed(HttpNotification(t))
            }
        })
    }

    /**
     * Parse the batch items
     */
    private fun parseBatchItems(response: Response<BatchResponse>, success: (batchContent: BatchContent<*>) -> Unit, failed: (error: HttpNotification) -> Unit) {
        response.body()?.data?.let { data ->
            for (batchItem in data) {
                try {
                    // Each item is parsed on its own, so one bad item reports failed while the
                    // others still reach success.
                    val list = parseBatchItem(batchItem, SyncConstants.converter(batchItem.name))
                    success(BatchContent(batchItem.name, list, batchItem.inactives))
                } catch (e: Exception) {
                    failed(HttpNotification(e))
                }
            }
        }
    }

    /**
     * Serializes the data field of the item and parses it back as a list of the given type.
     */
    private fun <T> parseBatchItem(batchItem: BatchItem, clazz: Class<T>): List<T> {
        // Round-trips through JSON to turn the untyped data into the class registered for this
        // route name.
        val json = JsonSerializer.fromList(batchItem.data, clazz)
        return JsonSerializer.toList(json, clazz)
    }
}
