/*
 * Turns calls from screens and sync code into named Redukt actions and dispatches them on
 * DpmsApplication.redukt, through one shared instance. Nearly every public method wraps its
 * arguments in an Action made of a string name and an optional payload, then hands it to
 * asyncDispatch, which passes along the shared async flag. The exception is create, which always
 * passes false. Some methods first read the live store state through the state getter, either to
 * return early (stateStarted, signedIn) or to put a value into the payload (nextAvailableId,
 * duplicate). Methods that take a base type such as History, BaseProgress, Service or
 * FlexibleEditable pick the action name from the argument's runtime type.
 */
package br.com.pelnolio.pms.actions

import android.app.Activity
import android.location.Location
import android.net.Uri

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.asyncs.storage.Settings
import br.com.pelnolio.pms.models.payloads.BatchPayload
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.CreatePayload
import br.com.pelnolio.pms.models.payloads.DropFormulaBufferPayload
import br.com.pelnolio.pms.models.payloads.EventPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnValuesPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload
import br.com.pelnolio.pms.models.payloads.FlexibleDropFormulaPayload
import br.com.pelnolio.pms.models.payloads.InspectedFieldsPayload
import br.com.pelnolio.pms.models.payloads.LocationPayload
import br.com.pelnolio.pms.models.payloads.LoginPayload
import br.com.pelnolio.pms.models.payloads.MatrixAxisPayload
import br.com.pelnolio.pms.models.payloads.MatrixCellsPayload
import br.com.pelnolio.pms.models.payloads.NewItemByTemplatePayload
import br.com.pelnolio.pms.models.payloads.NewServicesByPackagePayload
import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.models.payloads.ProgressDropFormulaPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPayload
import br.com.pelnolio.pms.models.payloads.ProgressServiceFetchPeriodPayload
import br.com.pelnolio.pms.models.payloads.RefreshStatePayload
import br.com.pelnolio.pms.models.payloads.RemovePicturePayload
import br.com.pelnolio.pms.models.payloads.SignaturePayload
import br.com.pelnolio.pms.models.payloads.datasheets.FetchDatasheetValuesPayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload
import br.com.pelnolio.pms.utils.AnswersUtils
import br.com.pelnolio.pms.utils.CameraIntent

import com.github.raulccabreu.redukt.actions.Action
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.DropFormulaBuffer
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.History
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.SchedulePayload
import com.pelnolio.pms.sync.models.payloads.SyncStatusPayload
import com.pelnolio.pms.sync.models.payloads.TitlePayload

/**
 * The constructor is private, so the only instance is the one Holder builds and the companion
 * hands out; every caller therefore shares this object, including its async field.
 */
class ActionCreator private constructor() {
    /**
     * Sent as the second argument of every dispatch made through asyncDispatch. Because the
     * instance is a singleton, setting it to false changes how every later action from every
     * caller is dispatched until it is set back. create does not read it.
     */
    var async = true
    /**
     * A getter with no backing field: each read fetches the store's current state, so two reads in
     * one method can return different states if an action is applied between them.
     */
    private val state get() = DpmsApplication.redukt.state

    fun verifyAppVersion(){ asyncDispatch(Action("VERIFY_APP_VERSION")) }

    fun clearSyncDate() { asyncDispatch(Action("CLEAR_SYNC_DATE")) }

    /**
     * The payload is the store's state as it is at the moment of the call.
     */
    fun loadState(){ asyncDispatch(Action("LOAD_APP_STATE", DpmsApplication.redukt.state)) }

    fun loadReportState(uri: Uri){ asyncDispatch(Action("LOAD_REPORT_APP_STATE", uri)) }

    @Suppress("unused")
    fun stateLoaded(state: AppState){ asyncDispatch(Action("APP_STATE_LOADED", state)) }

    /**
     * Does nothing until state.stateStarted is true, so a call made before that sends no
     * SAVE_APP_STATE at all.
     */
    fun saveAppState(){
        if (!state.stateStarted) return
        asyncDispatch(Action("SAVE_APP_STATE"))
    }

    /**
     * T only types the payload; the action is named REFRESH_APP_STATE whatever T is.
     */
    fun <T> refreshState(payload: RefreshStatePayload<T>){ asyncDispatch(Action("REFRESH_APP_STATE", payload)) }

    fun fetchRequests(){ asyncDispatch(Action("FETCH_REQUESTS")) }

    fun requestFetchContent(request: Filter){ asyncDispatch(Action("REQUEST_FETCH_CONTENT", request)) }

    fun progressServiceFetchContent(payload: ProgressServiceFetchPayload){
        asyncDispatch(Action("PROGRESS_SERVICE_FETCH_CONTENT", payload))
    }

    fun progressServiceFetchPeriodContent(payload: ProgressServiceFetchPeriodPayload){
        asyncDispatch(Action("PROGRESS_SERVICE_FETCH_PERIOD_CONTENT", payload))
    }

    fun responseFetchContent(payload: ChangeStatePayload){ asyncDispatch(Action("RESPONSE_FETCH_CONTENT", payload)) }

