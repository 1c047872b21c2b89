/*
 * Mirrors progress service actions into storage through the inherited FlexibleDatabaseMiddleware
 * calls. Status-change actions put every service belonging to the same progress and then pass the
 * payload to changeContent. Picture actions only call changeContent. A before-hook on the shared
 * DELETE_RECORD action refreshes siblings. Package creation puts the created services matching
 * both the progress and the package. Remove actions refresh the siblings and then either remove or
 * re-put the record, depending on whether it is extra or a draft.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware
import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.models.payloads.NewProgressServicePayload
import br.com.pelnolio.pms.models.payloads.NewServicesByPackagePayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ProgressServicesDatabaseMiddleware : FlexibleDatabaseMiddleware<ProgressService>() {

    override val syncContentType get() = "progress_services"

    override val clazz get() = ProgressService::class.java

    @AfterActions(
            filter = [
                "RESET_PROGRESS_SERVICE",
                "DONE_PROGRESS_SERVICE",
                "PROGRESS_SERVICE_COMPLETE",
                "CANCEL_PROGRESS_SERVICE"
            ]
    )
    /**
     * CreatePayload content, FlexibleColumnsPayload flexible and CommentPayload content are
     * untyped, so they go through the Any? overload. That overload acts only on a ProgressService
     * or a NewProgressServicePayload. changeContent is reached whatever the payload shape.
     */
    fun changeProgressService(state: AppState, action: Action<*>) {
        val payload = action.payload
        when {
            payload is ProgressService -> updateAllProgressServices(state, payload.progressId)
            payload is CreatePayload<*> -> updateAllProgressServices(state, payload.content)
            payload is NewItemPayload<*> -> updateAllProgressServices(state, payload.newItem)
            payload is FlexibleColumnsPayload<*> -> updateAllProgressServices(state, payload.flexible)
            payload is CommentPayload<*> -> updateAllProgressServices(state, payload.content)
        }

        changeContent(state, action.payload)
    }

    @AfterActions(
            filter = [
                "UPLOAD_PICTURE_STARTED_PROGRESS_SERVICE",
                "UPLOAD_PICTURE_FAILED_PROGRESS_SERVICE",
                "UPLOAD_PICTURE_SUCCESS_PROGRESS_SERVICE",
                "UPLOAD_PICTURE_COMMENT_PROGRESS_SERVICE",
                "REMOVE_PICTURE"
            ]
    )
    fun changePictureProgress(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }

    @BeforeAction(action = "DELETE_RECORD")
    fun updateProgressServices(state: AppState, action: Action<out Any>) {
        action.payload?.let {
            if (it is ProgressService)
                updateAllProgressServices(state, it)
        }
    }

    @AfterAction(action = "CREATE_PROGRESS_SERVICES_BY_PACKAGE")
    fun createProgressServiceByPackage(state: AppState, action: Action<NewServicesByPackagePayload<Progress>>) {
        action.payload?.let {
            // All three conditions must hold. For a payload whose progress has id 3 and whose
            // package has id 9, only services that report isCreated, have progressId 3 and have
            // servicePackageId 9 are put.
            val progressServices = state.progressServices.values
                    .filter { progressService ->
                        (progressService.isCreated())
                                && progressService.progressId == it.flexible.id
                                && progressService.servicePackageId == it.servicePackage.id
                    }

            putAll(progressServices)
        }
    }

    @AfterActions(
            filter = [
                "REMOVE_PROGRESS_SERVICE",
                "DELETE_PROGRESS_SERVICE_REFERENCE"
            ]
    )
    fun removeProgressService(state: AppState, action: Action<ProgressService>) {
        action.payload?.let {
            // The siblings under the same progressId are put first, whichever branch follows.
            updateAllProgressServices(state, it.progressId)

            when {
                // An extra or draft service goes to removeContent. Otherwise the record is handed
                // back to putContent, so a service with isExtra false and draft false is put
                // rather than removed.
                it.isExtra || it.draft -> removeContent(it)
                else -> putContent(state, it)
            }
        }
    }

    /**
     * Null and any other type fall through the when and do nothing.
     */
    private fun updateAllProgressServices(state: AppState, content: Any?) {
        when {
            content is ProgressService -> updateAllProgressServices(state, content.progressId)
            content is NewProgressServicePayload -> updateAllProgressServices(state, content.progress.id)
        }
    }

    private fun updateAllProgressServices(state: AppState, progressId: Int) {
        val all = state.progressServices.values.filter { it.progressId == progressId }

        putAll(all)
    }

    /**
     * Only a Progress parent acts here; the list returned by its children(state) goes to putAll.
     */
    override fun putChildren(state: AppState, parent: FlexibleEditable) {
        if (parent is Progress) putAll(parent.children(state))
    }
}
