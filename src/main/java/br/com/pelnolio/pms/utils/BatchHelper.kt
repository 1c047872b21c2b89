/*
 * Merges a batch of records with the locally stored ones and advances that batch's sync date.
 * saveContent loads the stored records for the batch's ids and fills UUIDs or picture paths by
 * batch name in verifySyncedData. It then merges the batch through reduceList and shouldUpdate,
 * drops inactivated ids, and persists the records and the date to ObjectBox. Sync dates move
 * forward through getLastSync, which lands one millisecond past the newest updatedAt seen.
 */
package br.com.pelnolio.pms.utils

import br.com.pelnolio.pms.models.extensions.getLastSync
import br.com.pelnolio.pms.reducers.helpers.InspectReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.pms.model.BatchContent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inactive
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import com.pelnolio.pms.sync.storage.objectbox.utils.MapUtils

import java.util.Date

object BatchHelper {

    fun <T : Any> saveContent(clazz: Class<T>, state: AppState, content: BatchContent<T>,
                              callback: (actualContentMap: MutableMap<Int, T>, syncDate: Date) -> Unit) {

        val savedDataIds = getBatchContentIds(content)
        var actualContentMap: MutableMap<Int, T> = MapUtils.toMap(ObjectBox.getByIds(clazz, savedDataIds))
        var syncDate = state.getLastSync(content.name)

        // The reduceList callback runs synchronously, so syncDate and actualContentMap are
        // reassigned before the put below. syncDate then also covers the inactive entries'
        // updatedAt.
        verifySyncedData(state, content).let { list ->
            reduceList(actualContentMap, list, syncDate) { actualMap, lastSync ->
                syncDate = inactiveLastSyncDate(content.inactives, lastSync)
                // Entries that were deactivated on the server are dropped
                actualContentMap = actualMap.filter { !content.inactives.associateBy { it.id }.containsKey(it.key) }.toMutableMap()
            }
        }

        ObjectBox.putAll(actualContentMap.values.toList(), clazz)

        ObjectBox.saveSyncDate(content.name, syncDate)

        callback(actualContentMap, syncDate)
    }

    /**
     * Returns a copy of the state's sync dates with this batch's entry set; the state itself is
     * left unchanged.
     */
    fun syncDates(state: AppState, syncDate: Date, name: String) =
        state.lastSyncDates.toMutableMap().also { it[name] = syncDate }

    fun <T> getBatchContentIds(content: BatchContent<T>): List<Long> {

        // Each entry gives one id: the Model id, the LookupFieldsValue eavColumnId, or 0 for any
        // other type.
        return content.data.flatMap {
            when (it) {
                is Model -> return@flatMap listOf(it.id.toLong())
                is LookupFieldsValue -> return@flatMap listOf(it.eavColumnId.toLong())
                else -> return@flatMap listOf(0L)

            }
        }
    }

    fun <T> verifySyncedData(state: AppState, batchContent: BatchContent<T>): List<T> {
        return when (batchContent.name) {
            "inspections" -> (batchContent.data as? List<Inspect>)?.let {
                val inspections = InspectReducerHelper.assigningUuids(it, state) as MutableList<T>
                ReducerHelper.assigningPictureLocalPath(inspections, state) as MutableList<T>
            } ?: batchContent.data
            "scopes", "progress_services", "progresses" -> (batchContent.data as? MutableList<T>)?.let {
                ReducerHelper.assigningPictureLocalPath(it, state) as MutableList<T>
            } ?: batchContent.data
            else -> batchContent.data
        }
    }

    fun <T> reduceList(actualMap: MutableMap<Int, T>, content: List<T>, lastSync: Date, callback: (actualMap: MutableMap<Int, T>, lastSync: Date) -> Unit) {

        var newLastSync = lastSync

        // Only Model entries are merged. Each accepted one replaces the stored record by id and
        // pushes the sync date past its updatedAt.
        content.forEach { it ->
            if (it is Model && shouldUpdate(actualMap[it.id], it)) {
                actualMap[it.id] = it
                newLastSync = getLastSync(newLastSync, it.updatedAt)
            }
        }

        callback(actualMap, newLastSync)
    }

    // A local record pending destroy, or with unsynced changes, is only replaced by another dirty record
    fun <T> shouldUpdate(old: T?, new: T): Boolean =
        if (old is Model && new is Model) !old.pendingDestroy && (!old.dirty || old.dirty && new.dirty) else true

    fun <T : Model> reduce(appStateMap: Map<Int, T>, content: List<T>, appState: (appStateMap: Map<Int, T>) -> AppState): AppState {
        val newMap = LinkedHashMap(appStateMap)

        content.forEach {
            // New ids are added and clean records are replaced, but a record marked dirty in the
            // current map is kept.
            if (newMap[it.id]?.dirty != true) {
                newMap[it.id] = it
            }
        }

        return appState(newMap)
    }

    fun inactiveLastSyncDate(inactives: List<Inactive>, lastSync: Date?): Date {
        var myLastSync = lastSync ?: DateHelper.epoch
        inactives.forEach {
            myLastSync = getLastSync(myLastSync, it.updatedAt)
        }
        return myLastSync
    }

    fun getLastSync(lastSync: Date?, newLastSync: Date?): Date {
        val myLastSync = lastSync ?: DateHelper.epoch
        val myNewLastSync = newLastSync ?: DateHelper.epoch
        // A newer or equal date yields that date plus 1 ms: with last at 1000, a new date of 1000
        // or 2000 gives 1001 or 2001, while 500 keeps 1000. A null counts as epoch.
        return if (myLastSync.before(myNewLastSync) || myLastSync == myNewLastSync) Date(myNewLastSync.time + 1) else myLastSync
    }
}
