/*
 * Wraps REST route calls so each request is bracketed by async bookkeeping in ActionCreator:
 * startAsync with a key before the call, then completeAsync once an outcome arrives. get,
 * singleGet and fetch build the key from operation, action and id, and skip the request if the
 * state already reports that key in sync. create, update, remove and the picture calls use the
 * action string itself as the key, without that check. The outcome wrappers run the caller's
 * handler and then complete the key, and error also dispatches REQUEST_FAILED.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import com.github.raulccabreu.redukt.actions.Action
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.CreatableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.PictureRoute
import com.pelnolio.pms.sync.api.pms.api.routes.ReadableListRoute
import com.pelnolio.pms.sync.api.pms.api.routes.ReadableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.api.pms.api.routes.UpdateableRoute
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.Model

abstract class RoutesMiddleware : RestMiddleware() {

    fun <T : Model> get(
        action: String,
        route: ReadableRoute<T>,
        content: T,
        callback: (T?, HttpNotification?) -> Unit
    ) {
        // For action "client" and content.id 7 the key is "get.client.7". While that key is in
        // sync a second get returns at once and its callback is never called.
        val asyncKey = "get.$action.${content.id}"
        if (DpmsApplication.redukt.state.actionIsInSync(asyncKey)) return

        ActionCreator.instance.startAsync(asyncKey)
        // Failure reports (null, null) while error reports (null, notification), so callers can
        // tell the two apart only by whether the notification is null.
        route.get(
            item = content,
            success = singleSuccessRequest<T>(asyncKey) { callback(it, null) },
            failure = failure(asyncKey) { callback(null, null) },
            error = { notification ->
                error(asyncKey, notification)
                callback(null, notification)
            })
    }


    fun <T : Model> singleGet(
        action: String,
        route: ReadableRoute<T>,
        id: Int,
        success: (T) -> Unit,
        fail: () -> Unit
    ) {
        // The key format matches get, so get and singleGet with the same action and id block each
        // other.
        val asyncKey = "get.$action.${id}"
        if (DpmsApplication.redukt.state.actionIsInSync(asyncKey)) return

        ActionCreator.instance.startAsync(asyncKey)
        route.get(
            id = id,
            success = singleSuccessRequest(asyncKey, success),
            failure = failure(asyncKey, fail),
            error = { notification -> error(asyncKey, notification) })
    }

    /**
     * The key uses the action's name rather than a plain string. The key is completed by the
     * route's complete callback and not by success, so success alone does not clear it.
     */
    fun <T> fetch(action: Action<*>, route: ReadableListRoute<T>, id: Int, success: (List<T>) -> Unit) {
        val asyncKey = "fetch.${action.name}.$id"
        if (DpmsApplication.redukt.state.actionIsInSync(asyncKey)) return

        ActionCreator.instance.startAsync(asyncKey)
        // A failed fetch goes through error, which dispatches REQUEST_FAILED and completes the
        // key. The cast assumes the route delivers a MutableList.
        route.fetch(
            id = id,
            success = { success(it as MutableList<T>) },
            complete = { onComplete(asyncKey) },
            failed = { error(asyncKey, it) })
    }

    fun <T : Model> create(action: String, route: CreatableRoute<T>, content: T, callback: (T?, HttpNotification?) -> Unit) {
        // There is no in-sync check here, so overlapping calls with the same action each start
        // async on the same key.
        action.let {
            ActionCreator.instance.startAsync(it)
            route.create(
                item = content,
                success = singleSuccessRequest<T>(it) { callback(it, null) },
                failure = failure(it) { callback(null, null) },
                error = { notification ->
                    error(it, notification)
                    callback(null, notification)
                }
            )
        }
    }

    fun <T : Model> update(action: String, route: UpdateableRoute<T>, content: T, callback: (T?, HttpNotification?) -> Unit) {
        action.let {
            ActionCreator.instance.startAsync(it)
            route.update(
                item = content,
                success = singleSuccessRequest<T>(it) { callback(it, null) },
                failure = failure(it) { callback(null, null) },
                error = { notification ->
                    error(it, notification)
                    callback(null, notification)
                }
            )
        }
    }

    /**
     * The caller's handler runs before completeAsync, so the key is still marked active while the
     * handler runs.
     */
    protected fun failure(action: String, fail: () -> Unit): () -> Unit = {
        fail()
        ActionCreator.instance.completeAsync(action)
    }

    protected fun onComplete(action: String) {
        ActionCreator.instance.completeAsync(action)
    }

    /**
     * The notification is dispatched before the key is completed.
     */
    protected fun error(action: String, notification: HttpNotification) {
        dispatch(Action("REQUEST_FAILED", notification))
        ActionCreator.instance.completeAsync(action)
    }

    fun <T : Model> remove(action: String, route: RemovableRoute<T>, content: T, callback: (T?, HttpNotification?) -> Unit) {
        action.let {
            ActionCreator.instance.startAsync(it)
            route.remove(
                    item = content,
                    success = singleSuccessRequest<T>(it) { callback(it, null) },
                    failure = failure(it) { callback(null, null) },
                    error = { notification ->
                        error(it, notification)
                        callback(null, notification)
                    }
            )
        }
    }

    fun <T : Model> uploadPicture(action: String, routes: PictureRoute<T>, picture: Picture,
                                  callback: (String, Picture) -> Unit, restrictCallback: () -> Unit) {
        // The upload is refused, and only restrictCallback runs, if the picture is not dirty, is
        // already uploading or is already uploaded. In that case "start" is never reported.
        if (!picture.dirty || picture.uploading || picture.isUploaded) return restrictCallback()
        callback("start", picture)
        uploadPicture(action, routes, picture, false, callback)
    }

    fun <T : Model> uploadSignature(action: String, routes: PictureRoute<T>, picture: Picture,
                                    callback: (String, Picture) -> Unit, restrictCallback: () -> Unit) {
        if (!picture.dirty || picture.uploading || picture.isUploaded) return restrictCallback()
        callback("start", picture)
        uploadPicture(action, routes, picture, true, callback)
    }

    /**
     * This is shared by uploadPicture and uploadSignature, differing only in isSignature.
     * uploadPhoto receives no failure handler here, so only the success and error paths complete
     * the key.
     */
    private fun <T : Model> uploadPicture(action: String, routes: PictureRoute<T>, picture: Picture, isSignature: Boolean,
                                          callback: (String, Picture) -> Unit) {
        action.let {
            ActionCreator.instance.startAsync(it)
            routes.uploadPhoto(
                    picture = picture,
                    isSignature = isSignature,
                    success = singleSuccessRequest<Picture>(it) { response -> callback("success", response) },
                    error = { notification ->
                        // The picture already exists on the server, so fetch it instead
                        if (notification.message.contains("Uuid is already in use")) {
                            // In this branch callback gets "error" with the local picture and the
                            // action is completed.
                            ActionCreator.instance.getPictureByUuid(picture.uuid)
                            callback("error", picture)
                            // onComplete is used instead of error, so no REQUEST_FAILED is
                            // dispatched for the duplicate-uuid case.
                            onComplete(it)
                        } else {
                            callback("error", picture)
                            error(it, notification)
                        }
                    }
            )
        }
    }

    fun <T : Model> updatePictureComment(action: String, routes: PictureRoute<T>, pic: Picture,
                                         callback: (String, Picture) -> Unit, restrictCallback: () -> Unit) {
        // This is the inverse of the upload guard: a comment update needs the picture already
        // uploaded. A null uuid or comment also ends in restrictCallback, before "start" is
        // reported.
        if (!pic.dirty || pic.uploading || !pic.isUploaded) return restrictCallback()
        val uuid = pic.uuid ?: return restrictCallback()
        val comment = pic.comment ?: return restrictCallback()
        callback("start", pic)
        action.let {
            ActionCreator.instance.startAsync(it)
            // The server response, not the local pic, is passed on success. On error the local pic
            // is passed.
            routes.updatePhotoComment(
                    uuid = uuid,
                    comment = comment,
                    success = singleSuccessRequest<Picture>(it) { response -> callback("success", response) },
                    error = { notification ->
                        callback("error", pic)
                        error(it, notification)
                    }
            )
        }
    }

    /**
     * Every success path goes through this wrapper, so completeAsync always follows the caller's
     * success handler.
     */
    protected fun <T> singleSuccessRequest(action: String, success: (T) -> Unit): (T) -> Unit = {
        success(it)
        ActionCreator.instance.completeAsync(action)
    }
}
