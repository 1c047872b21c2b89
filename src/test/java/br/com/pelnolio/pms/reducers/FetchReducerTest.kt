package br.com.pelnolio.pms.reducers

import android.os.Looper
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPayload
import com.github.raulccabreu.redukt.actions.Action
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FetchReducerTest {

    private val store get() = DpmsApplication.redukt

    // Waits for the saved state to load, then lets the actions that middlewares dispatch run at
    // once, right after the action that caused them.
    @Before
    fun startStore() {
        val deadline = System.currentTimeMillis() + 10_000
        while (!store.state.stateStarted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        ActionCreator.instance.async = false
    }

    @After
    fun restoreAsync() {
        ActionCreator.instance.async = true
    }

    // SEARCH keeps the search for SearchStorageMiddleware, whose SEARCH_RESULT narrows the
    // datasheets the screens read; CLEAR_SEARCH gives them all back.
    @Test
    fun aSearchNarrowsTheDatasheetsAndClearingItRestoresThem() {
        val datasheets = listOf(Datasheet(id = 1, eavTemplateId = 5), Datasheet(id = 12, eavTemplateId = 5))
        ObjectBox.boxStore!!.boxFor(Datasheet::class.java).put(datasheets)
        store.dispatch(Action("RESPONSE_FETCH_CONTENT", ChangeStatePayload(mapOf("datasheets" to datasheets.associateBy { it.id }))), false)

        store.dispatch(Action("SEARCH", Search("datasheets", "12", eavTemplateId = 5)), false)
        assertEquals(setOf(12), store.state.getDatasheetMap().keys)

        store.dispatch(Action("CLEAR_SEARCH"), false)
        assertEquals(setOf(1, 12), store.state.getDatasheetMap().keys)
    }

    // The planning fetch answers with an empty search result, which is no search: the Planning
    // list shows the scheduled services that it read.
    @Test
    fun thePlanningFetchFillsThePlanningList() {
        ObjectBox.boxStore!!.boxFor(ProgressService::class.java).put(ProgressService(id = 4, startDate = Date(), endDate = Date()))

        store.dispatch(Action("PROGRESS_SERVICE_FETCH_CONTENT", ProgressServiceFetchPayload(null)), false)

        assertEquals(listOf(4), store.state.getFilteredProgressServices().map { it.id })
    }

    // A picture taken on a datasheet and then removed leaves it and its column; an uploaded one stays.
    @Test
    fun aNewPictureRemovedFromADatasheetLeavesIt() {
        val photos = EavColumn(id = 15, description = "photos", eavTemplateId = 5, columnTypeId = 5, columnType = ColumnType(5, "picture"))
        store.dispatch(Action("APP_STATE_LOADED", AppState(eavColumns = mapOf(15 to photos), columnTypes = mapOf(5 to photos.columnType!!),
                datasheets = mapOf(1 to Datasheet(id = 1, eavTemplateId = 5, pictures = listOf(Picture(id = 7, uuid = "up")))))), false)

        ActionCreator.instance.updateFlexibleColumn(store.state.datasheets[1]!!, photos, Picture(uuid = "new"))
        listOf("new", "up").forEach { ActionCreator.instance.removeNewPicture(store.state.datasheets[1]!!, it, photos) }

        assertEquals(listOf("up"), store.state.datasheets[1]!!.pictures.map { it.uuid })
        assertEquals(listOf<String>(), store.state.datasheets[1]!!.flexibleColumns["photos"])
    }

    // A fetch started under its action name ends when the response naming it arrives, and the
    // fetched contract service columns reach the state.
    @Test
    fun theContractColumnsResponseEndsItsFetchAndFillsTheColumns() {
        val columns = listOf(EavColumn(id = 3, description = "diameter"))
        store.dispatch(Action("FETCH_STARTED", "FETCH_CONTRACT_COLUMNS"), false)
        assertTrue(store.state.isFetching)

        store.dispatch(Action("RESPONSE_FETCH_CONTENT", ChangeStatePayload(
                mapOf("contract_services_columns" to columns), callerAction = "FETCH_CONTRACT_COLUMNS")), false)

        assertFalse(store.state.isFetching)
        assertEquals(columns, store.state.contractServicesColumns)
    }
}
