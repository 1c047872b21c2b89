/*
 * Reducers for scope records in AppState: loading the title map, creating a scope from a template,
 * resetting, removing, flagging sync errors and deleting a picture. Most of them write through
 * ScopeReducerHelper.setScope or removeScope, while syncErrorScope edits the scopes map directly.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.NewItemByTemplatePayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ScopeReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.extensions.findPicture

import java.util.Date
import java.util.UUID

class ScopeReducer: BaseAnnotatedReducer<AppState>() {

    /**
     * Replaces the whole title map, so entries missing from the payload are dropped.
     */
    @Reduce("SCOPE_TITLES_RESULT")
    fun scopeTitles(state: AppState, payload: Map<Int, ModelTitle>): AppState =
        state.copy(
            scopeTitleMap = payload
        )

    @Reduce("REMOVE_SCOPE")
    fun removeScope(state: AppState, scope: Scope): AppState =
        ScopeReducerHelper.removeScope(state, scope)

    @Reduce("NEW_SCOPE_BY_EAV_TEMPLATE")
    fun createScopeByEavTemplate(state: AppState, payload: CreatePayload<NewItemByTemplatePayload>): AppState {
        // The new scope takes payload.nextId as its id and a random uuid, and it starts as new and
        // dirty with empty flexible columns.
        val scope = Scope(
            id = payload.nextId,
            requestId = payload.content.requestId,
            new = true,
            dirty = true,
            updatedAt = Date(),
            createdAt = Date(),
            eavTemplateId = payload.content.templateId,
            uuid = UUID.randomUUID().toString(),
            flexibleColumns = HashMap()
        )

        // The counter is bumped after the id has been taken from the payload, and the scope is
        // stored into the incremented state so both changes land in one result.
        val newState = ReducerHelper.incrementNextAvailableId(state)
        return ScopeReducerHelper.setScope(newState, scope)
    }

    /**
     * Stores the given scope as is, overwriting whatever is held under its id.
     */
    @Reduce("RESET_SCOPE")
    fun resetScope(state: AppState, scope: Scope): AppState =
            ScopeReducerHelper.setScope(state, scope)

    @Reduce("SYNC_ERROR_SCOPE")
    fun syncErrorScope(state: AppState, scope: Scope): AppState =
            state.scopes.toMutableMap().let {
                // put inserts the flagged scope even if its id was not already in the map.
                it.put(scope.id, scope.copy(syncError = true))
                state.copy(scopes= it)
            }

    @Reduce("REMOVE_PICTURE")
    fun removePicture(state:AppState, removePicturePayload: RemovePicturePayload<*>): AppState =
        if (removePicturePayload.content !is Scope) state else state.scopes[removePicturePayload.content.id]?.let {
            val picture = it.findPicture(removePicturePayload.uuid)
            // An already uploaded picture is kept, and this return leaves removePicture with the
            // old state.
            if(picture?.isUploaded == true){
                return state;
            }
            // toMutableSet keeps insertion order, so the dedupe below keeps the first picture met
            // for each uuid.
            val newPic = it.pictures.toMutableSet().apply {
                removeAll { it.uuid == removePicturePayload.uuid }
            }

            it.removePictureFromFlexList(removePicturePayload.column, removePicturePayload.uuid)

            // Keep a single picture per uuid
            val newSet = HashSet<String?>()
            val pictures = ArrayList<Picture>()
            for (pic in newPic) {
                // HashSet.add returns false for a uuid already seen, including a second null uuid,
                // so only the first picture is kept.
                if(newSet.add(pic.uuid)) {
                    pictures.add(pic)
                }
            }

            // updatedAt is set to now and touch() is applied, while flexibleColumns are carried
            // over from the stored scope.
            val newScope = it.copy(
                pictures = pictures,
                updatedAt = Date(),
                flexibleColumns = it.flexibleColumns
            ).touch()

            ScopeReducerHelper.setScope(state, newScope)
    } ?: state
}
