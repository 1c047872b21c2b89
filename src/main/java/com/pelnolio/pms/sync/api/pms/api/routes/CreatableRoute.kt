/*
 * Creates a model item on the server using the call each subclass builds, after checking the item
 * is unsaved, dirty and free of sync errors; rejected items go to the failure callback.
 */
package com.pelnolio.pms.sync.api.pms.api.routes

import android.util.Log
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model
import retrofit2.Call

/**
 * This abstract class provides methods to send items to the server
 */
abstract class CreatableRoute<T: Model>(credentials: String, subproject: Subproject?)
    : UpdateableRoute<T>(credentials, subproject) {

    abstract fun createCall(item: T): Call<T>

    /**
     * This method will create an Item on the server
     */
    fun create(item: T, success: (newModelItem: T) -> Unit, failure: () -> Unit, error: (error: HttpNotification) -> Unit) {
        if (!isDirty(item, failure)) return

        // A successful response with a null body calls neither success nor failure.
        createCall(item).enqueue(handleResponse(error) { returnModel: T? ->
            if (returnModel != null) success(returnModel)
        })
    }

    private fun isDirty(modelItem: T, failure: () -> Unit): Boolean {
        // An item with id 3 counts as already created and is refused; id 0, dirty, with no sync
        // error, passes.
        if (modelItem.id > 0 || !modelItem.dirty || modelItem.syncError) {
            Log.e(
                    CreatableRoute::class.java.simpleName,
                    "Cannot sync to server to create ${modelItem.javaClass.simpleName}, " +
                            "id: ${modelItem.id}, dirty: ${modelItem.dirty}, sync error: ${modelItem.syncError}"
            )
            failure()
            return false
        }

        return true
    }
}
