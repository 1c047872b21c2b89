/*
 * Holds the app's whole data snapshot: synced records in integer-keyed maps, sync bookkeeping sets
 * keyed by module name, and screen-only state marked JsonIgnore so it stays out of serialization.
 * Writes go through AppStateBuilder and return an AppState that callers must keep and use. getMap
 * finds a collection by the JSON property name on its getter, and the flexible-record helpers
 * depend on that lookup. Many queries read searchResult or scheduleResult in place of a full
 * collection whenever one is set, so the active search or schedule decides what screens see.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.builders.AppStateBuilder
import com.pelnolio.pms.sync.models.helpers.DeviceLocation
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import java.util.Date
import java.util.HashSet

/**
 * Each record collection maps a record id to a model, and the JsonProperty name on its getter is
 * the key used by getMap, setContent and the flexible helpers. The JsonProperty name can differ
 * from the Kotlin name; for example, inspects is found as "inspections". syncErrors, dirties and
 * discarded map a module name such as "scopes" to the ids that have that sync status.
 */
data class AppState(
    var id: Long = 1,
    @get:JsonProperty("projects") val projects: Map<Int, Project> = linkedMapOf(),
    @get:JsonProperty("areas") val areas: Map<Int, Area> = linkedMapOf(),
    @get:JsonProperty("subareas") val subareas: Map<Int, Subarea> = linkedMapOf(),
    @get:JsonProperty("estimate_services") val estimateServices: Map<Int, EstimateService> = linkedMapOf(),
    @get:JsonProperty("estimate_statuses") val estimateStatuses: Map<Int, EstimateStatus> = linkedMapOf(),
    @get:JsonProperty("estimates") val estimates: Map<Int, Estimate> = linkedMapOf(),
    @get:JsonProperty("requests") val requests: Map<Int, Request> = linkedMapOf(),
    @get:JsonProperty("request_statuses") val requestStatuses: Map<Int, RequestStatus> = linkedMapOf(),
    @get:JsonProperty("scopes") val scopes: Map<Int, Scope> = linkedMapOf(),
    @get:JsonProperty("inspect_statuses") val inspectStatuses: Map<Int, InspectStatus> = linkedMapOf(),
    @get:JsonProperty("progress_statuses") val progressStatuses: Map<Int, ProgressStatus> = linkedMapOf(),
    @get:JsonProperty("progress_service_statuses") val progressServiceStatuses: Map<Int, ProgressServiceStatus> = linkedMapOf(),
    @get:JsonProperty("disciplines") val disciplines: Map<Int, Discipline> = linkedMapOf(),
    @get:JsonProperty("column_types") val columnTypes: Map<Int, ColumnType> = linkedMapOf(),
    @get:JsonProperty("variable_types") val variableTypes: Map<Int, VariableType> = linkedMapOf(),
    @get:JsonProperty("employees") val employees: Map<Int, Employee> = linkedMapOf(),
    @get:JsonProperty("contract_services") val contractServices: Map<Int, ContractService> = linkedMapOf(),
    @get:JsonProperty("formulas") val formulas: Map<Int, Formula> = linkedMapOf(),
    @get:JsonProperty("formulas_services") val formulaServices: Map<Int, FormulaService> = linkedMapOf(),
    @get:JsonProperty("inspections") val inspects: Map<Int, Inspect> = linkedMapOf(),
    @get:JsonProperty("eav_datasheet_aggregations") val eavDatasheetAggregations: Map<Int, EavDatasheetAggregation> = linkedMapOf(),
    @get:JsonProperty("eav_aggregation_functions") val eavAggregationFunctions: Map<Int, EavAggregationFunction> = linkedMapOf(),
    @get:JsonProperty("eav_templates") val eavTemplates: Map<Int, EavTemplate> = linkedMapOf(),
    @get:JsonProperty("eav_columns") val eavColumns: Map<Int, EavColumn> = linkedMapOf(),
    @get:JsonProperty("eav_sections") val eavSections: Map<Int, EavSection> = linkedMapOf(),
    @get:JsonProperty("matrix_axes") val matrixAxes: Map<Int, MatrixAxis> = linkedMapOf(),
    @get:JsonProperty("service_packages") val servicePackages: Map<Int, ServicePackage> = linkedMapOf(),
    @get:JsonProperty("service_packages_contract_services") val servicePackagesContractServices: Map<Int, ServicePackageContractService> = linkedMapOf(),
    @get:JsonProperty("visible_fields") val visibleFields: Map<Int, VisibleField> = linkedMapOf(),
    @get:JsonProperty("work_positions") val workPositions: Map<Int, WorkPosition> = linkedMapOf(),
    @get:JsonProperty("progresses") val progresses: Map<Int, Progress> = linkedMapOf(),
    @get:JsonProperty("progress_histories") val progressHistories: Map<Int, ProgressHistory> = linkedMapOf(),
    @get:JsonProperty("progress_services") val progressServices: Map<Int, ProgressService> = linkedMapOf(),
    @get:JsonProperty("progress_service_histories") val progressServiceHistories: Map<Int, ProgressServiceHistory> = linkedMapOf(),
    @get:JsonProperty("units") val units: Map<Int, Unit> = linkedMapOf(),
    @get:JsonProperty("matrices") val matrices: Map<Int, Matrix> = linkedMapOf(),
    @get:JsonProperty("assets") val assets: Map<Int, Asset> = linkedMapOf(),
    @get:JsonProperty("subprojects") val subprojects: Map<Int, Subproject> = linkedMapOf(),
    @get:JsonProperty("lookup_fields") val lookupFieldsValue: Map<Int, LookupFieldsValue> = linkedMapOf(),
    @get:JsonProperty("datasheets") val datasheets: Map<Int, Datasheet> = linkedMapOf(),
    @get:JsonProperty("datasheet_categories") val datasheetCategories: Map<Int, DatasheetCategory> = linkedMapOf(),
    @get:JsonProperty("time_record_history_setups") val timeRecordHistorySetups: Map<Int, TimeRecordHistorySetup> = linkedMapOf(),
    @get:JsonProperty("eav_datasheet_filters") val eavDatasheetFilters: Map<Int, EavDatasheetFilter> = linkedMapOf(),
    @get:JsonProperty("multiple_eav_datasheet_filters") val multipleEavDatasheetFilters: Map<Int, MultipleEavDatasheetFilter> = linkedMapOf(),

    @JsonIgnore val buffer: Map<Int, Any> = linkedMapOf(),
    @JsonIgnore val newBuffer: Map<String, Any> = linkedMapOf(),
    val syncErrors: Map<String, HashSet<Int>> = linkedMapOf(),
    val dirties: Map<String, HashSet<Int>> = linkedMapOf(),
    val discarded: Map<String, HashSet<Int>> = linkedMapOf(),
    val syncPercentage: Double = 0.toDouble(),
    val lastSyncDates: Map<String, Date> = linkedMapOf(),
    val lastCompleteSyncDate: Date = DateHelper.epoch,
    val nextAvailableId: Int = -2,
    val signedIn: Boolean = false,
    val stateStarted: Boolean = true,
    val user: User? = null,
    val appVersion: AppVersion? = null,
    @JsonIgnore val authenticating: Boolean = false,
    @JsonIgnore val minAppVersion: Version? = null,
    @JsonIgnore val hasNetwork: Boolean = false,
    @JsonIgnore val notifications: MutableList<HttpNotification> = arrayListOf(),
    @JsonIgnore val syncActions: MutableList<String> = arrayListOf(),
    @JsonIgnore val fetchActions: HashSet<String> = hashSetOf(),
    @JsonIgnore val requestTitleMapForScoping: Map<Int, RequestTitle> = linkedMapOf(),
    @JsonIgnore val requestTitleMapForInspection: Map<Int, RequestTitle> = linkedMapOf(),
    @JsonIgnore val scopeTitleMap: Map<Int, ModelTitle> = linkedMapOf(),
    @JsonIgnore val progressTitleMap: Map<Int, ModelTitle> = linkedMapOf(),
    @JsonIgnore val searchResult: Map<Int, Any>? = null,
    @JsonIgnore val search: Search? = null,
    @JsonIgnore val filter: Filter? = null,
    @JsonIgnore val scheduleFilter: ScheduleFilter? = null,
    @JsonIgnore val scheduleAllResponsiblesFilter: ScheduleAllResponsiblesFilter? = null,
    @JsonIgnore val scheduleResult: Map<Int, Any>? = null,
    @JsonIgnore val contractServicesColumns: List<EavColumn> = listOf(),
    @JsonIgnore val servicePackagesFiltered: MutableMap<Int, ServicePackage> = linkedMapOf(),
    @JsonIgnore val datasheetGroupsResult: Map<String, DatasheetGroupPayload> = linkedMapOf(),
    @JsonIgnore val datasheetCountByTemplate: Map<Int, Int> = linkedMapOf(),
    @JsonIgnore val datasheetFilterStepBuffer: List<String> = listOf(),
    @JsonIgnore val dropFormulaBuffer: Map<Int, DropFormulaBuffer> = linkedMapOf(),
    @JsonIgnore val deviceCurrentLocation: DeviceLocation? = null
) {

    // Because it is an operator, it can be written as state[name, content] = lastSync, but that
    // form drops the returned AppState. Call set(...) directly when the result is needed.
    operator fun <T : Any> set(name: String, content: Map<Int, T>, lastSync: Date) =
        AppStateBuilder.set(this, name, content, lastSync)

    fun setContent(name: String, content: Any): AppState = AppStateBuilder.setContent(this, name, content)

    // Entries are applied one at a time in the map's iteration order, and each step builds on the
    // state from the step before. An empty map returns this unchanged.
    fun set(contents: Map<String, Any>): AppState =
        contents.entries.fold(this) { state, entry -> state.setContent(entry.key, entry.value) }

    operator fun <T : Any> set(
        name: String,
        content: Map<Int, T>,
        inactives: List<Inactive>
    ): AppState {
        // Merges into the existing collection instead of replacing it, and returns this unchanged
        // when name matches no collection. Example: existing {1:a, 2:b}, content {2:b2, 3:c},
        // inactive id 1 gives {2:b2, 3:c}.
        return getMap<Any>(name)?.toMutableMap()?.let { modifiedContent ->
            content.entries.forEach { modifiedContent[it.key] = it.value }
            // Removal runs after the upsert, so an id that appears in both content and inactives
            // ends up removed.
            inactives.forEach { modifiedContent.remove(it.id) }
            setContent(name, modifiedContent)
        } ?: this
    }

    // Finds the collection whose getter is annotated with the given JSON property name.
    fun <T> getMap(name: String): Map<Int, T>? {
        val nameToFind = name
        // Only getters carrying a JsonProperty annotation are searched, and the first one whose
        // value matches wins. The non-record fields such as syncErrors or buffer carry no such
        // annotation and so give null. The method list is scanned on every call.
        val methodFound = javaClass.methods
                .filter { method -> method.isAnnotationPresent(JsonProperty::class.java) }
                .firstOrNull { method -> method.getAnnotation(JsonProperty::class.java).value == nameToFind }
        return if (methodFound != null) {
            // The cast checks only that the getter returned a Map. The element type T is not
            // verified, so a wrong T surfaces only when a value is used.
            methodFound.invoke(this) as? Map<Int, T>
        } else {
            null
        }
    }

    // The class argument lets callers fix T without writing a type argument. The lookup is the
    // same as getMap(name).
    fun <T> getMap(name: String, clazz: Class<T>): Map<Int, T>? = getMap(name)

    @JsonIgnore
    fun getSiblingFlexibleEditables(flexibleEditable: FlexibleEditable): Map<Int, FlexibleEditable> {
        // Returns the whole collection holding records of the same type as the argument. Datasheet
        // and any other type give an empty map.
        return when (flexibleEditable) {
            is Scope -> scopes
            is EstimateService -> estimateServices
            is Inspect -> inspects
            is Progress -> progresses
            is ProgressService -> progressServices
            else -> linkedMapOf()
        }
    }

    @get:JsonIgnore
    val project: Project?
        get() {
            // Resolves through the user's subprojectId. A missing user, subproject or project
            // gives null at whichever step fails.
            val subproject = subprojects[user?.subprojectId]
            return projects[subproject?.projectId]
        }

    @JsonIgnore
    fun getRequestScopes(
            requestList: List<Request> = requests.values.toList()
    ): List<Request> {
        // Statuses are found by key through RequestStatus.getStatus. When one is missing its id is
        // null, so it can only match requests whose requestStatusId is also null.
        val confirmedStatusId = RequestStatus.getStatus(this, "confirmed")?.id
        val inScopeStatusId = RequestStatus.getStatus(this, "in_scoping")?.id
        return requestList.filter { it.requestStatusId == confirmedStatusId || it.requestStatusId == inScopeStatusId }
    }

    @JsonIgnore
    fun getScheduleRequestScopes(
    ): List<Request> {
        // Uses the same confirmed or in-scoping filter, but over the schedule result. That yields
        // an empty list when no schedule result is set.
        return getRequestScopes(getScheduleRequestsMap().values.toList())
    }

    @JsonIgnore
    fun getScheduleRequestProgresses(
    ): List<Request> {
        // Uses the same in-planning or in-performance filter as getRequestProgresses, but over the
        // schedule result.
        return getRequestProgresses(getScheduleRequestsMap().values.toList())
    }

    @JsonIgnore
    fun getRequestProgresses(
        requestList: List<Request> = requests.values.toList()
    ): List<Request> {
        val inPlanningStatusId = RequestStatus.getStatus(this, "in_planning")?.id
        val inPerformanceStatusId = RequestStatus.getStatus(this, "in_performance")?.id
        return requestList.filter { it.requestStatusId == inPlanningStatusId || it.requestStatusId == inPerformanceStatusId }
    }

    @JsonIgnore
    fun getEavTemplatesByType(templateType: String): List<EavTemplate> {
        return this.eavTemplates.values.filter { it.templateType == templateType }
    }

    @JsonIgnore
    fun getDatasheetTemplates(): List<EavTemplate> {
        // Keeps only templates of type "datasheet" that are flagged visible on mobile, and
        // getDatasheetTemplateIds narrows these further by category.
        return this.eavTemplates.values.filter { it.templateType == "datasheet" && it.visibleOnMobile }
    }

    @JsonIgnore
    fun getDatasheetTemplateIds(categoryId: Int): List<Int> {
        return getDatasheetTemplates().filter { it.datasheetCategoryId == categoryId }.map { it.id }
    }

    @JsonIgnore
    fun getDatasheetFilterColumns(
        tag: String,
        flexibleTemplateId: Int,
        datasheetTemplateId: Int
    ): List<EavColumn> {
        // A column is kept only when all of these hold: its type is one of the two datasheet
        // filter kinds, it is visible, its metadata equals tag, it belongs to flexibleTemplateId,
        // and some single or multiple filter for datasheetTemplateId points at it.
        return eavColumns.values.filter {
            val columnTypeDescription = columnTypes[it.columnTypeId]?.description
            val isVisible = it.isVisible()
            val metadata = it.metadata
            val templateId = it.eavTemplateId
            // The ids of the columns referenced by single and multiple filters of this datasheet
            // template are merged into one set. The set is rebuilt for each column tested.
            val filtersByDatasheet = listOf(
                eavDatasheetFilters.values.filter { f -> f.datasheetTemplateId == datasheetTemplateId }
                    .map { m -> m.eavColumnId },
                multipleEavDatasheetFilters.values.filter { f -> f.datasheetTemplateId == datasheetTemplateId }
                    .map { m -> m.eavColumnId }
            ).flatten().toHashSet()
            (
                columnTypeDescription == "datasheet_filter"
                    || columnTypeDescription == "multiple_datasheet_filter"
            )
                && isVisible
                && metadata == tag
                && templateId == flexibleTemplateId
                && filtersByDatasheet.contains(it.id)
        }
    }

    @JsonIgnore
    fun getScheduleRequestsMap(): Map<Int, Request> {
        // scheduleResult also backs getScheduleInspectsMap. The cast does not check element types,
        // so the caller picks which model the result is read as.
        return scheduleResult as? Map<Int, Request> ?: mapOf()
    }

    @JsonIgnore
    fun getScopes(requestId: Int): List<Scope> {
        // Records pending destroy are hidden, and the source is the search result when one is set.
        return getScopesMap().values.filter { scope -> scope.requestId == requestId && !scope.pendingDestroy }
    }

    @JsonIgnore
    fun getScopesMap(): Map<Int, Scope> {
        // Whenever searchResult is non-null, it is returned in place of scopes, whatever model it
        // was built from. getInspectsMap, getProgressesMap and getDatasheetMap follow the same
        // rule.
        return this.searchResult as? Map<Int, Scope> ?: scopes
    }

    @JsonIgnore
    fun inspectionsByUserLogged(): List<Inspect> {
        // With no user or no employeeId, the lookup uses responsible id 0.
        return getInspects(user?.employeeId ?: 0)
    }

    @JsonIgnore
    fun getInspects(responsibleId: Int): List<Inspect> {
        return getInspectsMap().values.filter { inspect -> inspect.responsibleId == responsibleId && !inspect.pendingDestroy }
    }

    @JsonIgnore
    fun getInspectsMap(): Map<Int, Inspect> {
        return this.searchResult as? Map<Int, Inspect> ?: inspects
    }

    @JsonIgnore
    fun getScheduleInspectsMap(): Map<Int, Inspect> {
        return scheduleResult as? Map<Int, Inspect> ?: mapOf()
    }

    @JsonIgnore
    fun getProgresses(requestId: Int): List<Progress> {
        return getProgressesMap().values.filter { progress -> progress.requestId == requestId && !progress.pendingDestroy }
    }

    @JsonIgnore
    fun getProgressesMap(): Map<Int, Progress> {
        return this.searchResult as? Map<Int, Progress> ?: progresses
    }

    @JsonIgnore
    fun getFilteredProgressServices(progressId: Int): List<ProgressService> {
        return progressServices.values.filter {
            // A progress service is dropped only when it is both pending destroy and extra.
            // Example: pendingDestroy true with isExtra false is still kept.
            it.progressId == progressId && (!it.pendingDestroy || !it.isExtra)
        }
    }

    @JsonIgnore
    fun getFlexible(flexible: FlexibleEditable?): FlexibleEditable? {
        // Reloads the stored version of the record by its id. A known type whose id is absent
        // gives null, while any other type, and null, returns the argument itself.
        return when (flexible) {
            is Scope -> scopes[flexible.id]
            is EstimateService -> estimateServices[flexible.id]
            is Progress -> progresses[flexible.id]
            is ProgressService -> progressServices[flexible.id]
            is Inspect -> inspects[flexible.id]
            is Datasheet -> datasheets[flexible.id]
            else -> flexible
        }
    }

    @JsonIgnore
    fun getFlexible(flexibleId: Int, flexibleType: String): FlexibleEditable? {
        // flexibleType is compared with the simple class name, such as "Scope". An unknown name
        // gives null, unlike the overload above, which hands back its argument.
        return when (flexibleType) {
            Scope::class.java.simpleName -> scopes[flexibleId]
            EstimateService::class.java.simpleName -> estimateServices[flexibleId]
            Progress::class.java.simpleName -> progresses[flexibleId]
            ProgressService::class.java.simpleName -> progressServices[flexibleId]
            Inspect::class.java.simpleName -> inspects[flexibleId]
            Datasheet::class.java.simpleName -> datasheets[flexibleId]
            else -> null
        }
    }

    @JsonIgnore
    fun getProgressStatus(i18nId: String): ProgressStatus? {
        // When several statuses share an i18nId, the first one in map order is returned. The two
        // lookups below work the same way.
        return progressStatuses.values.find { it.i18nId == i18nId }
    }

    @JsonIgnore
    fun getProgressServiceStatus(i18nId: String): ProgressServiceStatus? {
        return progressServiceStatuses.values.find { it.i18nId == i18nId }
    }

    @JsonIgnore
    fun getInspectStatus(i18nId: String): InspectStatus? {
        return inspectStatuses.values.find { it.i18nId == i18nId }
    }

    @JsonIgnore
    fun isRequestEditable(requestId: Int?): Boolean {
        // A request counts as editable only when it appears in getFilteredRequests.
        return getFilteredRequests().any { it.id == requestId }
    }

    @JsonIgnore
    fun getFilteredRequests(): List<Request> {
        // When no estimate status has i18nId "progress", estimates are compared against status id
        // 0.
        val status = estimateStatuses.values.firstOrNull { it.i18nId == "progress" }
        // Each matching estimate maps to its request, and estimates whose request is absent are
        // skipped. A request with several matching estimates appears once per estimate, and the
        // list is ordered newest requestDate first.
        return estimates.values
            .filter { it.estimateStatusId == (status?.id ?: 0) }
            .mapNotNull { requests[it.requestId] }
            .sortedByDescending { it.requestDate }
    }

    @JsonIgnore
    fun contractServicesFiltered(disciplineId: Int): List<ContractService> {
        // At most the first 100 matches in map order are returned.
        return contractServices.values
            .filter { it.disciplineId == disciplineId }
            .take(100)
    }

    @JsonIgnore
    fun servicePackagesFiltered(disciplineId: Int): List<ServicePackage> {
        // Reads the pre-filtered servicePackagesFiltered map, not servicePackages, and caps the
        // result at 100 entries.
        return servicePackagesFiltered.values
            .filter { it.disciplineId == disciplineId }
            .take(100)
    }

    @JsonIgnore
    fun getSubproject(): Subproject? {
        return user?.subprojectId?.let { subprojects[it] }
    }

    @JsonIgnore
    fun getAllSubprojects(): List<Subproject> {
        // Sorts by project description, then by subproject description. It returns copies whose
        // description is prefixed with the project's, such as "North - Pump", and the stored
        // subprojects are left unchanged.
        return subprojects.values
            .sortedWith(compareBy<Subproject> { projects[it.projectId]?.description }.thenBy { it.description })
            .map { subproject ->
                subproject.copy(description = "${projects[subproject.projectId]?.description} - ${subproject.description}")
            }
    }

    @JsonIgnore
    fun getFilteredDatasheetFilters(
        flexible: FlexibleEditable,
        datasheetTemplateId: Int,
        tag: String? = null
    ): List<BaseDatasheetFilter> {
        // Single filters come first, then multiple filters. Each must belong to the flexible's
        // template, to datasheetTemplateId and to tag; with the default tag of null, only filters
        // whose tag is null match.
        val templateEavId = flexible.eavTemplateId
        return mutableListOf<BaseDatasheetFilter>().apply {
            addAll(
                eavDatasheetFilters.values
                    .filter { it.eavTemplate(this@AppState)?.id == templateEavId }
                    .filter { it.datasheetTemplateId == datasheetTemplateId }
                    .filter { it.getTag(this@AppState) == tag }
            )
            addAll(
                multipleEavDatasheetFilters.values
                    .filter { it.eavTemplate(this@AppState)?.id == templateEavId }
                    .filter { it.datasheetTemplateId == datasheetTemplateId }
                    .filter { it.getTag(this@AppState) == tag }
            )
        }
    }

    @JsonIgnore
    fun getDatasheets(dataSheetTemplateId: Int): List<Datasheet> {
        // Reads every stored datasheet of the template, with no search override, no exclusions and
        // no sorting, unlike getDatasheetItems.
        return datasheets.values.asSequence()
            .filter { it.eavTemplateId == dataSheetTemplateId }
            .toList()
    }

    @JsonIgnore
    fun getDatasheetItems(eavTemplateId: Int): List<Datasheet> {
        // Hides new and pending-destroy datasheets and lists the highest ids first. The source is
        // the search result when one is set.
        return getDatasheetMap().values
            .filter { it.eavTemplateId == eavTemplateId && !it.new && !it.pendingDestroy }
            .sortedByDescending { it.id }
    }

    @JsonIgnore
    fun getDatasheetMap(): Map<Int, Datasheet> {
        return this.searchResult as? Map<Int, Datasheet> ?: datasheets
    }

    // isSync is true while any sync action is listed, and isFetching is true while any fetch
    // action is listed.
    @get:JsonIgnore
    val isSync: Boolean
        get() = syncActions.isNotEmpty()

    @get:JsonIgnore
    val isFetching: Boolean
        get() = fetchActions.isNotEmpty()

    @JsonIgnore
    fun actionIsInSync(action: String) = syncActions.contains(action)

    @JsonIgnore
    fun findInspection(id: Int) = inspects[id]

    @JsonIgnore
    fun findEavTemplates(type: String): List<EavTemplate> {
        return eavTemplates.values
            .filter { it.templateType == type }
            .sortedBy { it.id }
    }

    @JsonIgnore
    fun copyBlackListColumns(templateId: Int?): List<String> {
        // Returns the descriptions of picture and signature columns in the template, and columns
        // without a description are skipped. A null templateId matches columns whose eavTemplateId
        // is null.
        return eavColumns.values.filter {
            val columnTypeDescription = it.getColumnType(this)?.description
            it.eavTemplateId == templateId &&
                (
                    columnTypeDescription == "picture"
                        || columnTypeDescription == "signature"
                )
        }.mapNotNull { it.description }
    }

    @JsonIgnore
    fun getPreviewOnMobileColumns(templateType: String): List<EavColumn> {
        val eavTemplateIds = eavTemplates.values.filter { it.templateType == templateType }
            .map { it.id }
        // The comparisons with true treat a null preview flag or a null template id as not
        // matching. The result is ordered by position.
        return eavColumns.values
            .filter { col ->
                col.isPreviewOnMobile() == true && col.eavTemplateId?.let { eavTemplateIds.contains(it) } == true
            }
            .sortedBy { it.position }
    }

    // The responsible helpers below each filter employees by one role flag or by the union of two
    // flags.
    @JsonIgnore
    fun responsiblesForRequestOrScoping(): List<Employee> =
        employees.values.filter { employee ->
            employee.scopeResponsible || employee.requestResponsible
        }

    @JsonIgnore
    fun responsiblesForRequestOrProgress(): List<Employee> =
        employees.values.filter { employee ->
            employee.progressResponsible || employee.requestResponsible
        }

    @JsonIgnore
    fun responsiblesForRequest(): List<Employee> =
        employees.values.filter { employee -> employee.requestResponsible }

    @JsonIgnore
    fun responsiblesForScoping(): List<Employee> =
        employees.values.filter { employee -> employee.scopeResponsible }

    @JsonIgnore
    fun responsiblesForProgress(): List<Employee> =
        employees.values.filter { employee -> employee.progressResponsible }

    @JsonIgnore
    fun responsiblesForInspection(): List<Employee> =
        employees.values.filter { employee -> employee.inspectionResponsible }

    @JsonIgnore
    fun getEstimate(requestId: Int?): Estimate? =
        estimates.values.firstOrNull { requestId != null && it.requestId == requestId }

    @JsonIgnore
    fun scopeScheduleResponsibles(): List<Employee> {
        // Reads user.selectedSubproject, not the subprojectId used by getSubproject. A missing
        // subproject or an unrecognised mode gives an empty list.
        val subproject = user?.selectedSubproject?.let { subprojects[it] }
        return when (subproject?.scopeSchedule) {
            "scoping" -> responsiblesForScoping()
            "request" -> responsiblesForRequestOrScoping()
            else -> listOf()
        }
    }

    @JsonIgnore
    fun progressScheduleResponsibles(): List<Employee> {
        val subproject = user?.selectedSubproject?.let { subprojects[it] }
        return when (subproject?.progressSchedule) {
            "progress" -> responsiblesForProgress()
            "request" -> responsiblesForRequestOrProgress()
            else -> listOf()
        }
    }

    @JsonIgnore
    fun progressScheduleServiceResponsibles(): List<Employee> {
        val subproject = user?.selectedSubproject?.let { subprojects[it] }
        // Unlike progressScheduleResponsibles, the "request" mode here gives request responsibles
        // only, and "scoping" is also handled.
        return when (subproject?.progressSchedule) {
            "progress" -> responsiblesForProgress()
            "request" -> responsiblesForRequest()
            "scoping" -> responsiblesForScoping()
            else -> listOf()
        }
    }

    // With no subproject, or no mode set, the result falls back to "request", whereas the
    // responsible lookups above return an empty list in that case.
    @JsonIgnore
    fun scopeScheduleType(): String = getSubproject()?.scopeSchedule ?: "request"

    @JsonIgnore
    fun progressScheduleType(): String = getSubproject()?.progressSchedule ?: "request"

    @JsonIgnore
    fun hasSyncStatus(model: Model, requestType: String = "", status: String): Boolean {
        // Maps each model type to its module key. Requests use the caller's requestType, which
        // defaults to "", and EavTemplate is checked under "datasheets". Any other model gives
        // false.
        return when (model) {
            is Request -> hasSyncStatus(model.id, requestType, status)
            is Scope -> hasSyncStatus(model.id, "scopes", status)
            is Progress -> hasSyncStatus(model.id, "progresses", status)
            is ProgressService -> hasSyncStatus(model.id, "progress_services", status)
            is EstimateService -> hasSyncStatus(model.id, "estimate_services", status)
            is Inspect -> hasSyncStatus(model.id, "inspections", status)
            is EavTemplate -> hasSyncStatus(model.id, "datasheets", status)
            else -> false
        }
    }

    @JsonIgnore
    fun hasSyncStatus(id: Int, moduleName: String, status: String): Boolean {
        // status picks one of the three bookkeeping maps. A missing module entry or an unknown
        // status gives false.
        return when (status) {
            "sync_error" -> syncErrors[moduleName]?.contains(id) == true
            "dirty" -> dirties[moduleName]?.contains(id) == true
            "discard" -> discarded[moduleName]?.contains(id) == true
            else -> false
        }
    }

    @JsonIgnore
    fun getFormulas(eavTemplateId: Int, category: String, ids: List<Int>? = null): List<Formula> {
        return formulas.values.filter {
            // When ids is null, no id restriction applies; an empty ids list matches nothing.
            it.eavTemplateId == eavTemplateId && it.category == category && (ids?.contains(it.id) != false)
        }
    }

    @JsonIgnore
    fun getFilteredProgressServices(): List<ProgressService> {
        // Returns every progress service, or the search result when one is set, without the
        // per-progress filter used by the other overload.
        return (searchResult as? Map<Int, ProgressService> ?: this.progressServices).values.toList()
    }

    fun getFlexibleMap(record: FlexibleEditable): Map<Int, FlexibleEditable> {
        // flexibleName serves both as the JSON property name and as input to
        // SyncConstants.converter, which supplies the class argument.
        return getMap(
                record.flexibleName(),
                SyncConstants.converter(record.flexibleName())
        ) as Map<Int, FlexibleEditable>
    }

    fun mutateFlexible(payload: FlexibleEditable, callback: (payload: FlexibleEditable) -> FlexibleEditable): AppState {
        // Looks the record up by payload.id and passes the stored record, not the payload, to the
        // callback. The callback's result is stored under the stored record's id. An unknown
        // collection or id returns this unchanged.
        getMap(payload.flexibleName(), SyncConstants.converter(payload.flexibleName()))?.toMutableMap()?.let { records ->
            val record = records[payload.id] as? FlexibleEditable
            if (record != null) {
                records[record.id] = callback(record)
                return setContent(record.flexibleName(), records)
            }
        }
        return this
    }

    fun setFlexible(record: FlexibleEditable): AppState {
        // Inserts or replaces the record in its collection by id. An unknown collection name
        // returns this unchanged.
        getMap(record.flexibleName(), SyncConstants.converter(record.flexibleName()))?.toMutableMap()?.let { records ->
            records[record.id] = record
            return setContent(record.flexibleName(), records)
        }
        return this
    }

    // A record without a uuid gives null, and records without a uuid never match a search.
    fun getRecordByUuid(record: FlexibleEditable) = record.uuid?.let {
        getRecordByUuid(it, record.flexibleName())
    }

    fun getRecordByUuid(uuid: String, name: String): FlexibleEditable? {
        return getMap<FlexibleEditable>(name)?.values?.firstOrNull {
            it.uuid != null && it.uuid == uuid
        }
    }

    fun getFlexibleByName(id: Int, flexibleName: String): FlexibleEditable? {
        return getMap<FlexibleEditable>(flexibleName)?.get(id)
    }

    @JsonIgnore
    fun templateColumns(templateId: Int) = eavColumns.values.filter { it.eavTemplateId == templateId }

    @JsonIgnore
    fun history(history: History?): History? {
        // Reloads the stored history entry by id. Any other history type gives null.
        return when (history) {
            is ProgressHistory -> progressHistories[history.id]
            is ProgressServiceHistory -> progressServiceHistories[history.id]
            else -> null
        }
    }

    @JsonIgnore
    fun histories(historyName: String): List<History>? {
        return getMap<History>(historyName)?.values?.toList()
    }

    fun sectionsWithColumns(templateId: Int): List<EavSection> {
        // Each section gets its valid regular columns plus one merged filter column per datasheet
        // template and tag. Sections left with no columns are dropped, and the rest are ordered by
        // position.
        val filtersBySection = getMergedDatasheetFilters(templateId)
        val sections = eavSections.filter { it.value.eavTemplateId == templateId }
        val columnsGroup = eavColumns.values.filter { it.eavTemplateId == templateId && it.isValidColumn(this) }.groupBy { it.eavSectionId }
        return sections.values.map { section ->
            section.copy(
                columns = concatAndMapColumns(
                    columnsGroup[section.id] ?: listOf(),
                    filtersBySection[section.id]?: listOf()
                )
            )
        }.filter { !it.columns.isNullOrEmpty() }.sortedBy { it.position }
    }

    @JsonIgnore
    fun isColumnVisible(eavColumnId: Int): Boolean {
        // Reads a per-column map stored in newBuffer under "visible_on_mobile". A column is
        // treated as visible when that map or its entry is absent.
        return (newBuffer["visible_on_mobile"] as? Map<Int, Boolean>)?.get(eavColumnId) ?: true
    }

    @JsonIgnore
    fun isSectionVisible(eavSection: EavSection?): Boolean {
        // A null section, null columns or an empty column map counts as not visible.
        return eavSection?.columns?.values?.any { isColumnVisible(it.id) } ?: false
    }

    // Groups the visible datasheet filters of a template by section, one merged column per datasheet template and tag.
    @JsonIgnore
    fun getMergedDatasheetFilters(flexibleTemplateId: Int): Map<Int, List<EavColumn>> {
        // A filter is kept only when its column exists, belongs to flexibleTemplateId and is
        // visible. Single filters come before multiple filters.
        val datasheetFilters = mutableListOf<BaseDatasheetFilter>().apply {
            addAll(
                eavDatasheetFilters.values.filter { filter ->
                    val column = eavColumns[filter.eavColumnId]
                    column != null && column.eavTemplateId == flexibleTemplateId && column.isVisible()
                }
            )
            addAll(
                multipleEavDatasheetFilters.values.filter { filter ->
                    val column = eavColumns[filter.eavColumnId]
                    column != null && column.eavTemplateId == flexibleTemplateId && column.isVisible()
                }
            )
        }
         // A null tag is grouped with the empty tag, so both end up in one merged column.
         val filtersGroup = datasheetFilters.groupBy { it.datasheetTemplateId to (it.getTag(this) ?: "") }
        var compressedFilters = filtersGroup.entries.mapNotNull {
            compressDatasheetFilters(
                it.key.first,
                it.key.second,
                it.value
            )
        }
        return compressedFilters.groupBy { it.eavSectionId ?: 0 }
    }

    private fun compressDatasheetFilters(
        datasheetTemplateId: Int,
        tag: String,
        filters: List<BaseDatasheetFilter>
    ): EavColumn? {
        // The filter columns are sorted by position, and the lowest one represents the group.
        // Example: columns 12 at position 5 and 9 at position 2 give a copy of column 9 whose
        // group lists 9 then 12. When no column resolves, or the first has no section, the group
        // is dropped.
        val filtersColumn = filters.mapNotNull { eavColumns[it.eavColumnId] }.sortedBy { it.position }
        val filterColumn = filtersColumn.firstOrNull()
        val eavSectionId = filterColumn?.eavSectionId ?: return null
        return filterColumn.copy(
            datasheetFilterGroup = DatasheetFilterGroup(
                datasheetTemplateId,
                tag,
                filterColumn.position,
                eavSectionId,
                filtersColumn
            )
        )
    }

    private fun concatAndMapColumns(a: List<EavColumn>, b: List<EavColumn>): Map<Int, EavColumn> {
        // Columns are ordered by position and keyed by id, in that order. If an id appears in both
        // lists, sorting keeps them adjacent and the later entry, the merged filter column, wins.
        return (a + b).sortedBy { it.position }.map { it.id to it }.toMap()
    }
}
