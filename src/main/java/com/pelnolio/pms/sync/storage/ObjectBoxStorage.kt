package com.pelnolio.pms.sync.storage

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.core.JsonProcessingException
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.storage.objectbox.DirtyContentsQueries
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import java.io.IOException

object ObjectBoxStorage : BaseFileStorage<AppState>() {

    private const val LOAD_LIMIT = 1000
    private const val SAVE_LIMIT = 2500
    private const val syncHashCodesPrefs = "syncHashCodesPrefs"
    private var count: Long = 0L

    override fun saveContent(context: Context, content: AppState) {
        val time = System.currentTimeMillis()
        try {
            log("Saving app state")
            ObjectBox.putState(content)
            typeList { name, clazz -> saveList(context, content, name, clazz) }
        } catch (e: JsonProcessingException) {
            Log.e(ObjectBoxStorage::class.java.simpleName, e.message, e)
        }
        log("Has spent [${System.currentTimeMillis() - time} ms] to save all content")
    }

    internal fun <T> saveList(context: Context, state: AppState, name: String, clazz: Class<T>) {
        state.getMap(name, clazz)?.values?.toList()?.let { updateList ->
            canSave(context, name, updateList.hashCode()) {
                val toRemove = ObjectBox.getAllIds(clazz).minus(getIds(updateList))
                ObjectBox.removeByIds(toRemove, clazz)
                save(name, updateList, clazz, SAVE_LIMIT)
            }
        }
    }

    internal fun <T> getIds(list: List<T>): List<Long> {
        return list.map {
            when (it) {
                is Model -> it.id.toLong()
                is LookupFieldsValue -> it.eavColumnId.toLong()
                else -> 0L
            }
        }
    }

    private fun canSave(context: Context, name: String, hashCode: Int, callback: () -> Unit) {
        val prefs = context.getSharedPreferences(syncHashCodesPrefs, Context.MODE_PRIVATE)
        if (hashCode != prefs.getInt(name, 0)) {
            callback()
            prefs.edit().putInt(name, hashCode).apply()
        }
    }

    fun <T> save(name: String, list: List<T>, clazz: Class<T>, limit: Int) {
        list.chunked(if (limit < 1) 1 else limit).forEach { chunk ->
            log("Saving: ${chunk.size} $name, total: ${list.size}")
            ObjectBox.putAll(chunk, clazz)
        }
    }

    override fun loadContent(context: Context, callback: (AppState) -> Unit) {
        count = 0L
        val time = System.currentTimeMillis()
        try {
            val loadState = loadState()
            var state = loadState
            typeList { name, clazz ->
                val contents = when (SyncConstants.COMPLEX.contains(name)) {
                    false -> load(clazz, name, LOAD_LIMIT)
                    true -> loadComplex(clazz, name)
                }.map { o ->
                    when (o) {
                        is Model -> o.id to o
                        is LookupFieldsValue -> o.eavColumnId to o
                        else -> (o as Model).id to o
                    }
                }.toMap()
                state = state.setContent(name, contents)
            }
            callback(state)
        } catch (e: IOException) {
            e.printStackTrace()
            callback(AppState())
        }
        log("Has spent [${System.currentTimeMillis() - time} ms] to load [$count] content")
    }

    /**
     * Loads all entries of the given type in pages of [limit] entries.
     */
    fun <T> load(clazz: Class<T>, name: String, limit: Int): List<T> {
        val size = ObjectBox.count(clazz)
        count += size
        val content = linkedSetOf<T>()
        val range = (0..size).step(limit.toLong())
        for (i in range) {
            content.addAll(ObjectBox.getAll(clazz, i, limit.toLong()))
            log("Loading $name, ${content.size}/$size")
        }
        return content.toList()
    }

    /**
     * Loads only the dirty entries of the given type.
     */
    internal fun <T> loadComplex(clazz: Class<T>, name: String): List<T> {
        return DirtyContentsQueries.getDirtyList(clazz).also {
            log("Loading $name, ${it.size} dirty content")
        }
    }

    private fun loadState(): AppState {
        log("Loading app state")
        return ObjectBox.boxStore
            ?.boxFor(User::class.java)
            ?.all
            ?.firstOrNull()
            .let { user ->
                ObjectBox.boxStore?.boxFor(AppState::class.java)?.all?.firstOrNull()?.copy(user = user) ?: AppState()
            }
    }

    private fun typeList(callback: (String, Class<*>) -> Unit) {
        SyncConstants.ALL.forEach { name ->
            callback(name, SyncConstants.converter(name))
        }
    }

    fun removeAllDatabase(context: Context) {
        context.getSharedPreferences(syncHashCodesPrefs, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        ObjectBox.removeAll(context)
    }

    fun removeAllContentDatabase(context: Context) {
        val prefs = context.getSharedPreferences(syncHashCodesPrefs, Context.MODE_PRIVATE)
        (SyncConstants.ALL + "pictures")
            .filter { name ->
                name.canRemove()
            }
            .forEach { name ->
                prefs.edit().putInt(name, 0).apply()
                ObjectBox.remove(name)
            }
    }

    fun String.canRemove() = when (this) {
        "projects",
        "subprojects" -> false
        else -> true
    }
}
