package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model

import retrofit2.Call

/**
 * Paginated fetch that also tracks the newest `updatedAt` seen, which bounds the next sync.
 */
abstract class ReadableRoute<T>(credentials: String, subproject: Subproject?) :
  SyncableRoute(credentials, subproject) {
  /**
   * Fetches a list o T items
   *
   * @param query query params to filter the return
   * @param success
   * @param onComplete
   * @param error
   */
  fun fetch(
    query: MutableMap<String, String>,
    success: (List<T>) -> Unit,
    onComplete: () -> Unit,
    error: (HttpNotification) -> Unit
  ) {
    // The params are written into `query` in place. If `page_size` or `skip` is absent, the method
    // returns without calling any callback.
    buildFilterParams(buildParams(query, error))
    val pageSize = query["page_size"]?.toInt() ?: return
    val skip = query["skip"]?.toInt() ?: return

    val call = fetchCall(query)

    call.enqueue(handleResponse(error) { response ->
      if (response != null)
        response.data?.let {
          // `lastSyncDate` is advanced before `success` runs. Because later pages reuse the
          // existing range in `query`, it affects only the next separate fetch.
          getLastSyncDate(it)
          success(it)
        }

      // A missing response or total counts as 0. Skip advances by the count received, e.g. skip
      // 100 with 20 items gives skip 120.
      if (shouldTakeNextPage(response?.total ?: 0, skip, pageSize)) {
        buildPaginatedParams(query, pageSize, skip + (response?.data?.size ?: 0))
        fetch(query, success, onComplete, error)
      } else {
        onComplete()
      }
    })
  }

  /**
   * Build the call to fetch items
   *
   * @param query query (filter) params
   */
  abstract fun fetchCall(query: MutableMap<String, String>): Call<PMSResponse<T>>

  /**
   * Extract the last sync date from a list of items
   *
   *  @param sharedItems list of items
   */
  private fun getLastSyncDate(sharedItems: List<T>) {
    sharedItems.forEach {
      // Keeps the latest `updatedAt` and never moves it backwards. Items that are not `Model` are
      // ignored.
      if (it is Model && (lastSyncDate == null || (lastSyncDate?.before(it.updatedAt) == true))) {
        lastSyncDate = it.updatedAt
      }
    }
  }

  /**
   * Get an item
   *
   * @param item
   * @param success
   * @param failure
   * @param error
   */
  fun get(item: T, success: (T) -> Unit, failure: () -> Unit, error: (HttpNotification) -> Unit) {
    // For an item that is not a `Model`, nothing is requested and no callback runs.
    if (item is Model)
      get(item.id, success, failure, error)
  }

  /**
   * Get an item by it id
   *
   * @param id item id
   * @param success
   * @param failure
   * @param error
   */
  fun get(id: Int, success: (T) -> Unit, failure: () -> Unit, error: (HttpNotification) -> Unit) {
    // Only the subproject filters are applied here, with no paging or date range.
    val params = buildFilterParams(mutableMapOf())
    val call = getCall(id, params)
    call.enqueue(handleResponse(error) { item -> if (item != null) success(item) })
  }

  /**
   * Build call to get one item
   *
   * @param id item id
   */
  abstract fun getCall(id: Int): Call<T>

  /**
   * Build call to get one item and its relations
   *
   * @param id item id
   */
  abstract fun getCall(
    id: Int,
    query: MutableMap<String, String>
  ): Call<T>
}
