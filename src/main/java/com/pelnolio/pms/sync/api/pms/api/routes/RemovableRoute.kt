/*
 * Deletes a model on the server with a call built by a subclass and reports the outcome through
 * callbacks. remove first checks that the item may be deleted, then enqueues the call and routes
 * each response to success, failure or error.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @class RemovableRoute
 * Base class for deletable items api routes
 *
 */
abstract class RemovableRoute<T : Model>(credentials: String, subproject: Subproject?) :
  CreatableRoute<T>(credentials, subproject) {

  abstract fun removeCall(item: T): Call<String>

  /**
   * Remove an given item
   */
  fun remove(
    item: T,
    success: (T) -> Unit,
    failure: () -> Unit,
    error: (HttpNotification) -> Unit
  ) {
    // An item with id 0, pendingDestroy false or new true gets a WARNING with code -1, and no
    // request is sent.
    if (item.id <= 0 || !item.pendingDestroy || item.new)
      return error(
        HttpNotification(
          "cannot remove ${item::class.java.simpleName} ${item.id}",
          -1, TypeOfNotification.WARNING
        )
      )

    val call = removeCall(item)

    call.enqueue(object : Callback<String> {
      override fun onResponse(call: Call<String>, response: Response<String>) {
        // A 404 counts as success, so an item already gone on the server still reaches success.
        if (!response.isSuccessful && response.code() != 404) {
          handleResponseFailure(response, error)
          failure()
        } else {
          success(item)
        }
      }

      // Transport failures call only error, never failure.
      override fun onFailure(call: Call<String>, t: Throwable) {
        error(HttpNotification(t.message ?: "", -1))
      }
    })
  }
}