    @Suppress("unused")
    fun login(email: String, password: String){ asyncDispatch(Action("REQUEST_LOGIN", LoginPayload(email, password))) }

    @Suppress("unused")
    fun loginSuccess(user: User){ asyncDispatch(Action("LOGIN_SUCCESS", user)) }

    @Suppress("unused")
    fun loginFailed(httpNotification: HttpNotification){ asyncDispatch(Action("LOGIN_FAILED", httpNotification)) }

    @Suppress("unused")
    fun loginCompleted() {
        if (!state.signedIn) return
        AnswersUtils.login(state)
        asyncDispatch(Action("LOGIN_COMPLETED"))
    }

    @Suppress("unused")
    fun signOut(){
        AnswersUtils.logout(state)
        asyncDispatch(Action("SIGN_OUT"))
    }

    fun search(search: Search){ asyncDispatch(Action("SEARCH", search)) }

    fun filterBySchedule(filter: ScheduleFilter){ asyncDispatch(Action("FILTER_BY_SCHEDULE", filter)) }

    fun filterByScheduleAllResponsibles(filter: ScheduleAllResponsiblesFilter){
        asyncDispatch(Action("FILTER_BY_SCHEDULE_ALL_RESPONSIBLES", filter))
    }

    fun filterInspectBySchedule(filter: ScheduleFilter) {
        asyncDispatch(Action("FILTER_INSPECTS_BY_SCHEDULE", filter))
    }

    /**
     * The parameter named state shadows the state property; it is the SchedulePayload sent as the
     * payload, not the store state.
     */
    fun scheduleResult(state: SchedulePayload){ asyncDispatch(Action("SCHEDULE_RESULT", state)) }

    @Suppress("unused")
    fun refreshSearch(state: AppState){
        state.search ?: return
        asyncDispatch(Action("REFRESH_SEARCH"))
    }

    fun searchResult(payload: ChangeStatePayload){ asyncDispatch(Action("SEARCH_RESULT", payload)) }

    @Suppress("unused")
    fun clearSearch(){ asyncDispatch(Action("CLEAR_SEARCH")) }

    @Suppress("unused")
    fun selectSubproject(subproject: Subproject?){ asyncDispatch(Action("SELECT_SUBPROJECT", subproject?.id ?: 0)) }

    fun showMessage(title: String, msg: String) {
        // The text is wrapped in an HttpNotification built with the message first, -4 second and
        // the title last. This is the same type that loginFailed and locationFailed send.
        asyncDispatch(Action("ADD_MSG", HttpNotification(msg, -4, title)))
    }

    @Suppress("unused")
    fun syncAll(){ asyncDispatch(Action("SYNC_ALL")) }

    @Suppress("unused")
    fun syncScopes(){ asyncDispatch(Action("SYNC_SCOPES")) }

    @Suppress("unused")
    fun syncProgresses(){ asyncDispatch(Action("SYNC_PROGRESSES")) }

    @Suppress("unused")
    fun syncProgressServices(){ asyncDispatch(Action("SYNC_PROGRESS_SERVICES")) }

    @Suppress("unused")
    fun syncInspects(){ asyncDispatch(Action("SYNC_INSPECTS")) }

    fun syncEstimateServices(){ asyncDispatch(Action("SYNC_ESTIMATE_SERVICES")) }

    @Suppress("unused")
    fun syncDatasheets() { asyncDispatch(Action("SYNC_DATASHEET")) }

    fun fetchDatasheetGroups(templateId: Int){ asyncDispatch(Action("FETCH_DATASHEET_GROUPS", templateId)) }

    @Suppress("unused")
    fun fetchDatasheetsByTemplate(templateId: Int){
        asyncDispatch(Action("FETCH_DATASHEETS_BY_TEMPLATE", templateId))
    }

    fun fetchDatasheetGroupContent(datasheetGroupPayload: DatasheetGroupPayload){
        asyncDispatch(Action("FETCH_DATASHEET_GROUP_CONTENT", datasheetGroupPayload))
    }

    fun fetchDatasheetColumnValues(payload: FetchDatasheetValuesPayload){
        asyncDispatch(Action("FETCH_DATASHEET_COLUMN_VALUES", payload))
    }

    /**
     * The list of ids is sent as given, with no check for an empty list or duplicates.
     */
    fun fetchContractServices(contractIds: List<Int>){
        asyncDispatch(Action("FETCH_CONTRACT_SERVICES", contractIds))
    }

    fun fetchContractServicesColumns(payload: FetchContractColumnsPayload){
        asyncDispatch(Action("FETCH_CONTRACT_COLUMNS", payload))
    }

    @Suppress("unused")
    fun clearContractServicesColumns(){
        asyncDispatch(Action("CLEAR_CONTRACT_COLUMNS"))
    }

    @Suppress("unused")
    fun fetchFilteredContractServices(payload: FetchFilteredContractsPayload){
        asyncDispatch(Action("FETCH_CONTRACT_SERVICES_BY_COLUMNS", payload))
    }

