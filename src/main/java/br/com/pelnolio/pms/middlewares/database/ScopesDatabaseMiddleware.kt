/*
 * Keeps stored scopes in step with scope actions through the inherited FlexibleDatabaseMiddleware
 * calls. Template, reset and sync-error actions and the picture and signature upload actions all
 * pass the raw payload to changeContent without inspecting it. REMOVE_SCOPE hands its payload to
 * removeContent. Unlike the progress service middlewares, no sibling records are collected or put
 * again.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope

class ScopesDatabaseMiddleware : FlexibleDatabaseMiddleware<Scope>() {

    override val clazz get() = Scope::class.java

    override val syncContentType get() = "scopes"

    @AfterActions(
            filter = [
                "NEW_SCOPE_BY_EAV_TEMPLATE",
                "RESET_SCOPE",
                "SYNC_ERROR_SCOPE"
            ]
    )
    fun changeScope(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }

    /**
     * REMOVE_PICTURE is also in the ProgressServicesDatabaseMiddleware filter, so one dispatch
     * reaches both handlers, and each passes the same payload to its own changeContent.
     */
    @AfterActions(
            filter = [
                "UPLOAD_PICTURE_STARTED_SCOPE",
                "UPLOAD_PICTURE_SUCCESS_SCOPE",
                "UPLOAD_PICTURE_FAILED_SCOPE",
                "UPLOAD_SIGNATURE_STARTED_SCOPE",
                "UPLOAD_SIGNATURE_SUCCESS_SCOPE",
                "UPLOAD_SIGNATURE_FAILED_SCOPE",
                "UPLOAD_PICTURE_COMMENT_SCOPE",
                "REMOVE_PICTURE"
            ]
    )
    fun changePictureScope(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }

    @AfterAction(action = "REMOVE_SCOPE")
    fun removeScope(state: AppState, action: Action<Scope>) {
        // The payload is passed straight through with no null check or type test, unlike the
        // progress service removal handlers.
        removeContent(action.payload)
    }
}
