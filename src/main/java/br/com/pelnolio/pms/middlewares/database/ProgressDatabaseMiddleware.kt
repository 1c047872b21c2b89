/*
 * Saves Progress records to the local database after reset, cancel and EAV template actions, and
 * after picture and signature upload actions, passing each payload to changeContent from
 * FlexibleDatabaseMiddleware. REMOVE_PROGRESS passes its payload to removeContent.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress

class ProgressDatabaseMiddleware : FlexibleDatabaseMiddleware<Progress>() {
    override val clazz: Class<Progress> get() = Progress::class.java

    /**
     * CANCEL_PROGRESS also triggers a before-action hook in ProgressHistoriesDatabaseMiddleware,
     * which removes that progress's histories.
     */
    @AfterActions(
        filter = [
            "RESET_PROGRESS",
            "CANCEL_PROGRESS",
            "CANCELED_PROGRESS",
            "NEW_PROGRESS_BY_EAV_TEMPLATE"
        ]
    )
    fun changeProgress(state: AppState, action: Action<*>) = changeContent(state, action.payload)

    @AfterActions(
        filter = [
            "UPLOAD_PICTURE_STARTED_PROGRESS",
            "UPLOAD_PICTURE_SUCCESS_PROGRESS",
            "UPLOAD_PICTURE_FAILED_PROGRESS",
            "UPLOAD_PICTURE_COMMENT_PROGRESS",
            "REMOVE_PICTURE",
            "UPLOAD_SIGNATURE_STARTED_PROGRESS",
            "UPLOAD_SIGNATURE_SUCCESS_PROGRESS",
            "UPLOAD_SIGNATURE_FAILED_PROGRESS"
        ]
    )
    fun changePictureProgress(state: AppState, action: Action<*>) = changeContent(state, action.payload)

    @AfterAction(action = "REMOVE_PROGRESS")
    fun removeProgress(state: AppState, action: Action<Progress>) = removeContent(action.payload)

    /**
     * Sync content type the base middleware uses for progress records.
     */
    override val syncContentType: String get() = "progresses"
}