    fun fetchContractServicesColumnValues(payload: FetchContractColumnValuesPayload){
        asyncDispatch(Action("FETCH_CONTRACT_SERVICE_COLUMN_VALUES", payload))
    }

    /**
     * Takes the same payload type as fetchContractServicesColumnValues; only the action name
     * differs.
     */
    fun fetchContractServicesNextSteps(payload: FetchContractColumnValuesPayload){
        asyncDispatch(Action("FETCH_CONTRACT_SERVICE_NEXT_STEPS", payload))
    }

    /**
     * Takes the same payload type as fetchFilteredContractServices but sends
     * FETCH_SERVICE_PACKAGES_BY_CONTRACT_SERVICES instead.
     */
    fun fetchServicePackagesByContractServices(payload: FetchFilteredContractsPayload){
        asyncDispatch(Action("FETCH_SERVICE_PACKAGES_BY_CONTRACT_SERVICES", payload))
    }

    fun addDatasheetGroups(payload: Map<String, DatasheetGroupPayload>){
        asyncDispatch(Action("ADD_DATASHEET_GROUPS", payload))
    }

    fun addDatasheetGroupContent(payload: DatasheetGroupPayload){
        asyncDispatch(Action("ADD_DATASHEET_GROUP_CONTENT", payload))
    }

    /**
     * The template ids are sent as one list; updateDatasheetTemplatesCount later carries back a
     * map from Int to Int.
     */
    fun fetchDatasheetsCount(templateIds: List<Int>) {
        asyncDispatch(Action("FETCH_DATASHEET_BY_TEMPLATES_COUNT", templateIds))
    }

    fun updateDatasheetTemplatesCount(result: Map<Int, Int>) {
        asyncDispatch(Action("UPDATE_DATASHEET_BY_TEMPLATES_COUNT", result))
    }

    fun clearDatasheetTemplatesCount() {
        asyncDispatch(Action("CLEAR_DATASHEET_BY_TEMPLATES_COUNT"))
    }
    @Suppress("unused")
    fun clearDatasheetFilterBuffer() {
        asyncDispatch(Action("CLEAR_DATASHEET_FILTER_BUFFER"))
    }

    @Suppress("unused")
    fun clearDatasheets(){ asyncDispatch(Action("CLEAR_DATASHEETS")) }

    @Suppress("unused")
    fun scheduleSync(){ asyncDispatch(Action("SCHEDULE_SYNC_JOB")) }

    @Suppress("unused")
    fun polling(){
        // Both polling entry points share the REQUEST_POLLING action and differ only in the string
        // payload. firstPollingSync sends "FIRST_POLLING_ALL" instead.
        asyncDispatch(Action("REQUEST_POLLING", "POLLING_ALL"))
    }

    fun firstPollingSync(){
        asyncDispatch(Action("REQUEST_POLLING", "FIRST_POLLING_ALL"))
    }

    @Suppress("unused")
    fun batch(pollingType: String, pollRoutes: PollRoutes){
        asyncDispatch(Action("REQUEST_BATCH", BatchPayload(pollingType, pollRoutes)))
    }

    @Suppress("unused")
    fun fetchSubprojects(user: User) {
        asyncDispatch(Action("REQUEST_SUBPROJECTS", user))
    }

    /**
     * Goes through createAction, so the payload also carries state.nextAvailableId. Only the
     * template's id is kept, and requestId stays null unless a caller passes one.
     */
    fun newScope(eavTemplate: EavTemplate, requestId: Int? = null) {
        createAction("NEW_SCOPE_BY_EAV_TEMPLATE", 
            NewItemByTemplatePayload(eavTemplate.id, requestId))
    }

    @Suppress("unused")
    fun resetScope(scope: Scope){
        asyncDispatch(Action("RESET_SCOPE", scope))
    }

    /**
     * The action name here is ESTIMATE_SERVICE, without a RESET_ prefix; the name is matched as
     * written.
     */
    fun resetEstimateService(estimateService: EstimateService) {
        asyncDispatch(Action("ESTIMATE_SERVICE", estimateService))
    }

    @Suppress("unused")
    fun resetInspect(inspect: Inspect){
        asyncDispatch(Action("RESET_INSPECT", inspect))
    }

    fun formulasCalculated(record: FlexibleEditable) {
        asyncDispatch(Action("FORMULAS_CALCULATED", record))
    }

    @Suppress("unused")
    fun removeNewScope(scope: Scope){
        // Only a scope whose isCreated() returns true is sent for removal; any other scope returns
        // silently.
        if (!scope.isCreated()) return
        asyncDispatch(Action("REMOVE_SCOPE", scope))
    }

    /**
     * Same path as newScope: createAction adds state.nextAvailableId to a payload of the template
     * id and the optional requestId.
     */
    fun newProgress(eavTemplate: EavTemplate, requestId: Int? = null) {
        createAction("NEW_PROGRESS_BY_EAV_TEMPLATE", 
            NewItemByTemplatePayload(eavTemplate.id, requestId))
    }

