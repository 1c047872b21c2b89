/*
 * Fetches the values of a lookup field on REQUEST_LOOKUP_FIELDS_VALUE, as a BeforeAction hook, and
 * publishes them as RECEIVED_LOOKUP_FIELDS_VALUE.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.api.LookupFieldValueRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue

class LookupMiddleware(context: Context) : SignedInRestMiddleware(context) {
    @BeforeAction("REQUEST_LOOKUP_FIELDS_VALUE")
    fun fetchLookupFieldValues(state: AppState, action: Action<*>) {
        // A payload that is not an Int column id is ignored, and no request is made.
        val eavColumnId = action.payload as? Int ?: return

        val lookupFieldValueRoutes = LookupFieldValueRoutes(getCredentials(state), state.getSubproject())

        fetch(action, lookupFieldValueRoutes, eavColumnId) {
            // The result is paired with eavColumnId so that receivers know which column the values
            // belong to.
            dispatch(Action(
                "RECEIVED_LOOKUP_FIELDS_VALUE",
                LookupFieldsValue(eavColumnId, it)))
        }
    }
}
