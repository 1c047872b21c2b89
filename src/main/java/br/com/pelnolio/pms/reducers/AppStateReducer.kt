package br.com.pelnolio.pms.reducers

import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper
import br.com.pelnolio.pms.utils.BatchHelper
import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.Version
import com.pelnolio.pms.sync.models.payloads.SyncStatusPayload
import com.pelnolio.pms.sync.storage.ObjectBoxStorage
import java.util.Date

class AppStateReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * The state that PersistenceMiddleware loaded from storage replaces the one the store started
     * with, and from here on the app counts as started.
     */
    @Reduce("APP_STATE_LOADED")
    fun stateLoaded(state: AppState, loaded: AppState): AppState = loaded.copy(stateStarted = true)

    @Reduce("REQUEST_LOGIN")
    fun requestLogin(state: AppState, payload: Any?): AppState = state.copy(authenticating = true)

    /** The errors of the attempts before it are dropped. */
    @Reduce("LOGIN_SUCCESS")
    fun loginSuccess(state: AppState, user: User): AppState =
        state.copy(user = user, signedIn = true, authenticating = false, notifications = arrayListOf())

    @Reduce("LOGIN_FAILED")
    fun loginFailed(state: AppState, notification: HttpNotification): AppState =
        ReducerHelper.addNotification(state.copy(authenticating = false), notification)

    /** PersistenceMiddleware empties the database after this; only the connection is kept. */
    @Reduce("SIGN_OUT")
    fun signOut(state: AppState, payload: Any?): AppState = AppState(hasNetwork = state.hasNetwork)

    @Reduce("REQUEST_FAILED")
    fun requestFailed(state: AppState, notification: HttpNotification): AppState =
        ReducerHelper.addNotification(state, notification)

    @Reduce("ADD_MSG")
    fun addMessage(state: AppState, notification: HttpNotification): AppState =
        ReducerHelper.addNotification(state, notification)

    @Reduce("LOCATION_FAILED")
    fun locationFailed(state: AppState, notification: HttpNotification): AppState =
        ReducerHelper.addNotification(state, notification)

    @Reduce("CLEAR_NOTIFICATIONS")
    fun clearNotifications(state: AppState, payload: Any?): AppState = state.copy(notifications = arrayListOf())

    @Reduce("NETWORK_ON")
    fun networkOn(state: AppState, payload: Any?): AppState = state.copy(hasNetwork = true)

    @Reduce("NETWORK_OFF")
    fun networkOff(state: AppState, payload: Any?): AppState = state.copy(hasNetwork = false)

    @Reduce("NETWORK_CHECKED")
    fun networkChecked(state: AppState, online: Boolean): AppState = state.copy(hasNetwork = online)

    @Reduce("VERIFIED_APP_VERSION")
    fun verifiedAppVersion(state: AppState, version: Version): AppState = state.copy(minAppVersion = version)

    /**
     * The chosen subproject becomes the one the sync asks for. PersistenceMiddleware then empties
     * the content collections that ObjectBoxStorage can remove, so the state drops them and their
     * sync dates too, and the next polling downloads the new subproject whole.
     */
    @Reduce("SELECT_SUBPROJECT")
    fun selectSubproject(state: AppState, subprojectId: Int): AppState = with(ObjectBoxStorage) {
        SyncConstants.ALL.filter { it.canRemove() }
            .fold(state) { newState, name -> newState.setContent(name, linkedMapOf<Int, Any>()) }
            .copy(
                user = state.user?.copy(subprojectId = subprojectId, selectedSubproject = subprojectId),
                lastSyncDates = state.lastSyncDates.filterKeys { !it.canRemove() }
            )
    }

    /** A batch page: its records are upserted, its inactives removed, and its sync date kept. */
    @Reduce("REFRESH_APP_STATE")
    fun refreshState(state: AppState, payload: RefreshStatePayload<Any>): AppState =
        state.set(payload.name, payload.content, payload.inactives)
            .copy(lastSyncDates = BatchHelper.syncDates(state, payload.syncDate, payload.name))

    @Reduce("ASYNC_STARTED")
    fun asyncStarted(state: AppState, action: String): AppState =
        state.copy(syncActions = (state.syncActions + action).toMutableList())

    /** One start is taken off per completion; the last one to finish marks a complete sync. */
    @Reduce("ASYNC_COMPLETED")
    fun asyncCompleted(state: AppState, action: String): AppState {
        val syncActions = state.syncActions.toMutableList().apply { remove(action) }
        return state.copy(
            syncActions = syncActions,
            lastCompleteSyncDate = if (state.syncActions.isNotEmpty() && syncActions.isEmpty()) Date() else state.lastCompleteSyncDate
        )
    }

    /** A batch page's (skip, total): the whole percentage of the records that the pages before it brought. */
    @Reduce("ASYNC_PROGRESS")
    fun asyncProgress(state: AppState, progress: Pair<Int, Int>): AppState =
        state.copy(syncPercentage = if (progress.second > 0) (progress.first * 100 / progress.second).toDouble() else 0.0)

    @Reduce("SAVE_SYNC_STATUS")
    fun saveSyncStatus(state: AppState, payload: SyncStatusPayload): AppState =
        state.copy(syncErrors = payload.syncErrors, dirties = payload.dirties, discarded = payload.discarded)

    /** An outdated app forgets its sync dates, so the next polling downloads everything again. */
    @Reduce("CLEAR_SYNC_DATE")
    fun clearSyncDate(state: AppState, payload: Any?): AppState =
        state.copy(lastSyncDates = linkedMapOf(), lastCompleteSyncDate = DateHelper.epoch)
}