    fun cancelProgress(progress: Progress){
        asyncDispatch(Action("CANCEL_PROGRESS", progress))
    }

    fun cancelProgressService(progressService: ProgressService){
        asyncDispatch(Action("CANCEL_PROGRESS_SERVICE", progressService))
    }

    @Suppress("unused")
    fun doneProgressService(progressService: ProgressService){
        asyncDispatch(Action("DONE_PROGRESS_SERVICE", progressService))
    }

    /**
     * The draft is requested through createAction, so the payload pairs state.nextAvailableId with
     * the Progress itself.
     */
    fun createDraftProgressHistory(progress: Progress) {
        createAction("CREATE_DRAFT_PROGRESS_HISTORY", progress)
    }

    fun createProgressHistory(progressHistory: ProgressHistory){
        asyncDispatch(Action("CREATE_PROGRESS_HISTORY", progressHistory))
    }

    @Suppress("unused")
    fun deleteProgressHistory(progressHistory: ProgressHistory){
        asyncDispatch(Action("DELETE_PROGRESS_HISTORY", progressHistory))
    }

    @Suppress("unused")
    fun deleteDraftProgressHistory(progress: Progress) {
        asyncDispatch(Action("DELETE_DRAFT_PROGRESS_HISTORY", progress))
    }

    @Suppress("unused")
    fun createProgressServiceByPackage(progress: Progress, servicePackage: ServicePackage, service: Service) {
        asyncDispatch(Action("CREATE_PROGRESS_SERVICES_BY_PACKAGE", 
            NewServicesByPackagePayload(progress, servicePackage, service)))
    }

    @Suppress("unused")
    fun resetProgressService(progressService: ProgressService){
        asyncDispatch(Action("RESET_PROGRESS_SERVICE", progressService))
    }

    fun deleteProgressServiceHistory(progressServiceHistory: ProgressServiceHistory){
        asyncDispatch(Action("DELETE_PROGRESS_SERVICE_HISTORY", progressServiceHistory))
    }

    fun createDraftProgressServiceHistory(progressService: ProgressService) {
        // Like the progress draft, this goes through createAction, so the ProgressService travels
        // with state.nextAvailableId.
        createAction("CREATE_DRAFT_PROGRESS_SERVICE_HISTORY", progressService)
    }

    fun createProgressServiceHistory(progressServiceHistory: ProgressServiceHistory){
        asyncDispatch(Action("CREATE_PROGRESS_SERVICE_HISTORY", progressServiceHistory))
    }

    @Suppress("unused")
    fun deleteDraftProgressServiceHistory(progressService: ProgressService) {
        asyncDispatch(Action("DELETE_DRAFT_PROGRESS_SERVICE_HISTORY", progressService))
    }

    /**
     * Picks the action from the runtime type. A History that is neither a ProgressHistory nor a
     * ProgressServiceHistory falls through the when, and nothing is dispatched.
     */
    fun createHistory(history: History){
        when(history){
            is ProgressHistory -> createProgressHistory(history)
            is ProgressServiceHistory -> createProgressServiceHistory(history)
        }
    }

    @Suppress("unused")
    fun createDraftHistory(flexible: BaseProgress) {
        when(flexible) {
            is Progress -> createDraftProgressHistory(flexible)
            is ProgressService -> createDraftProgressServiceHistory(flexible)
        }
    }

    @Suppress("unused")
    fun deleteDraftHistory(flexible: BaseProgress) {
        when(flexible) {
            is Progress -> deleteDraftProgressHistory(flexible)
            is ProgressService -> deleteDraftProgressServiceHistory(flexible)
        }
    }

    /**
     * Mirrors createHistory with the delete actions; a History of any other type sends nothing.
     */
    fun deleteHistory(history: History){
        when(history){
            is ProgressHistory -> deleteProgressHistory(history)
            is ProgressServiceHistory -> deleteProgressServiceHistory(history)
        }
    }

    @Suppress("unused")
    fun assignInspectedFields(payload: InspectedFieldsPayload){
        asyncDispatch(Action("ASSIGN_INSPECTED_FIELDS", payload))
    }

    fun approveInspect(inspect: Inspect){
        asyncDispatch(Action("APPROVE_INSPECT", inspect))
    }

    fun rejectInspect(inspect: Inspect){
        asyncDispatch(Action("REJECT_INSPECT", inspect))
    }

    /**
     * The comment travels in a CommentPayload together with the record and the column it belongs
     * to.
     */
    fun updateFlexibleComment(
        flexibleEditable: FlexibleEditable,
        column: EavColumn,
        comment: String
    ){
        asyncDispatch(Action("ADD_FLEXIBLE_COMMENT",
            CommentPayload(flexibleEditable, column, comment)
        ))
    }

