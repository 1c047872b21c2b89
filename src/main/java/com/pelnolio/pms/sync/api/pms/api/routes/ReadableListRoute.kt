package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.PMSResponse
import com.pelnolio.pms.sync.models.Subproject

import retrofit2.Call

/**
 * Paginated list fetch for the item identified by `id`. Pages are requested recursively until
 * `shouldTakeNextPage` declines.
 */
abstract class ReadableListRoute<T>(credentials: String, subproject: Subproject?) : SyncableRoute(credentials, subproject) {

  abstract fun fetchCall(query: MutableMap<String, String>, id: Int): Call<PMSResponse<T>>

  /**
   * Fetches a list o T
   *
   * @param id
   * @param success
   * @param complete
   * @param failed
   */
  fun fetch(id: Int, success: (List<T>) -> Unit, complete: () -> Unit, failed: (HttpNotification) -> Unit) {
    fetch(HashMap(), id, success, complete, failed)
  }

  /**
   * Fetches a list o T
   *
   * @param query query params to filter the return
   * @param id
   * @param success
   * @param onComplete
   * @param error
   */
  fun fetch(
    query: MutableMap<String, String>,
    id: Int,
    success: (List<T>) -> Unit,
    onComplete: () -> Unit,
    error: (HttpNotification) -> Unit
  ) {
    // The params are written into `query` in place. If `page_size` or `skip` is absent, the method
    // returns without calling any callback.
    buildFilterParams(buildParams(query, error))
    val pageSize = query["page_size"]?.toInt() ?: return
    val skip = query["skip"]?.toInt() ?: return

    val call = fetchCall(query, id)
    call.enqueue(handleResponse(error) { response ->
      if (response != null)
        response.data?.let { success(it) }

      // A missing response or total counts as 0. The next skip grows by the number of items
      // actually received, e.g. skip 0 with 50 items gives skip 50.
      if (shouldTakeNextPage(response?.total ?: 0, skip, pageSize)) {
        buildPaginatedParams(query, pageSize, skip + (response?.data?.size ?: 0))
        // Later pages reuse the same map, so the `updated_at` range set on the first page stays
        // unchanged.
        fetch(query, id, success, onComplete, error)
      } else {
        onComplete()
      }
    })
  }
}
