/*
 * Writes fetched or loaded collections into an immutable AppState by name. Each call returns a new
 * state made with copy, so callers must keep the returned value. set is used after a sync: it
 * replaces one collection and adds or overwrites that name's entry in lastSyncDates, even when
 * setContent ignores the name. setContent only replaces the collection, and it also serves the
 * list-shaped buffers that have no sync date. A name must match a when branch exactly. A name with
 * no branch returns the state unchanged and raises no error, so a misspelled name quietly drops
 * its data.
 */
package com.pelnolio.pms.sync.models.builders

import com.pelnolio.pms.sync.models.*
import com.pelnolio.pms.sync.models.Unit
import java.util.Date

/**
 * Puts a collection into the AppState under its JSON name (the names of SyncConstants).
 */
object AppStateBuilder {

    /** Replaces the collection and records lastSync as its last sync date. */
    fun <T : Any> set(state: AppState, name: String, content: Map<Int, T>, lastSync: Date): AppState =
        setContent(state, name, content).let { it.copy(lastSyncDates = it.lastSyncDates + (name to lastSync)) }

    /**
     * Replaces the collection of that name with content, which must be a Map<Int, model> (a List
     * for the fetched contract service columns and datasheet filter step values). An unknown name
     * leaves the state as it is.
     */
    @Suppress("UNCHECKED_CAST")
    fun setContent(state: AppState, name: String, content: Any): AppState {
        // Each branch is an unchecked cast. Because generic types are erased, a Map holding the
        // wrong model type passes here and fails only when an element is later used as the
        // expected type. Content that is not a Map or List at all throws ClassCastException at
        // once. Three branches differ in shape: contract_services_columns and
        // datasheet_filter_step_buffer take a List, and service_packages_filtered copies its map
        // into a new mutable one, so later edits to that field do not reach the caller's map. For
        // example, setContent(state, "units", map) replaces only units, and every other field
        // keeps its reference.
        return when (name) {
            "projects" -> state.copy(projects = content as Map<Int, Project>)
            "areas" -> state.copy(areas = content as Map<Int, Area>)
            "subareas" -> state.copy(subareas = content as Map<Int, Subarea>)
            "estimate_services" -> state.copy(estimateServices = content as Map<Int, EstimateService>)
            "estimate_statuses" -> state.copy(estimateStatuses = content as Map<Int, EstimateStatus>)
            "estimates" -> state.copy(estimates = content as Map<Int, Estimate>)
            "requests" -> state.copy(requests = content as Map<Int, Request>)
            "request_statuses" -> state.copy(requestStatuses = content as Map<Int, RequestStatus>)
            "scopes" -> state.copy(scopes = content as Map<Int, Scope>)
            "inspect_statuses" -> state.copy(inspectStatuses = content as Map<Int, InspectStatus>)
            "progress_statuses" -> state.copy(progressStatuses = content as Map<Int, ProgressStatus>)
            "progress_service_statuses" -> state.copy(progressServiceStatuses = content as Map<Int, ProgressServiceStatus>)
            "disciplines" -> state.copy(disciplines = content as Map<Int, Discipline>)
            "column_types" -> state.copy(columnTypes = content as Map<Int, ColumnType>)
            "variable_types" -> state.copy(variableTypes = content as Map<Int, VariableType>)
            "employees" -> state.copy(employees = content as Map<Int, Employee>)
            "contract_services" -> state.copy(contractServices = content as Map<Int, ContractService>)
            "formulas" -> state.copy(formulas = content as Map<Int, Formula>)
            "formulas_services" -> state.copy(formulaServices = content as Map<Int, FormulaService>)
            "inspections" -> state.copy(inspects = content as Map<Int, Inspect>)
            "eav_datasheet_aggregations" -> state.copy(eavDatasheetAggregations = content as Map<Int, EavDatasheetAggregation>)
            "eav_aggregation_functions" -> state.copy(eavAggregationFunctions = content as Map<Int, EavAggregationFunction>)
            "eav_templates" -> state.copy(eavTemplates = content as Map<Int, EavTemplate>)
            "eav_columns" -> state.copy(eavColumns = content as Map<Int, EavColumn>)
            "eav_sections" -> state.copy(eavSections = content as Map<Int, EavSection>)
            "matrix_axes" -> state.copy(matrixAxes = content as Map<Int, MatrixAxis>)
            "service_packages" -> state.copy(servicePackages = content as Map<Int, ServicePackage>)
            "service_packages_contract_services" -> state.copy(servicePackagesContractServices = content as Map<Int, ServicePackageContractService>)
            "visible_fields" -> state.copy(visibleFields = content as Map<Int, VisibleField>)
            "work_positions" -> state.copy(workPositions = content as Map<Int, WorkPosition>)
            "progresses" -> state.copy(progresses = content as Map<Int, Progress>)
            "progress_histories" -> state.copy(progressHistories = content as Map<Int, ProgressHistory>)
            "progress_services" -> state.copy(progressServices = content as Map<Int, ProgressService>)
            "progress_service_histories" -> state.copy(progressServiceHistories = content as Map<Int, ProgressServiceHistory>)
            "units" -> state.copy(units = content as Map<Int, Unit>)
            "matrices" -> state.copy(matrices = content as Map<Int, Matrix>)
            "assets" -> state.copy(assets = content as Map<Int, Asset>)
            "subprojects" -> state.copy(subprojects = content as Map<Int, Subproject>)
            "lookup_fields" -> state.copy(lookupFieldsValue = content as Map<Int, LookupFieldsValue>)
            "datasheets" -> state.copy(datasheets = content as Map<Int, Datasheet>)
            "datasheet_categories" -> state.copy(datasheetCategories = content as Map<Int, DatasheetCategory>)
            "time_record_history_setups" -> state.copy(timeRecordHistorySetups = content as Map<Int, TimeRecordHistorySetup>)
            "eav_datasheet_filters" -> state.copy(eavDatasheetFilters = content as Map<Int, EavDatasheetFilter>)
            "multiple_eav_datasheet_filters" -> state.copy(multipleEavDatasheetFilters = content as Map<Int, MultipleEavDatasheetFilter>)
            "contract_services_columns" -> state.copy(contractServicesColumns = content as List<EavColumn>)
            "service_packages_filtered" -> state.copy(servicePackagesFiltered = (content as Map<Int, ServicePackage>).toMutableMap())
            "datasheet_filter_step_buffer" -> state.copy(datasheetFilterStepBuffer = content as List<String>)
            else -> state
        }
    }
}