    /**
     * Builds a one-entry column map through getColumnsPayload and sends it as
     * UPDATE_FLEXIBLE_FIELD; getColumnsPayload decides whether matrix or drop formula content is
     * unwrapped.
     */
    fun updateFlexibleColumn(
        flexibleEditable: FlexibleEditable,
        column: EavColumn,
        content: Any?
    ){
        val columns = getColumnsPayload(flexibleEditable, column, content)
        updateFlexibleColumns(columns)
    }

    /**
     * Lets a caller update several columns in one action by passing the name-to-value map
     * directly, with no unwrapping of matrix content.
     */
    fun updateFlexibleColumns(
        flexibleEditable: FlexibleEditable,
        columns: Map<String, Any?>
    ) {
        updateFlexibleColumns(FlexibleColumnsPayload(flexibleEditable, columns))
    }

    /**
     * Every column update in this class ends here. The out projection accepts payloads typed with
     * any FlexibleEditable subtype.
     */
    fun updateFlexibleColumns(
        payload: FlexibleColumnsPayload<out FlexibleEditable>
    ){
        asyncDispatch(Action("UPDATE_FLEXIBLE_FIELD", payload))
    }

    /**
     * Takes the same payload type as the calculateDropFormulaBuffer overload that sends
     * CALCULATE_PACKAGE_DROP_FORMULA; which method is called decides the action.
     */
    fun calculateDropFormula(payload: FlexibleDropFormulaPayload){
        asyncDispatch(Action("CALCULATE_DROP_FORMULA", payload))
    }

    @Suppress("unused")
    fun packageDropFormulaCalculated(dropFormulaBuffer: DropFormulaBuffer){
        asyncDispatch(Action("PACKAGE_DROP_FORMULA_CALCULATED", dropFormulaBuffer))
    }

    @Suppress("unused")
    fun clearDropFormulaBuffer(){
        asyncDispatch(Action("CLEAR_DROP_FORMULA_BUFFER"))
    }

    /**
     * This overload is chosen when the argument is a DropFormulaBufferPayload.
     */
    fun calculateDropFormulaBuffer(payload: DropFormulaBufferPayload){
        asyncDispatch(Action("CALCULATE_DROP_FORMULA_BUFFER", payload))
    }

    @Suppress("unused")
    fun calculateProgressDropFormula(payload: ProgressDropFormulaPayload){
        asyncDispatch(Action("CALCULATE_PROGRESS_DROP_FORMULA", payload))
    }

    /**
     * Shares its name with the DropFormulaBufferPayload overload, and Kotlin chooses by argument
     * type. Passing a FlexibleDropFormulaPayload here sends CALCULATE_PACKAGE_DROP_FORMULA, while
     * calculateDropFormula sends CALCULATE_DROP_FORMULA for the same payload type.
     */
    @Suppress("unused")
    fun calculateDropFormulaBuffer(payload: FlexibleDropFormulaPayload){
        asyncDispatch(Action("CALCULATE_PACKAGE_DROP_FORMULA", payload))
    }

    fun saveBuffer(payload: BufferPayload){
        asyncDispatch(Action("SAVE_BUFFER", payload))
    }
    @Suppress("unused")
    fun clearBuffer(){
        asyncDispatch(Action("CLEAR_BUFFER"))
    }

    @Suppress("unused")
    fun <T: FlexibleEditable> recalculateFormulas(flexible: T){
        asyncDispatch(Action("RECALCULATE_FORMULAS", flexible))
    }

    @Suppress("unused")
    fun updateFlexibleDropCalculatedColumn(
        flexibleEditable: FlexibleEditable,
        column: EavColumn,
        content: Any?
    ) {
        val columns = getColumnsPayload(flexibleEditable, column, content)
        updateFlexibleColumns(columns)
    }

    /**
     * Location values take the same path as other column edits and are dispatched as
     * UPDATE_FLEXIBLE_FIELD.
     */
    fun updateLocationMetaData(
        flexible: FlexibleEditable,
        column: EavColumn,
        content: Any?
    ){
        updateFlexibleColumns(getColumnsPayload(flexible, column, content))
    }

    // Matrix and drop formula values arrive as a map holding the target column and its content
    private fun getColumnsPayload(
        flexibleEditable: FlexibleEditable,
        column: EavColumn,
        content: Any?
    ): FlexibleColumnsPayload<FlexibleEditable> {
        // Both tests must pass to unwrap. A matrix or drop_formula column whose content is not a
        // HashMap, or a HashMap given for any other column type, takes the else branch and is
        // stored as given. For example, a matrix column with content hashMapOf("column" to c,
        // "content" to 5) yields {c.description to 5}, while a plain column described "height"
        // with content 3 yields {"height" to 3}.
        return if ((column.columnTypeDescription == "matrix"
            || column.columnTypeDescription == "drop_formula")
            && content is HashMap<*, *>) {
            // The cast to Map<String, *> is unchecked; the key types are not verified here.
            val data = content as Map<String, *>
            // If the map has no "column" entry, or that entry is not an EavColumn, this cast
            // throws and nothing is dispatched.
            val eavColumn = data["column"] as EavColumn

            FlexibleColumnsPayload(
                flexibleEditable,
                mapOf((eavColumn.description ?: "") to data["content"] )
            )
        } else {
            FlexibleColumnsPayload(
                flexibleEditable,
                mapOf((column.description ?: "") to content )
            )
        }
    }

