/*
 * Saves Datasheet changes to the local database after the listed actions, and answers datasheet
 * fetch actions by running queries and dispatching the results through ActionCreator. Change and
 * remove handlers pass the action payload to changeContent and removeContent from
 * FlexibleDatabaseMiddleware, and clazz and syncContentType tell that base class which entity and
 * sync type it handles. Two fetch handlers call startFetch, then wrap the result in a
 * ChangeStatePayload under a named key with the caller action's name, then call
 * responseFetchContent. The other fetch handlers hand the query result to a dedicated
 * ActionCreator method.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware
import br.com.pelnolio.pms.models.payloads.datasheets.FetchDatasheetValuesPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.github.raulccabreu.redukt.middlewares.AfterActions
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.storage.objectbox.DatasheetFetchQueries
import com.pelnolio.pms.sync.storage.objectbox.FetchQueries
import com.pelnolio.pms.sync.storage.objectbox.Queries

import java.io.IOException

class DatasheetsDatabaseMiddleware : FlexibleDatabaseMiddleware<Datasheet>() {
    /**
     * Entity class the base middleware uses for its database operations on datasheets.
     */
    override val clazz: Class<Datasheet> get() = Datasheet::class.java

    @AfterActions(filter = ["RESET_DATASHEET", "SYNC_ERROR_DATASHEET"])
    fun changeDatasheet(state: AppState, action: Action<*>) = changeContent(state, action.payload)

    @AfterActions(
        filter = [
            "UPLOAD_PICTURE_STARTED_DATASHEET",
            "UPLOAD_PICTURE_SUCCESS_DATASHEET",
            "UPLOAD_PICTURE_FAILED_DATASHEET",
            "UPLOAD_PICTURE_COMMENT_DATASHEET",
            "REMOVE_PICTURE",
            "UPLOAD_SIGNATURE_STARTED_DATASHEET",
            "UPLOAD_SIGNATURE_SUCCESS_DATASHEET",
            "UPLOAD_SIGNATURE_FAILED_DATASHEET"
        ]
    )
    fun changePictureDatasheet(state: AppState, action: Action<*>) = changeContent(state, action.payload)

    @AfterAction(action = "REMOVE_DATASHEET")
    fun removeDatasheet(state: AppState, action: Action<Datasheet>) = removeContent(action.payload)

    @AfterAction(action = "FETCH_DATASHEET_COLUMN_VALUES")
    @Throws(IOException::class)
    fun fetchContractServiceColumnValues(state: AppState, action: Action<FetchDatasheetValuesPayload>) {
        // A null payload returns before startFetch, so no fetch is marked as started and no
        // response is sent.
        val payload = action.payload ?: return
        // Started with the action name, which is passed again as callerAction on the response
        // below.
        ActionCreator.instance.startFetch(action.name)
        // Selected items become a map from column key to value; if two items share a key the later
        // one wins, so [(a,1),(a,2)] gives {a=2}.
        val values = FetchQueries.getDatasheetColumnValues(
            payload.templateId,
            payload.columnDescription,
            payload.itemsSelected.associate { it.datasheetColumnKey to it.value }
        )
        // The values go under the state key "datasheet_filter_step_buffer", and callerAction tags
        // the response with the fetch action's name.
        val map = mutableMapOf<String, Any>()
        map["datasheet_filter_step_buffer"] = values
        val changeStatePayload = ChangeStatePayload(map, callerAction = action.name)
        ActionCreator.instance.responseFetchContent(changeStatePayload)
    }

    @AfterAction(action = "FETCH_DATASHEET_BY_TEMPLATES_COUNT")
    fun fetchDatasheetByTemplatesCount(state: AppState, action: Action<List<Int>>) {
        // The payload is the list of template ids to count; the cast accepts no null payload.
        ActionCreator.instance.updateDatasheetTemplatesCount(
            DatasheetFetchQueries.getDatasheetCountByTemplates(action.payload as List<Int>)
        )
    }

    @AfterAction(action = "FETCH_DATASHEET_GROUPS")
    fun fetchDatasheetGroups(state: AppState, action: Action<Int>) {
        // The group query takes the template id from the payload and also reads the current state.
        ActionCreator.instance.addDatasheetGroups(
            Queries.getDatasheetGroups(action.payload as Int, state)
        )
    }

    @AfterAction(action = "FETCH_DATASHEET_GROUP_CONTENT")
    fun fetchDatasheetGroupContent(state: AppState, action: Action<DatasheetGroupPayload>) {
        ActionCreator.instance.addDatasheetGroupContent(
            Queries.getDatasheetGroupContent(action.payload as DatasheetGroupPayload)
        )
    }


    /**
     * A one-entry filter, so it behaves like a single AfterAction on FETCH_DATASHEETS_BY_TEMPLATE.
     */
    @AfterActions(filter = ["FETCH_DATASHEETS_BY_TEMPLATE"])
    fun fetchDatasheetsByTemplate(state: AppState, action: Action<Int>) {
        val templateId = action.payload as Int
        ActionCreator.instance.startFetch(action.name)
        val map = mutableMapOf<String, Any>()
        // Datasheets for the template go under the "datasheets" key of the state change.
        map["datasheets"] = Queries.getDatasheetsByTemplate(templateId)
        val changeStatePayload = ChangeStatePayload(map, callerAction = action.name)
        ActionCreator.instance.responseFetchContent(changeStatePayload)
    }

    /**
     * Sync content type the base middleware uses for datasheet records.
     */
    override val syncContentType: String get() = "datasheets"
}
