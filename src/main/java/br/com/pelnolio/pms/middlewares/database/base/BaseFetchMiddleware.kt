/*
 * Saves models from the app state into ObjectBox after actions, and removes them from it.
 * Subclasses supply the model class and the state key through clazz and syncContentType.
 * changeContent works out an id from the payload's type. putContent then reads the current copy
 * for that id from the state map under syncContentType and writes it with clazz. remove and
 * removeContent delete rows by id instead.
 */
package br.com.pelnolio.pms.middlewares.database.base

import android.util.Log

import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload

import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.extensions.findPicture
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

abstract class BaseFetchMiddleware<T : Model> : BaseAnnotatedMiddleware<AppState>() {

    abstract val clazz : Class<T>
    abstract val syncContentType : String
    
    /**
     * A null id, a missing map or a missing entry all give null, and put then writes nothing.
     */
    private fun getContent(state: AppState, id: Int?): T? {
        if (id == null) return null
        return state.getMap<T>(syncContentType)?.get(id)
    }

    /**
     * Each branch reduces the payload to an id that is looked up again in state, so the row
     * written is the state's copy after the action, not the payload object.
     */
    fun changeContent(state: AppState, payload: Any?) {
        if (payload == null) return
        log("Change ${clazz.simpleName}, payload: ${payload.javaClass.simpleName}")
        when (payload) {
            is NewItemPayload<*> -> {
                // Deletes the row kept under oldId, using the new item's runtime class, before the
                // row under the new id is saved.
                remove(payload.oldId , payload.newItem.javaClass as Class<T>)
                putContent(state, payload.newItem.id)
            }
            is CreatePayload<*> -> putContent(state, payload.nextId)
            is CommentPayload<*> -> putContent(state, payload.content.id)
            is FlexibleColumnsPayload<*> -> putContent(state, payload.flexible.id)
            is PictureCommentPayload<*> -> putContent(state, payload.content.id)
            is Picture -> putContent(state, payload.imageableId)
            is RemovePicturePayload<*> -> {
                // Only FlexibleEditable contents are handled; any other content leaves storage
                // unchanged.
                val content = payload.content as? FlexibleEditable
                if (content != null) {
                    val picture = content.findPicture(payload.uuid)
                    // An already uploaded picture stops here, so neither the content is saved nor
                    // the picture row removed.
                    if (picture?.isUploaded == true) {
                        return
                    }
                    // Re-enters changeContent with the content itself, so it is saved through the
                    // matching branch before the picture row is deleted.
                    changeContent(state, content)
                    ObjectBox.removePicture(payload.uuid)
                }
            }
            is Int -> putContent(state, payload)
            else -> putContent(state, payload as? T)
        }
    }

    fun putContent(state: AppState, content: T?) {
        putContent(state, content?.id)
    }

    fun putContent(state: AppState, id: Int?) {
        put(getContent(state, id))
    }

    fun put(content: T?) {
        if (content != null) {
            ObjectBox.put(content, clazz)
        }
    }

    fun putAll(content: List<T>) {
        ObjectBox.putAll(content, clazz)
    }

    /**
     * Only adds a log line; otherwise it behaves exactly like deleteContent.
     */
    fun discardContent(state: AppState, content: T?) {
        log("Discard ${clazz.simpleName}, id: ${content?.id}")
        deleteContent(state, content)
    }

    fun deleteContent(state: AppState, content: T?) {
        log("Delete ${clazz.simpleName}, id: ${content?.id}")
        // When isCreated() is true the row is removed; otherwise putContent writes the state's
        // current copy, which does nothing for null content.
        if (content?.isCreated() == true) {
            removeContent(content)
        } else {
            putContent(state, content)
        }
    }

    fun removeContent(content: T?) {
        remove(content?.id)
    }

    /**
     * The class defaults to this middleware's clazz, but callers such as the NewItemPayload branch
     * pass another one.
     */
    fun remove(id: Int?, clazz: Class<T> = this.clazz) {
        if (id != null) {
            ObjectBox.remove(id, clazz)
        }
    }

    fun log(message: String) {
        // The tag is always this base class's name, whichever subclass logs.
        Log.d(BaseFetchMiddleware::class.java.simpleName, message)
    }

}
