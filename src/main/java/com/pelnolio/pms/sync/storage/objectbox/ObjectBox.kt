/*
 * Keeps one shared ObjectBox store for the whole app and wraps typed reads, writes and deletes
 * around it. build must run before anything else; until then, and again after close, every call
 * quietly does nothing or returns an empty list or 0. Reads pass their rows through
 * PictureObjectBox.loadPictures so the pictures held in their own box are attached again. Writes
 * store pictures before the entity rows, and removals by id also delete the pictures tied to that
 * id and entity class.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.content.Context
import android.util.Log
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inactive
import com.pelnolio.pms.sync.models.MyObjectBox
import com.pelnolio.pms.sync.models.User
import io.objectbox.BoxStore
import io.objectbox.Property
import io.objectbox.query.QueryBuilder
import java.util.Date

object ObjectBox {

    var boxStore: BoxStore? = null
        private set // limit mutability of BoxStore

    /**
     * Passes the application context so the store never holds a shorter-lived Context.
     */
    fun build(context: Context) {
        boxStore =
            MyObjectBox.builder()
                .androidContext(context.applicationContext)
                .build()
    }

    /**
     * Adopts a store built elsewhere; any store already held is replaced, not closed.
     */
    fun build(boxStore: BoxStore) {
        this.boxStore = boxStore
    }

    fun close() {
        boxStore?.close()
        // Nulling the field turns later calls into no-ops instead of calls on a closed store.
        boxStore = null
    }

    fun saveSyncDate(name: String, lastSyncDate: Date) {
        val box = ObjectBox.boxStore?.boxFor(AppState::class.java)
        box?.let {
            // The app state lives only at id 1; if that row is missing, the date is not saved.
            val boxState = box[1]
            boxState?.let {
                // Adding a pair overwrites an entry with the same name, e.g. {"x": d1} + ("x" to
                // d2) gives {"x": d2}.
                val latestBox = boxState.copy(
                    lastSyncDates = boxState.lastSyncDates + (name to lastSyncDate)
                )
                box.put(latestBox)
            }
        }
    }

    /**
     * Pages over the unfiltered query, e.g. offset 100 and limit 50 returns the 101st to the 150th
     * rows.
     */
    fun <T> getAll(clazz: Class<T>, offset: Long, limit: Long): List<T> {
        val list = ObjectBox.boxStore?.boxFor(clazz)?.query()?.build()?.find(offset, limit)
        log("Get all ${clazz.simpleName}, returned ${list?.size ?: 0} items")
        return PictureObjectBox.loadPictures(boxStore, list, clazz) ?: emptyList()
    }

    /**
     * Only ids are returned here, so no pictures are loaded.
     */
    fun <T> getAllIds(clazz: Class<T>): List<Long> =
        ObjectBox.boxStore?.boxFor(clazz)?.query()?.build()?.findIds()?.toList() ?: emptyList()

    fun <T> getByIds(clazz: Class<T>, ids: List<Long>): List<T> {
        // With no ids, no query runs at all.
        if (ids.isEmpty())
            return emptyList()

        val list = ObjectBox.boxStore?.boxFor(clazz)?.get(ids)
        log("Get ${clazz.simpleName} by ids, returned ${list?.size ?: 0} items")
        return PictureObjectBox.loadPictures(boxStore, list, clazz) ?: emptyList()
    }

    fun <T> getByPropertyIds(
        clazz: Class<T>,
        property: Property<T>,
        ids: IntArray,
        sort: (QueryBuilder<T>.() -> QueryBuilder<T>)? = null
    ): List<T> {
        var query = ObjectBox.boxStore?.boxFor(clazz)?.query()?.`in`(property, ids)
        // When sort is null, sort?.invoke gives null and the elvis keeps the unsorted builder;
        // otherwise the builder that sort returns is used, e.g. one with an added order.
        query = query?.let { sort?.invoke(it) } ?: query
        val list = query?.build()?.find()
        log("Get ${clazz.simpleName}, returned ${list?.size ?: 0} items")
        return PictureObjectBox.loadPictures(boxStore, list, clazz) ?: emptyList()
    }

    fun putState(state: AppState) {
        // The user is also written to its own User box after the state.
        ObjectBox.boxStore?.boxFor(AppState::class.java)?.put(state)
        state.user?.let { user ->
            ObjectBox.boxStore?.boxFor(User::class.java)?.put(user)
        }

        log("Put app state")
    }

    fun <T> putAll(list: List<T>, clazz: Class<T>) {
        if (list.isEmpty())
            return

        // Pictures are saved before the entities they belong to.
        PictureObjectBox.putPictures(boxStore, list, clazz)
        ObjectBox.boxStore?.boxFor(clazz)?.put(list)

        log("Put all ${clazz.simpleName}, count ${list.size}")
    }

    fun <T> put(item: T, clazz: Class<T>) {
        PictureObjectBox.putPictures(boxStore, item, clazz)
        ObjectBox.boxStore?.boxFor(clazz)?.put(item)

        log("Put ${clazz.simpleName} item")
    }

    fun removeAll(context: Context) {
        // Clears every box in the store, pictures included.
        ObjectBox.boxStore?.removeAllObjects()
    }

    fun <T> removeAll(inactives: List<Inactive>, clazz: Class<T>) {
        if (inactives.isEmpty())
            return
        
        log("Remove ${inactives.size} inactives of ${clazz.simpleName}")

        // Each inactive's id removes the matching entity and its pictures.
        for (inactive in inactives) {
            PictureObjectBox.removePictures(boxStore, inactive.id, clazz)
            ObjectBox.remove(inactive.id, clazz)
        }
    }

    fun remove(name: String) {
        val store = ObjectBox.boxStore ?: return
        // Maps the name to an entity class through SyncConstants.converter; an unknown name or a
        // missing store leaves everything as it was, and otherwise the whole box of that class is
        // emptied.
        val clazz = store.allEntityClasses
                            ?.find { clazz -> clazz == SyncConstants.converter(name) }
                            ?: return

        store.boxFor(clazz)?.removeAll()
    }

    fun <T> removeByIds(ids: List<Long>, clazz: Class<T>) {
        if (ids.isEmpty())
            return

        ObjectBox.boxStore?.boxFor(clazz)?.removeByKeys(ids)
        for (id in ids) {
            // Picture owner ids are Int, so each Long id is narrowed before the picture lookup.
            PictureObjectBox.removePictures(boxStore, id.toInt(), clazz)
        }
    }

    fun <T> remove(id: Int, clazz: Class<T>) {
        // Entity ids are Long in the box, so the Int id is widened.
        ObjectBox.boxStore?.boxFor(clazz)?.remove(id.toLong())
        PictureObjectBox.removePictures(boxStore, id, clazz)

        log("Remove ${clazz.simpleName} with id: $id")
    }

    fun removePicture(uuid: String) {
        PictureObjectBox.removePicture(boxStore, uuid)

        log("Remove picture with uuid: $uuid")
    }

    fun <T> count(clazz: Class<T>): Long {
        val box = ObjectBox.boxStore?.boxFor(clazz)
        return box?.count() ?: 0
    }

    /**
     * Tag is "ObjectBox", and each message gets an "<ObjectBox>" prefix.
     */
    private fun log(message: String) = Log.d(ObjectBox::class.java.simpleName, "<ObjectBox> $message")
}
