/*
 * Applies create, update, duplicate, discard, delete and field-edit actions for flexible records
 * to AppState, and each @Reduce method returns a new state. Most methods copy the record with
 * baseCopy to change its dirty, new, discard, pendingDestroy or syncError flags, then store it
 * with setFlexible. nextAvailableId is shared across these methods: creating a record and
 * attaching a picture each take its current value and then increment it. When CREATED_RECORD
 * arrives, the entry under the old id is replaced by the confirmed item, which keeps the old
 * record's pictures and columns. Its children are then moved to the new parent id.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload
import br.com.pelnolio.pms.reducers.helpers.MergePicturesHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.util.Date

class FlexibleReducer : BaseAnnotatedReducer<AppState>() {
    @Reduce(action = "CREATE_RECORD")
    fun createRecord(state: AppState, payload: FlexibleEditable): AppState {
        // The record takes the current nextAvailableId and is marked dirty before create(state).
        // The counter is incremented only afterwards, so the next record created gets another id.
        val record = payload.baseCopy(id = state.nextAvailableId, dirty = true, updatedAt = Date())
            .create(state) as FlexibleEditable
        return ReducerHelper.incrementNextAvailableId(state)
            .setFlexible(record)
    }

    @Reduce(action = "CREATED_RECORD")
    fun createdRecord(state: AppState, payload: NewItemPayload<out FlexibleEditable>): AppState {
        var newState = state
        // The confirmed item clears every local-state flag: new, dirty, discard and syncError.
        val newItem = payload.newItem.baseCopy(
            new = false,
            dirty = false,
            discard = false,
            syncError = false
        ) as FlexibleEditable
        // The local entry is looked up by uuid, not by id, because the confirmed item may carry a
        // different id.
        val oldRecord = state.getRecordByUuid(newItem)
        // With an old record, updateContent carries over its pictures, signatures and
        // flexibleColumns; without one, the item is stored as received.
        val record = updateContent(newItem, oldRecord)
        // If the state has no map for this record type, nothing changes and the original state is
        // returned.
        state.getFlexibleMap(record)?.toMutableMap()?.apply {
            // Removing oldId before inserting under record.id replaces the entry instead of
            // duplicating it; oldId 5 and new id 120 leave a single entry under 120.
            this.remove(payload.oldId)
            this[record.id] = record
            // Children found through the old record are re-pointed to payload.newItem.id.
            newState = updateChildren(state.setContent(record.flexibleName(), this), oldRecord, payload.newItem.id)
        }
        return newState
    }

    @Reduce(action = "UPDATE_RECORD")
    fun updateRecord(state: AppState, record: FlexibleEditable): AppState {
        // Non-writable records leave the state unchanged; most reducers here apply the same guard.
        if (!record.isWritable()) return state
        val newRecord = record.baseCopy(dirty = true, syncError = false) as FlexibleEditable
        return state.setFlexible(MergePicturesHelper.merge(newRecord, state))
    }

    @Reduce(action = "FORMULAS_CALCULATED")
    fun updateRecordAfterCalculate(state: AppState, record: FlexibleEditable): AppState {
        // Delegates to putRecord, so the calculated record is stored without setting dirty, unlike
        // updateRecord.
        return putRecord(state, record)
    }
    @Reduce(action = "UPDATED_RECORD")
    fun updatedRecord(state: AppState, record: FlexibleEditable): AppState {
        // Passing the record as its own old record re-points its pictures and signatures to its
        // own id and keeps its columns.
        val newRecord = record.baseCopy(dirty = false, syncError = false) as FlexibleEditable
        return state.setFlexible(updateContent(newRecord, record))
    }

    @Reduce(action = "DUPLICATE_RECORD")
    fun duplicateRecord(state: AppState, payload: FlexibleEditable): AppState {
        if (!payload.isDuplicatable()) return state
        // Captures the id the duplicated parent is about to receive, so each child copy can be
        // attached to it with copyParentId.
        val oldId = state.nextAvailableId

        var newState = createRecord(state, payload)

        // Each duplicatable child is duplicated, pointed at the new parent and created in turn,
        // using one more id each; other children are skipped.
        payload.children(newState).forEach { child ->
            if (!child.isDuplicatable()) return@forEach
            newState = createRecord(newState, child.duplicate(newState).copyParentId(oldId))
        }

        return newState
    }

    @Reduce(action = "DISCARD_RECORD")
    fun discardRecord(state: AppState, payload: FlexibleEditable): AppState {
        if (!payload.isWritable()) return state
        // A record that exists only locally is removed; otherwise it stays in the state with
        // discard set and dirty cleared.
        return if (payload.isCreated()) {
            removeRecord(state, payload)
        } else {
            state.mutateFlexible(payload) {
                it.baseCopy(dirty = false, discard = true, syncError = false) as FlexibleEditable
            }
        }
    }

    @Reduce(action = "DELETE_RECORD")
    fun deleteRecord(state: AppState, payload: FlexibleEditable): AppState {
        if (!payload.isWritable()) return state
        // A record created only locally is removed outright. Other records are marked pendingDestroy so
        // the flag can still be synced.
        return if (payload.isCreated()) {
            removeRecord(state, payload)
        } else {
            state.mutateFlexible(payload) {
                it.baseCopy(dirty = false, pendingDestroy = true, syncError = false) as FlexibleEditable
            }
        }
    }

    @Reduce(action = "UPDATE_FLEXIBLE_FIELD")
    fun updateFlexibleField(
        state: AppState,
        payload: FlexibleColumnsPayload<out FlexibleEditable>,
    ): AppState {
        if (!payload.flexible.isWritable()) return state
        // The stored copy of the record is edited, not the payload; if none is found the state is
        // returned unchanged.
        val record = (state.getFlexible(payload.flexible))?.baseCopy(dirty = true, syncError = false) as? FlexibleEditable ?: return state
        // Existing columns are kept and payload values overwrite matching keys: {a=1,b=2} plus
        // {b=3} gives {a=1,b=3}.
        val newFields = HashMap(record.flexibleColumns).apply {
            // Deixamos sem Picture e LocationMetaDataPayload; eles são colocados manualmente em updatePicturesAndLocation
            putAll(payload.columns.filter { (_, value) -> value !is Picture && value !is LocationMetaDataPayload})
        }
        // The full payload is passed on so picture and location values can be placed in their
        // columns.
        return updatePicturesAndLocation(state, record.copyFlexibleFields(newFields), payload.columns).let {
                (newState, newRecord) ->
            newState.setFlexible(newRecord)
        }
    }

    private fun updatePicturesAndLocation(state: AppState, record: FlexibleEditable, newFields: Map<String, Any?> ): Pair<AppState, FlexibleEditable> {
        var newState = state
        // Records without an eavTemplateId get no picture or location handling and come back
        // unchanged.
        record.eavTemplateId?.let {
            // Columns are keyed by description, so payload keys must match a description;
            // unmatched keys are skipped, and with duplicate descriptions the last column wins.
            val templateColumns = newState.templateColumns(it).map { c -> c.description to c }.toMap()
            var newRecord = record
            newFields.forEach { (key, value) ->
                val column = templateColumns[key] ?: return@forEach
                if (value is Picture) {
                    // Each picture takes the current nextAvailableId and moves it forward, so every
                    // picture in one payload, and the next record, gets its own id.
                    newRecord = updatePictures(newState, newRecord, value, column)
                    newState = ReducerHelper.incrementNextAvailableId(newState)
                }
                // A location value does not use an id from the counter.
                if(value is LocationMetaDataPayload){
                    newRecord = updateLocationMetaData(newRecord, value, column)
                }
            }
            return@updatePicturesAndLocation newState to newRecord
        }
        return newState to record
    }

    private fun updatePictures(
        state: AppState,
        record: FlexibleEditable,
        content: Picture,
        column: EavColumn
    ): FlexibleEditable {
        val pictures = record.pictures.toMutableSet()
        val signatures = record.signatures.toMutableSet()

        // The column type is resolved from state.columnTypes; an unknown columnTypeId leaves it
        // null.
        val newColumn = column.copy(
            columnType = state.columnTypes[column.columnTypeId]
        )
        // The picture takes the current nextAvailableId and is linked to this record's id, class
        // simple name and column.
        val newPicture = content.withId(state.nextAvailableId)
            .copy(
                imageableId = record.id,
                imageableType = record::class.java.simpleName,
                eavColumnId = newColumn.id
            ).touch()

        // Only the "picture" and "signature" types add the picture to a set; any other or null
        // type still writes the uuid into the column.
        when (newColumn.columnType?.description) {
            "picture" -> pictures.add(newPicture)
            "signature" -> signatures.add(newPicture)
        }
        // The column's value becomes the picture's uuid.
        val newFields = record.putFlexibleColumn(newColumn, newPicture.uuid).toMutableMap()

        // distinctBy keeps the first entry per uuid, so an existing picture with the same uuid
        // wins over the newly added one.
        return record.copyPictures(
            pictures.distinctBy { it.uuid },
            signatures.distinctBy { it.uuid }
        ).copyFlexibleFields(newFields)
    }
    fun updateLocationMetaData(flexible: FlexibleEditable, content: LocationMetaDataPayload, eavColumn: EavColumn): FlexibleEditable {
        // The map returned by putLocationMetaData replaces the record's location metadata.
        return flexible.copyLocationMetaData(flexible.putLocationMetaData(eavColumn, content))
    }

    @Reduce(action = "ADD_FLEXIBLE_COMMENT")
    fun addFlexibleComment(
        state: AppState,
        payload: CommentPayload<out FlexibleEditable>,
    ): AppState {
        // The stored record is marked dirty and stamped with updatedAt; a missing record leaves
        // the state unchanged.
        val updatedFlexible = (state.getFlexible(payload.content))?.baseCopy(dirty = true, syncError = false, updatedAt = Date())
                as? FlexibleEditable ?: return state
        val newFlexible = updatedFlexible
            .copyFlexibleComments(updatedFlexible.putFlexibleComment(payload.column, payload.comment))

        return state.setFlexible(newFlexible)
    }

    @Reduce(action = "PUT_RECORD")
    fun putRecord(state: AppState, record: FlexibleEditable): AppState {
        if (!record.isWritable()) return state
        // Flags are left as the caller set them; only the picture merge is applied before storing.
        return state.setFlexible(MergePicturesHelper.merge(record, state))
    }

    @Reduce(action = "CONFIRM_SAVE")
    fun confirmSave(state: AppState, record: FlexibleEditable): AppState {
        if (!record.isWritable()) return state
        // new is cleared while dirty stays true, so the record still counts as having unsent
        // changes.
        val updatedRecord = record.baseCopy(
            new = false,
            dirty = true,
            syncError = false,
            updatedAt = Date()
        ) as FlexibleEditable
        return state.setFlexible(MergePicturesHelper.merge(updatedRecord, state))
    }

    private fun removeRecord(state: AppState, record: FlexibleEditable): AppState {
        var newState = state
        // The map class comes from SyncConstants.converter for the record's flexibleName; if no
        // map exists the state is returned unchanged.
        val type = SyncConstants.converter(record.flexibleName())
        state.getMap(record.flexibleName(), type as Class<FlexibleEditable>)
            ?.toMutableMap()
            ?.apply {
                this.remove(record.id)
                newState = state.setContent(record.flexibleName(), this)
            }
        return newState
    }

    private fun updateContent(record: FlexibleEditable, oldRecord: FlexibleEditable?): FlexibleEditable {
        return oldRecord?.let {
            // The old record's pictures and signatures are re-pointed to the new id, and its
            // flexibleColumns replace those of the incoming record.
            val pictures = oldRecord.pictures.map { it.copy(imageableId = record.id) }
            val signatures = oldRecord.signatures.map { it.copy(imageableId = record.id) }
            record
                .copyPictures(
                    pictures = pictures,
                    signatures = signatures
                )
                .copyFlexibleFields(
                    flexibleColumns = oldRecord.flexibleColumns
                )
        } ?: record
    }

    private fun updateChildren(state: AppState, oldFlexible: FlexibleEditable?, newParentId: Int): AppState {
        var newState = state

        if (oldFlexible != null) {
            val children = oldFlexible.children(newState)
            if (children.isNotEmpty()) {
                // All children are written into the map of the first child's type and saved under
                // that child's flexibleName.
                val template = children.first()
                val contentString = template.flexibleName()
                newState.getFlexibleMap(template)?.toMutableMap()?.apply {
                    children.forEach { eavRecord ->
                        this[eavRecord.id] = eavRecord.copyParentId(newParentId)
                    }

                    newState = newState.setContent(contentString, this)
                }
            }
        }

        return newState
    }
}
