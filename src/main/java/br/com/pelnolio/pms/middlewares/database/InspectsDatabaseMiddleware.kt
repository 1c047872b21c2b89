/*
 * Saves Inspect records to the local database after approval, rejection, reset and sync error
 * actions, and after picture and signature upload actions. Every change handler passes the action
 * payload to changeContent from FlexibleDatabaseMiddleware, and REMOVE_INSPECT passes it to
 * removeContent.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture

class InspectsDatabaseMiddleware : FlexibleDatabaseMiddleware<Inspect>() {
    override val clazz: Class<Inspect> get() = Inspect::class.java

    @AfterActions(
        filter = [
            "APPROVE_INSPECT",
            "REJECT_INSPECT",
            "APPROVED_INSPECT",
            "REJECTED_INSPECT",
            "RESET_INSPECT",
            "SYNC_ERROR_INSPECT"
        ]
    )
    fun changeInspect(state: AppState, action: Action<*>) = changeContent(state, action.payload)

    /**
     * REMOVE_PICTURE is also in the datasheet and progress filters, so one such action reaches
     * each of those middlewares as well.
     */
    @AfterActions(
        filter = [
            "UPLOAD_PICTURE_STARTED_INSPECT",
            "UPLOAD_PICTURE_SUCCESS_INSPECT",
            "UPLOAD_PICTURE_FAILED_INSPECT",
            "UPLOAD_SIGNATURE_STARTED_INSPECT",
            "UPLOAD_SIGNATURE_SUCCESS_INSPECT",
            "UPLOAD_SIGNATURE_FAILED_INSPECT",
            "UPLOAD_PICTURE_COMMENT_INSPECT",
            "REMOVE_PICTURE"
        ]
    )
    /**
     * Typed for a Picture payload, but it passes the payload to changeContent just as
     * changeInspect does.
     */
    fun changeInspectPicture(state: AppState, action: Action<Picture>) = changeContent(state, action.payload)

    @AfterAction(action = "REMOVE_INSPECT")
    fun removeInspect(state: AppState, action: Action<Inspect>) = removeContent(action.payload)

    /**
     * Sync content type the base middleware uses for inspection records.
     */
    override val syncContentType: String get() = "inspections"
}
