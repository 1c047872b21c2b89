/*
 * Starts the app process and builds the one Redukt store that the rest of the app reaches through
 * the companion object. The steps run in a fixed order: first the endpoint, settings, ObjectBox
 * database, storage and background job manager, then the store, its reducers and its middlewares,
 * then the connectivity and sync-progress listeners that turn outside events into actions. The
 * load of the saved state comes last. Reducers return a new AppState for the actions named in
 * their @Reduce methods. Middlewares get the Context, ObjectBoxStorage or a shared equation helper
 * when they are built.
 */
package br.com.pelnolio.pms

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.receivers.NetworkReceiver
import br.com.pelnolio.pms.asyncs.storage.Settings
import br.com.pelnolio.pms.asyncs.synchronization.SyncJobCreator
import br.com.pelnolio.pms.middlewares.EventsMiddleware
import br.com.pelnolio.pms.middlewares.LocationMiddleware
import br.com.pelnolio.pms.middlewares.NetworkMiddleware
import br.com.pelnolio.pms.middlewares.PersistenceMiddleware
import br.com.pelnolio.pms.middlewares.SignatureMiddleware
import br.com.pelnolio.pms.middlewares.SynchronizationMiddleware
import br.com.pelnolio.pms.middlewares.database.ContractServicesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.DatasheetsDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.EstimateServicesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.InspectsDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.LookupDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressHistoriesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressServiceHistoriesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressServicesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ScopesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.formulas.DatasheetFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.DropFormulaBufferMiddleware
import br.com.pelnolio.pms.middlewares.formulas.DropFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.EstimateServiceFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.InspectFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.ProgressFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.ProgressServiceFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.ScopeFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.rest.DatasheetsMiddleware
import br.com.pelnolio.pms.middlewares.rest.EstimateServicesMiddleware
import br.com.pelnolio.pms.middlewares.rest.FetchMiddleware
import br.com.pelnolio.pms.middlewares.rest.InspectsMiddleware
import br.com.pelnolio.pms.middlewares.rest.LookupMiddleware
import br.com.pelnolio.pms.middlewares.rest.PictureMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressHistoriesMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressServiceHistoriesMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressServicesMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProjectMiddleware
import br.com.pelnolio.pms.middlewares.rest.RequestMiddleware
import br.com.pelnolio.pms.middlewares.rest.ScopesMiddleware
import br.com.pelnolio.pms.middlewares.rest.SubprojectsMiddleware
import br.com.pelnolio.pms.middlewares.rest.SyncMiddleware
import br.com.pelnolio.pms.middlewares.rest.VersionMiddleware
import br.com.pelnolio.pms.middlewares.rest.base.AuthenticationMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.ScheduleFilterStorageMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.SearchStorageMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.StorageMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.SyncStatusMiddleware
import br.com.pelnolio.pms.reducers.AppStateReducer
import br.com.pelnolio.pms.reducers.BufferReducer
import br.com.pelnolio.pms.reducers.DatasheetGroupReducer
import br.com.pelnolio.pms.reducers.FetchReducer
import br.com.pelnolio.pms.reducers.SearchReducer
import br.com.pelnolio.pms.reducers.sync.DatasheetPictureReducer
import br.com.pelnolio.pms.reducers.sync.DatasheetReducer
import br.com.pelnolio.pms.reducers.sync.EstimateServiceReducer
import br.com.pelnolio.pms.reducers.sync.FlexibleReducer
import br.com.pelnolio.pms.reducers.sync.InspectPictureReducer
import br.com.pelnolio.pms.reducers.sync.InspectReducer
import br.com.pelnolio.pms.reducers.sync.LookupReducer
import br.com.pelnolio.pms.reducers.sync.PictureReducer
import br.com.pelnolio.pms.reducers.sync.ProgressHistoryReducer
import br.com.pelnolio.pms.reducers.sync.ProgressPictureReducer
import br.com.pelnolio.pms.reducers.sync.ProgressReducer
import br.com.pelnolio.pms.reducers.sync.ProgressServiceHistoryReducer
import br.com.pelnolio.pms.reducers.sync.ProgressServicePictureReducer
import br.com.pelnolio.pms.reducers.sync.ProgressServiceReducer
import br.com.pelnolio.pms.reducers.sync.ScopePictureReducer
import br.com.pelnolio.pms.reducers.sync.ScopeReducer
import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.evernote.android.job.JobManager
import com.github.raulccabreu.redukt.Redukt
import com.pelnolio.pms.sync.api.pms.api.SyncApi
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.storage.ObjectBoxStorage
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

/**
 * The app's Application: it opens the storage, creates the store with every reducer and
 * middleware, and then loads the saved state into it. The store starts with stateStarted false;
 * APP_STATE_LOADED puts the loaded state in and sets it, which the launcher activity waits for.
 */
class DpmsApplication : Application() {

    /**
     * The store sits in the companion object so any class can reach it without holding the
     * Application. It is a lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var redukt: Redukt<AppState>
            /**
             * Only onCreate assigns the store; everything else can only read it.
             */
            private set

