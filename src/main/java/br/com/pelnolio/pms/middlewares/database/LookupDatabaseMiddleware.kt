/*
 * Saves LookupFieldsValue content when lookup field values are received, passing the payload to
 * changeContent from BaseFetchMiddleware, whose clazz and syncContentType identify the entity and
 * sync type.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.BaseFetchMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue

class LookupDatabaseMiddleware : BaseFetchMiddleware<LookupFieldsValue>() {
    override val clazz: Class<LookupFieldsValue> get() = LookupFieldsValue::class.java

    @AfterAction(action = "RECEIVED_LOOKUP_FIELDS_VALUE")
    fun changeLookup(state: AppState, action: Action<*>) = changeContent(state, action.payload)

    /**
     * Sync content type the base middleware uses for lookup field records.
     */
    override val syncContentType: String get() = "lookup_fields"
}