    private fun <T> createAction(name: String, content: T) {
        // nextAvailableId is read when the action is built, on the caller's thread, not when the
        // action is applied.
        asyncDispatch(Action(name, CreatePayload(state.nextAvailableId, content)))
    }

    fun checkNetwork(){ asyncDispatch(Action("CHECK_NETWORK")) }

    fun networkOn(){ asyncDispatch(Action("NETWORK_ON")) }

    fun networkOff(){ asyncDispatch(Action("NETWORK_OFF")) }

    @Suppress("unused")
    fun completeStorageLoad(){
        // The fixed string "app_state" is the payload.
        asyncDispatch(Action("STORAGE_LOAD_COMPLETED", "app_state"))
    }

    @Suppress("unused")
    fun startFetch(action: String){ asyncDispatch(Action("FETCH_STARTED", action)) }

    @Suppress("unused")
    fun completeFetch(action: String){
        asyncDispatch(Action("FETCH_COMPLETED", action))
    }

    @Suppress("unused")
    fun startAsync(action: String){
        asyncDispatch(Action("ASYNC_STARTED", action))
    }

    @Suppress("unused")
    fun completeAsync(action: String){
        asyncDispatch(Action("ASYNC_COMPLETED", action))
    }

    @Suppress("unused")
    fun asyncProgress(skip: Int, total: Int){
        // Sends both numbers as a Pair, for example asyncProgress(200, 1000) sends Pair(200, 1000)
        // with skip first.
        asyncDispatch(Action("ASYNC_PROGRESS", Pair(skip, total)))
    }

    @Suppress("unused")
    fun clearNotifications(){ asyncDispatch(Action("CLEAR_NOTIFICATIONS")) }

    @Suppress("unused")
    fun fetchLookupFieldsValue(eavColumnId: Int?) {
        asyncDispatch(Action("REQUEST_LOOKUP_FIELDS_VALUE", eavColumnId))
    }

    fun fetchNeededProjects(user: User) {
        asyncDispatch(Action("REQUEST_PROJECTS", user))
    }



    fun pickPhoto(activity: Activity) {
        // PICK_PHOTO is dispatched first; the image intent is then opened from the given activity
        // on the caller's thread.
        asyncDispatch(Action("PICK_PHOTO"))
        CameraIntent.openImageIntent(activity)
    }
    
    fun undo(){
        // An empty history returns before pop is tried; a null result from pop also returns
        // without dispatching.
        if (Settings.history.isEmpty()) return
        // This local shadows the state property; it holds the popped state sent as the payload of
        // UNDO_APP_STATE.
        val state = Settings.pop() ?: return
        asyncDispatch(Action("UNDO_APP_STATE", state))
    }

    fun savePictureComment(flexibleEditable: FlexibleEditable, picture: Picture, comment: String) {
        // In each branch the smart cast makes Kotlin call the more specific private overload
        // below, not this method again. The first matching branch wins, and a record of any other
        // type sends nothing.
        when(flexibleEditable) {
            is Inspect -> savePictureComment(flexibleEditable, picture, comment)
            is Scope -> savePictureComment(flexibleEditable, picture, comment)
            is Progress -> savePictureComment(flexibleEditable, picture, comment)
            is Datasheet -> savePictureComment(flexibleEditable, picture, comment)
            is ProgressService -> savePictureComment(flexibleEditable, picture, comment)
        }
    }

    private fun savePictureComment(inspect: Inspect, picture: Picture, comment: String) {
        asyncDispatch(Action("UPLOAD_PICTURE_COMMENT_INSPECT", 
            PictureCommentPayload(inspect, picture, comment)))
    }

    private fun savePictureComment(scope: Scope, picture: Picture, comment: String) {
        asyncDispatch(Action("UPLOAD_PICTURE_COMMENT_SCOPE", 
            PictureCommentPayload(scope, picture, comment)))
    }

    private fun savePictureComment(progress: Progress, picture: Picture, comment: String) {
        asyncDispatch(Action("UPLOAD_PICTURE_COMMENT_PROGRESS", 
            PictureCommentPayload(progress, picture, comment)))
    }

    private fun savePictureComment(datasheet: Datasheet, picture: Picture, comment: String) {
        asyncDispatch(Action("UPLOAD_PICTURE_COMMENT_DATASHEET", 
            PictureCommentPayload(datasheet, picture, comment)))
    }

    private fun savePictureComment(progressService: ProgressService, picture: Picture, comment: String) {
        asyncDispatch(Action("UPLOAD_PICTURE_COMMENT_PROGRESS_SERVICE", 
            PictureCommentPayload(progressService, picture, comment)))
    }

