package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @class UpdateableRoute
 * Base class for items that can be read and sent back to the server with changes
 */
abstract class UpdateableRoute<T : Model>(credentials: String, subproject: Subproject?) :
  ReadableRoute<T>(credentials, subproject) {

  abstract fun updateCall(id: Int, item: T): Call<String>

  /**
   * Update a given item
   */
  fun update(
    item: T,
    success: (T) -> Unit,
    failure: () -> Unit,
    error: (HttpNotification) -> Unit
  ) {
    // Only items already on the server (id > 0), dirty and without a sync error are sent;
    // anything else calls failure and no request is made.
    if (item.id <= 0 || !item.dirty || item.syncError)
      return failure()

    updateCall(item.id, item).enqueue(object : Callback<String> {
      override fun onResponse(call: Call<String>, response: Response<String>) {
        // The server answers no item, so success gets the item that was sent.
        if (response.isSuccessful) {
          success(item)
        } else {
          handleResponseFailure(response, error)
          failure()
        }
      }

      override fun onFailure(call: Call<String>, t: Throwable) {
        error(HttpNotification(t))
      }
    })
  }
}
