/*
 * Handles Redukt after-action hooks for flexible records and keeps ObjectBox in step with the
 * state through the BaseFetchMiddleware save and remove helpers. Record actions save the state's
 * matching record, and then putChildren, an empty hook here, can save related rows. FETCH_RECORD
 * works the other way: it reads the record from ObjectBox and passes it to
 * ActionCreator.putRecord.
 */
package br.com.pelnolio.pms.middlewares.database.base

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.storage.objectbox.Queries

abstract class FlexibleDatabaseMiddleware<F : FlexibleEditable> : BaseFetchMiddleware<F>() {

    @AfterActions(
        filter = [
            "UPDATE_FLEXIBLE_FIELD",
            "ADD_FLEXIBLE_COMMENT"
        ]
    )
    fun changeFlexible(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }

    @AfterActions(
        filter = [
            "CREATE_RECORD",
            "DUPLICATE_RECORD",
            "UPDATE_RECORD",
            "FORMULAS_CALCULATED",
            "UPDATED_RECORD",
            "CONFIRM_SAVE"
        ]
    )
    fun createRecord(state: AppState, action: Action<*>) {
        // The unchecked cast throws for a payload that is not FlexibleEditable. The record found
        // in state, not the payload, is what gets saved, and nothing is written if none matches.
        val flexible: FlexibleEditable = action.payload as FlexibleEditable
        state.getRecordByUuid(flexible)?.let { correctRecord ->
            putContent(state, correctRecord.id)
            putChildren(state, correctRecord)
        }
    }

    @AfterAction(action = "CREATED_RECORD")
    fun createdRecord(state: AppState, action: Action<F>) {
        // changeContent deletes the oldId row and saves the new id. Children are taken from the
        // payload's newItem, and a newItem that is not flexible is ignored.
        val payload = action.payload as NewItemPayload<*>
        val content = payload.newItem as? FlexibleEditable
        if (content != null) {
            changeContent(state, payload)
            putChildren(state, content)
        }
    }

    @AfterAction(action = "DISCARD_RECORD")
    fun discardRecord(state: AppState, action: Action<F>) {
        discardContent(state, action.payload)
    }

    @AfterAction(action = "DELETE_RECORD")
    fun deleteRecord(state: AppState, action: Action<F>) {
        deleteContent(state, action.payload)
    }

    @AfterAction(action = "FETCH_RECORD")
    fun fetchRecord(state: AppState, action: Action<Int?>) {
        // A null id returns early; if no row has the id, nothing is dispatched.
        getContentDatabase(action.payload ?: return)?.let { record ->
            ActionCreator.getInstance().putRecord(record)
        }
    }
    
    private fun getContentDatabase(id: Int): F? {
        return Queries.getFlexible<F>(clazz, intArrayOf(id)).firstOrNull()
    }
    /**
     * The default does nothing; subclasses override it to save rows tied to the parent.
     */
    open fun putChildren(state: AppState, parent: FlexibleEditable) { }
}