        /**
         * On the JVM the redukt property already makes a getter named getRedukt, so without this
         * rename the two would clash. Java callers use reduktStore().
         */
        @JvmName("reduktStore")
        fun getRedukt(): Redukt<AppState> = redukt
    }

    /**
     * Android calls this once per process, before any activity, service or receiver object is
     * created. That is why the store and its handlers exist by the time the launcher activity
     * looks at stateStarted.
     */
    override fun onCreate() {
        super.onCreate()
        // Routes read the endpoint when they are created, so it is set before anything else.
        BaseRoute.setEndpoint(BaseRoute.endpointSetting())
        Settings.init(this)
        // The database is built before ObjectBoxStorage is started. Both happen before
        // PersistenceMiddleware is created with ObjectBoxStorage below, so that middleware never
        // gets storage that has not been set up.
        ObjectBox.build(this)
        ObjectBoxStorage.start(this)
        // JobManager.create has to run in Application.onCreate so the library can restore
        // scheduled jobs. SyncJobCreator is the creator it asks for a job instance by tag.
        JobManager.create(this).addJobCreator(SyncJobCreator())

        // Every other field of this first AppState keeps its default. AppStateReducer.stateLoaded
        // swaps in the whole loaded object rather than single fields, so nothing set here survives
        // the load.
        redukt = Redukt(AppState(stateStarted = false))
        // One helper instance is handed to all eight formula middlewares. Whatever it holds is
        // shared by all of them, not kept per middleware.
        val equationHelper = BaseEquationHelper()
        // Each reducer only answers the action names in its @Reduce annotations. For example,
        // AppStateReducer turns ASYNC_PROGRESS (50, 200) into syncPercentage 25.0, and
        // SELECT_SUBPROJECT into a state with the removable collections and their sync dates
        // emptied.
        redukt.reducers.addAll(listOf(
                AppStateReducer(),
                BufferReducer(),
                DatasheetGroupReducer(),
                DatasheetPictureReducer(),
                DatasheetReducer(),
                EstimateServiceReducer(),
                FetchReducer(),
                FlexibleReducer(),
                InspectPictureReducer(),
                InspectReducer(),
                LookupReducer(),
                PictureReducer(),
                ProgressHistoryReducer(),
                ProgressPictureReducer(),
                ProgressReducer(),
                ProgressServiceHistoryReducer(),
                ProgressServicePictureReducer(),
                ProgressServiceReducer(),
                ScopePictureReducer(),
                ScopeReducer(),
                SearchReducer()
        ))
        // Some of these middlewares are the ones the reducers' comments rely on.
        // PersistenceMiddleware empties the database after SIGN_OUT and SELECT_SUBPROJECT.
        // FetchMiddleware and the database middlewares wrap their work in FETCH_STARTED and
        // FETCH_COMPLETED. SearchStorageMiddleware and ScheduleFilterStorageMiddleware read the
        // filters SearchReducer puts in state and answer with SEARCH_RESULT and SCHEDULE_RESULT.
        redukt.middlewares.addAll(listOf(
                EventsMiddleware(),
                LocationMiddleware(this),
                NetworkMiddleware(this),
                PersistenceMiddleware(this, ObjectBoxStorage),
                SignatureMiddleware(),
                SynchronizationMiddleware(),
                ContractServicesDatabaseMiddleware(),
                DatasheetsDatabaseMiddleware(),
                EstimateServicesDatabaseMiddleware(),
                InspectsDatabaseMiddleware(),
                LookupDatabaseMiddleware(),
                ProgressDatabaseMiddleware(),
                ProgressHistoriesDatabaseMiddleware(),
                ProgressServiceHistoriesDatabaseMiddleware(),
                ProgressServicesDatabaseMiddleware(),
                ScopesDatabaseMiddleware(),
                DatasheetFormulaColumnMiddleware(equationHelper),
                DropFormulaBufferMiddleware(equationHelper),
                DropFormulaColumnMiddleware(equationHelper),
                EstimateServiceFormulaColumnMiddleware(equationHelper),
                InspectFormulaColumnMiddleware(equationHelper),
                ProgressFormulaColumnMiddleware(equationHelper),
                ProgressServiceFormulaColumnMiddleware(equationHelper),
                ScopeFormulaColumnMiddleware(equationHelper),
                DatasheetsMiddleware(this),
                EstimateServicesMiddleware(this),
                FetchMiddleware(),
                InspectsMiddleware(this),
                LookupMiddleware(this),
                PictureMiddleware(this),
                ProgressHistoriesMiddleware(this),
                ProgressMiddleware(this),
                ProgressServiceHistoriesMiddleware(this),
                ProgressServicesMiddleware(this),
                ProjectMiddleware(this),
                RequestMiddleware(),
                ScopesMiddleware(this),
                SubprojectsMiddleware(this),
                SyncMiddleware(this),
                VersionMiddleware(this),
                AuthenticationMiddleware(this),
                ScheduleFilterStorageMiddleware(),
                SearchStorageMiddleware(),
                StorageMiddleware(),
                SyncStatusMiddleware()
        ))

        // Connectivity changes become NETWORK_ON and NETWORK_OFF.
        NetworkReceiver().register(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Each batch page that the sync receives becomes ASYNC_PROGRESS.
        SyncApi.instance.watch { skip, total -> ActionCreator.instance.asyncProgress(skip, total) }

        // The saved state is asked for only after every reducer, middleware and listener is
        // registered. Sent earlier, the action that brings it in (APP_STATE_LOADED) could pass
        // through a store without its handlers, and stateStarted would stay false.
        ActionCreator.instance.loadState()
    }
}