    /**
     * SignaturePayload takes nameFunction before column, the reverse of this method's parameter
     * order. A null signatureBytes is passed on unchanged.
     */
    fun saveSignature(datasheet: Datasheet, column: EavColumn, nameFunction: String, signatureBytes: ByteArray?) {
        val payload = SignaturePayload(datasheet, nameFunction, column, signatureBytes)
        asyncDispatch(Action("DATASHEET_SIGNATURE_SET", payload))
    }

    fun saveSignature(inspect: Inspect, column: EavColumn, nameFunction: String, signatureBytes: ByteArray?) {
        // Same payload shape as the Datasheet overload; only the record type and the action name
        // change.
        asyncDispatch(Action("INSPECT_SIGNATURE_SET",
            SignaturePayload(inspect, nameFunction, column, signatureBytes)))
    }

    @Suppress("unused")
    fun saveSignature(scope: Scope, column: EavColumn, nameFunction: String, signatureBytes: ByteArray?) {
        asyncDispatch(Action("SCOPE_SIGNATURE_SET",
            SignaturePayload(scope, nameFunction, column, signatureBytes)))
    }

    @Suppress("unused")
    fun saveSignature(progress: Progress, column: EavColumn, nameFunction: String, signatureBytes: ByteArray?) {
        asyncDispatch(Action("PROGRESS_SIGNATURE_SET",
            SignaturePayload(progress, nameFunction, column, signatureBytes)))
    }
    
    private fun asyncDispatch(action: Action<*>) =
        DpmsApplication.redukt.dispatch(action, async)

    @Suppress("unused")
    fun updateLocation(flexible: FlexibleEditable, column: EavColumn) {
        // UPDATE_LOCATION and REQUEST_LOCATION carry the same LocationPayload of record and
        // column; only the name differs.
        asyncDispatch(Action("UPDATE_LOCATION", 
            LocationPayload(flexible, column)))
    }

    @Suppress("unused")
    fun requestLocation(flexible: FlexibleEditable, column: EavColumn) {
        asyncDispatch(Action("REQUEST_LOCATION", 
            LocationPayload(flexible, column)))
    }

    fun locationFailed(httpNotification: HttpNotification) {
        asyncDispatch(Action("LOCATION_FAILED", httpNotification))
    }

    fun sendLogEvent(tag: String, message: String, throwable: Throwable?) {
        // The throwable may be null and is packed into an EventPayload unchanged.
        asyncDispatch(Action("SEND_LOG_EVENT", EventPayload(tag, message, throwable)))
    }

    fun removeNewPicture(flexibleEditable: FlexibleEditable, uuid: String, eavColumn: EavColumn) {
        // The picture is identified by its uuid together with the record and the column that hold
        // it.
        asyncDispatch(Action("REMOVE_PICTURE",
            RemovePicturePayload(flexibleEditable, uuid, eavColumn)))
    }

    fun createEstimateServiceByPackage(
        scope: Scope,
        servicePackage: ServicePackage,
        service: Service
    ) {
        asyncDispatch(Action("CREATE_ESTIMATE_SERVICES_BY_PACKAGE", NewServicesByPackagePayload(scope, servicePackage, service)))
    }

    @Suppress("unused")
    fun resetProgress(progress: Progress) {
        asyncDispatch(Action("RESET_PROGRESS", progress))
    }

    fun updateProgressHistory(progressHistory: ProgressHistory) {
        asyncDispatch(Action("UPDATE_PROGRESS_HISTORY", progressHistory))
    }

    fun updateProgressServiceHistory(progressServiceHistory: ProgressServiceHistory) {
        asyncDispatch(Action("UPDATE_PROGRESS_SERVICE_HISTORY", progressServiceHistory))
    }

    /**
     * Chooses between the two update actions by runtime type; any other History sends nothing.
     */
    fun updateHistory(history: History) {
        when(history) {
            is ProgressHistory -> updateProgressHistory(history)
            is ProgressServiceHistory -> updateProgressServiceHistory(history)
        }
    }

    @Suppress("unused")
    fun resetDatasheet(datasheet: Datasheet) {
        asyncDispatch(Action("RESET_DATASHEET", datasheet))
    }


    @Suppress("unused")
    fun loadSettings() {
        asyncDispatch(Action("LOAD_SETTINGS"))
    }

    fun getPictureByUuid(uuid: String?) {
        // A null uuid is sent as is, with no check here.
        asyncDispatch(Action("GET_PICTURE_BY_UUID", uuid))
    }

    fun requestTitlesForScoping() {
        asyncDispatch(Action("REQUEST_TITLES_SCOPING"))
    }

    fun requestTitlesForInspection() {
        asyncDispatch(Action("REQUEST_TITLES_INSPECTION"))
    }

    fun requestTitlesResultForScoping(map: Map<Int, RequestTitle>) {
        asyncDispatch(Action("REQUEST_TITLES_RESULT_SCOPING", map))
    }

    fun requestTitlesResultForInspection(map: Map<Int, RequestTitle>) {
        asyncDispatch(Action("REQUEST_TITLES_RESULT_INSPECTION", map))
    }

    fun scopeTitles(payload: TitlePayload) {
        asyncDispatch(Action("SCOPE_TITLES", payload))
    }

