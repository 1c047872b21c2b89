/*
 * Uploads an editable model's pictures, picture comments and signatures through a picture route,
 * one item at a time per kind, and reports progress as store actions. The public syncPictures
 * entry fills three queues from the model and starts three chains. Each chain hands its head item
 * to an upload helper, whose callbacks remove that item and recurse onto the next. Action names
 * join an event prefix with the subclass's content type. picturesQueue doubles as the busy flag,
 * so a new sync is refused while it holds items.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import android.util.Log
import com.github.raulccabreu.redukt.actions.Action
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.api.routes.UpdateableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model

abstract class BaseSyncPicturesMiddleware<T : Model>(context: Context) :
        SignedInRestMiddleware(context) {

    private var tag: String = BaseSyncPicturesMiddleware::class.java.simpleName

    /**
     * Public, and non-empty for as long as a picture chain is running; syncPictures(state,
     * flexible) returns early while it holds anything.
     */
    val picturesQueue: MutableSet<Picture> = mutableSetOf()
    private val picturesCommentsQueue: MutableSet<Picture> = mutableSetOf()
    private val signaturesQueue: MutableSet<Picture> = mutableSetOf()

    abstract fun getRoute(state: AppState): UpdateableRoute<T>
    abstract fun getContentType(): String

    /**
     * Built from getContentType when the object is created; for a content type of "report" this
     * gives "UPLOAD_PICTURE_COMMENT_REPORT".
     */
    private val uploadPictureCommentAction = getActionName("upload_picture_comment")
    val uploadPictureStartedAction = getActionName("upload_picture_started")
    private val uploadPictureSuccessAction = getActionName("upload_picture_success")
    private val uploadPictureFailedAction = getActionName("upload_picture_failed")
    private val uploadSignatureStartedAction = getActionName("upload_signature_started")
    private val uploadSignatureSuccessAction = getActionName("upload_signature_success")
    private val uploadSignatureFailedAction = getActionName("upload_signature_failed")

    open fun getActionName(prefix: String) = "${prefix.toUpperCase()}_${getContentType().toUpperCase()}"

    /**
     * Does nothing unless the model is FlexibleEditable, the route is a PictureRoute and the model
     * is not a new one (isCreated).
     */
    fun syncPictures(state: AppState, flexible: T) {
        if (flexible !is FlexibleEditable) return

        val baseRoute = getRoute(state)
        @Suppress("UNCHECKED_CAST")
        val route = baseRoute as? PictureRoute<T> ?: return

        // Only the pictures queue is checked here; comment and signature chains are not looked at.
        if (picturesQueue.isNotEmpty()) {
            Log.d(tag, "Sync ${getContentType()} is in progress, ${picturesQueue.size} items")
            return
        }

        if (flexible.isCreated()) {
            Log.e(tag, "Cannot sync pictures for a new ${flexible.javaClass.simpleName}")
            return
        }

        // A queue that still holds items keeps them rather than being refilled, so an unfinished
        // comment or signature chain continues where it was.
        if (picturesQueue.isEmpty()) picturesQueue.addAll(flexible.pictures)
        if (picturesCommentsQueue.isEmpty()) picturesCommentsQueue.addAll(flexible.pictures)
        if (signaturesQueue.isEmpty()) signaturesQueue.addAll(flexible.signatures)

        // Each call only starts the first item of its chain and does not wait for the other
        // chains.
        syncPictures(route)
        syncPictureComments(route)
        syncSignatures(route)
    }

    // Each queue is drained one item at a time; finishing an item starts the next one
    private fun syncPictures(route: PictureRoute<T>) {
        if (picturesQueue.isEmpty()) return
        // mutableSetOf keeps insertion order, so items go in the order the model lists them.
        syncPicture(picturesQueue.firstOrNull(), route){
            // If the item is already gone from the queue, the queue is cleared and the chain stops
            // instead of repeating work.
            if (picturesQueue.remove(it)) syncPictures(route)
            else picturesQueue.clear()
        }
    }

    private fun syncPicture(pic: Picture?, route: PictureRoute<T>, callback: (picture: Picture) -> Unit) {
        pic ?: return
        // Both callbacks advance the chain, so it moves on whichever one runs.
        uploadPicture(
                uploadPictureStartedAction,
                route,
                pic,
                { result, picture ->
                    dispatchPictureResult(result, picture)
                    // A "start" result only dispatches; any other result hands the item back so it
                    // leaves the queue.
                    if (result != "start") callback(pic)
                },
                { callback(pic) }
        )
    }

    private fun syncPictureComments(route: PictureRoute<T>) {
        if (picturesCommentsQueue.isEmpty()) return
        syncPictureComment(picturesCommentsQueue.firstOrNull(), route){
            if (picturesCommentsQueue.remove(it)) syncPictureComments(route)
            else picturesCommentsQueue.clear()
        }
    }

    private fun syncPictureComment(pic: Picture?, route: PictureRoute<T>, callback: (picture: Picture) -> Unit) {
        pic ?: return
        // The request uses the comment action name, but results go through dispatchPictureResult
        // and show up as the picture started, failed and success actions.
        updatePictureComment(
                uploadPictureCommentAction,
                route,
                pic,
                { result, picture ->
                    dispatchPictureResult(result, picture)
                    if (result != "start") callback(pic)
                },
                { callback(pic) }
        )
    }

    private fun syncSignatures(route: PictureRoute<T>) {
        if (signaturesQueue.isEmpty()) return
        syncSignature(signaturesQueue.firstOrNull(), route){
            if (signaturesQueue.remove(it)) syncSignatures(route)
            else signaturesQueue.clear()
        }
    }

    private fun syncSignature(pic: Picture?, route: PictureRoute<T>, callback: (picture: Picture) -> Unit) {
        pic ?: return
        uploadSignature(
                uploadSignatureStartedAction,
                route,
                pic,
                { result, picture ->
                    dispatchSignatureResult(result, picture)
                    // Same rule as for pictures: only a non-"start" result moves to the next
                    // signature.
                    if (result != "start") callback(pic)
                },
                { callback(pic) }
        )
    }

    /**
     * Results other than these three dispatch nothing, yet they still advance the queue.
     */
    private fun dispatchPictureResult(result: String, pic: Picture) {
        when (result) {
            "start" -> dispatch(Action(uploadPictureStartedAction, pic))
            "error" -> dispatch(Action(uploadPictureFailedAction, pic))
            "success" -> dispatch(Action(uploadPictureSuccessAction, pic))
        }
    }

    private fun dispatchSignatureResult(result: String, pic: Picture) {
        when (result) {
            "start" -> dispatch(Action(uploadSignatureStartedAction, pic))
            "error" -> dispatch(Action(uploadSignatureFailedAction, pic))
            "success" -> dispatch(Action(uploadSignatureSuccessAction, pic))
        }
    }
}
