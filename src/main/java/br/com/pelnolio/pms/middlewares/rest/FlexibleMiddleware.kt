/*
 * Base for sync middlewares whose records are flexible editable items. It sends copied and created
 * prefixes to CREATED_RECORD and updated to UPDATED_RECORD, passing other prefixes to
 * BaseSyncMiddleware. After a record is created, or after UPDATE_RECORD or CONFIRM_SAVE, it looks
 * the record up in state and syncs its pictures, but only when the record belongs to the subclass.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.BaseSyncMiddleware
import br.com.pelnolio.pms.models.payloads.NewItemPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

abstract class FlexibleMiddleware<F : FlexibleEditable>(context: Context) :
        BaseSyncMiddleware<F>(context) {

    override fun getActionName(prefix: String): String {
        return when (prefix) {
            "copied" -> "CREATED_RECORD"
            "created" -> "CREATED_RECORD"
            "updated" -> "UPDATED_RECORD"
            else -> super.getActionName(prefix)
        }
    }

    @AfterAction(action = "CREATED_RECORD")
    fun syncAfterRecordCreated(state: AppState, action: Action<*>) {
        // If the payload is not a NewItemPayload or holds no flexible item, newItem is null and
        // nothing is synced.
        val newItem = (action.payload as? NewItemPayload<*>)?.newItem as? FlexibleEditable
        val flexible = getRecord(state, newItem)
        if (flexible != null) {
            syncPictures(state, flexible)
        }
    }

    @AfterActions(filter = ["UPDATE_RECORD", "CONFIRM_SAVE"])
    fun syncPictures(state: AppState, action: Action<*>) {
        val item = getRecord(state, action.payload as? FlexibleEditable)
        if (item != null) {
            // This call goes to the two-argument picture sync inherited from the base class, not
            // back into this handler.
            syncPictures(state, item)
        }
    }

    private fun getRecord(state: AppState, item: FlexibleEditable?): F? {
        // The state's stored copy is used instead of the payload object, and a record that is
        // missing from state gives null.
        val flexible = state.getFlexible(item) ?: return null
        // The name check means DatasheetsMiddleware, for example, only handles records whose
        // flexibleName() is "datasheets".
        if (getSyncContentType() != flexible.flexibleName()) {
            return null
        }
        // The cast is unchecked, so it relies on the name check above matching the type F.
        @Suppress("UNCHECKED_CAST")
        return flexible as F
    }

    abstract fun getSyncContentType(): String
}