    fun scopeTitlesResult(map: Map<Int, ModelTitle>) {
        asyncDispatch(Action("SCOPE_TITLES_RESULT", map))
    }

    fun progressTitles(payload: TitlePayload) {
        asyncDispatch(Action("PROGRESS_TITLES", payload))
    }

    fun progressTitlesResult(map: Map<Int, ModelTitle>) {
        asyncDispatch(Action("PROGRESS_TITLES_RESULT", map))
    }

    fun requestDeviceCurrentLocation() {
        asyncDispatch(Action("REQUEST_DEVICE_CURRENT_LOCATION"))
    }

    fun updateDeviceCurrentLocation(location: Location) {
        asyncDispatch(Action("UPDATE_DEVICE_CURRENT_LOCATION", location))
    }

    @Suppress("unused")
    fun requestSyncStatusUpdate() {
        asyncDispatch(Action("REQUEST_SYNC_STATUS_UPDATE"))
    }

    fun saveSyncStatus(payload: SyncStatusPayload) {
        asyncDispatch(Action("SAVE_SYNC_STATUS", payload))
    }

    fun fetch(flexibleId: Int) {
        asyncDispatch(Action("FETCH_RECORD", flexibleId))
    }

    // Runs before it returns, so the screen that creates the record finds it in the store.
    fun create(payload: FlexibleEditable) {
        // The false here is the same argument position that asyncDispatch fills from async, so
        // this call ignores the shared flag.
        DpmsApplication.redukt.dispatch(Action("CREATE_RECORD", payload), false)
    }

    fun confirm(payload: FlexibleEditable) {
        // confirm, update, putRecord, discard and delete all send the record unchanged through
        // asyncDispatch and differ only in action name.
        asyncDispatch(Action("CONFIRM_SAVE", payload))
    }

    fun update(payload: FlexibleEditable) {
        asyncDispatch(Action("UPDATE_RECORD", payload))
    }

    fun putRecord(payload: FlexibleEditable) {
        asyncDispatch(Action("PUT_RECORD", payload))
    }

    fun discard(payload: FlexibleEditable) {
        asyncDispatch(Action("DISCARD_RECORD", payload))
    }

    fun delete(payload: FlexibleEditable) {
        asyncDispatch(Action("DELETE_RECORD", payload))
    }

    @Suppress("unused")
    fun duplicate(payload: FlexibleEditable) {
        // payload.duplicate(state) runs on the caller's thread against the current store state
        // before dispatch; the action carries the copy it returns, not the record passed in.
        asyncDispatch(Action("DUPLICATE_RECORD", payload.duplicate(state)))
    }

    fun calculateFormula(payload: FlexibleEditable) {
        asyncDispatch(Action("CALCULATE_FORMULA", payload))
    }

    fun getMatrixAxes(payload: MatrixAxisPayload) {
        asyncDispatch(Action("GET_MATRIX_AXES", payload))
    }

    fun getMatrixCell(payload: MatrixCellsPayload) {
        asyncDispatch(Action("GET_MATRIX_CELL", payload))
    }

    fun createServiceReference(payload: Service) {
        // Chooses the action from the runtime type; a Service that is neither an EstimateService
        // nor a ProgressService sends nothing.
        when(payload) {
            is EstimateService -> createEstimateServiceReference(payload)
            is ProgressService -> createProgressServiceReference(payload)
        }
    }

    private fun createEstimateServiceReference(payload: EstimateService) {
        asyncDispatch(Action("CREATE_ESTIMATE_SERVICE_REFERENCE", payload))
    }

    private fun createProgressServiceReference(payload: ProgressService) {
        asyncDispatch(Action("CREATE_PROGRESS_SERVICE_REFERENCE", payload))
    }

    fun deleteServiceReference(payload: Service) {
        // Mirrors createServiceReference with the DELETE actions; other Service types send
        // nothing.
        when(payload) {
            is EstimateService -> deleteEstimateServiceReference(payload)
            is ProgressService -> deleteProgressServiceReference(payload)
        }
    }

    private fun deleteEstimateServiceReference(payload: EstimateService) {
        asyncDispatch(Action("DELETE_ESTIMATE_SERVICE_REFERENCE", payload))
    }

    private fun deleteProgressServiceReference(payload: ProgressService) {
        asyncDispatch(Action("DELETE_PROGRESS_SERVICE_REFERENCE", payload))
    }

    companion object {
        /**
         * The first read triggers Holder's initialization, which builds the single ActionCreator;
         * later reads return that same object.
         */
        val instance: ActionCreator by lazy { Holder.INSTANCE }
        /**
         * The instance property already produces a JVM getter named getInstance, so this function
         * is renamed to instanceOf to avoid a clashing signature; Java callers use that name.
         */
        @JvmName("instanceOf") fun getInstance(): ActionCreator = instance
    }

    // Create the instance in a holder class to make it lazy loaded
    private object Holder { val INSTANCE = ActionCreator() }
}
