/*
 * After GET_PICTURE_BY_UUID, asks the server for the id of the picture with that uuid, scoped to
 * the current project and subproject, and dispatches it as UPDATE_PICTURE_SYNC_STATUS. A missing
 * project or subproject is sent as the text "null", because toString() is called on the nullable
 * id.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.api.pms.api.PictureHelperRoutes
import com.pelnolio.pms.sync.models.AppState

class PictureMiddleware(context: Context): SignedInRestMiddleware(context) {

    @AfterAction("GET_PICTURE_BY_UUID")
    fun updatePictureSyncStatus(state: AppState, action: Action<*>) {
        (action.payload as? String)?.let { uuid ->
            PictureHelperRoutes(state.user?.credentials ?: "").getPictureIdByUuid(uuid,
                    mutableMapOf("project_id" to state.project?.id.toString(),
                            "subproject_id" to state.getSubproject()?.id.toString()), {
                // A null response dispatches nothing, and failures go to error() tagged with
                // GET_PICTURE_BY_UUID.
                it?.let {
                    dispatch(Action("UPDATE_PICTURE_SYNC_STATUS", it.id))
                }
            }, { error("GET_PICTURE_BY_UUID", it) })
        }
    }
}
