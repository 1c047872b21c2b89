/*
 * Syncs datasheet records through the shared FlexibleMiddleware logic, using a route built from
 * the current credentials and subproject. Before each NETWORK_ON or SYNC_DATASHEET action, it
 * passes every datasheet in state to sync.
 */
package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BeforeActions
import com.pelnolio.pms.sync.api.pms.api.DatasheetRoutes
import com.pelnolio.pms.sync.api.pms.api.routes.RemovableRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet

class DatasheetsMiddleware(context: Context) :
        FlexibleMiddleware<Datasheet>(context) {

    override fun getRoute(state: AppState): RemovableRoute<Datasheet> =
            DatasheetRoutes(getCredentials(state), getSubproject(state))

    @BeforeActions(filter = ["NETWORK_ON", "SYNC_DATASHEET"])
    fun syncDatasheets(state: AppState, action: Action<*>) {
        sync(state, state.datasheets.values)
    }

    override fun getContentType(): String = "datasheet"

    /**
     * FlexibleMiddleware compares this plural name with flexibleName() to decide which records it
     * handles.
     */
    override fun getSyncContentType(): String = "datasheets"
}
