/*
 * Maps each synced collection name to the model class its JSON is read into, and exposes the name
 * lists that drive loading. ALL is taken from the keys of CLASSES, so adding one entry to that map
 * also adds the name to ALL and to converter. COMPLEX is a separate hand-written list, and each of
 * its seven names is also a key of CLASSES. converter looks a name up in CLASSES, and "pictures"
 * is the only name answered outside the map. A null or unknown name throws
 * IllegalArgumentException rather than falling back to a default class, so a misspelt name fails
 * at the first lookup.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Asset
import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.DatasheetCategory
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.EavAggregationFunction
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavDatasheetAggregation
import com.pelnolio.pms.sync.models.EavDatasheetFilter
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.InspectStatus
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.MatrixAxis
import com.pelnolio.pms.sync.models.MultipleEavDatasheetFilter
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceStatus
import com.pelnolio.pms.sync.models.ProgressStatus
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.ServicePackageContractService
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.TimeRecordHistorySetup
import com.pelnolio.pms.sync.models.Unit
import com.pelnolio.pms.sync.models.VariableType
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.WorkPosition

/**
 * The synced collections: each name is both the server route and the AppState JSON property.
 */
object SyncConstants {
    /**
     * linkedMapOf keeps insertion order, and ALL depends on it: the order written here is the
     * order ALL yields, from projects first to datasheet_categories last. If a key were written
     * twice, the later class would win but the key would keep its first position. Values are
     * Class<*>, so callers of converter get an untyped class and must cast the records they read.
     * The map is private, so other code reaches it only through ALL and converter.
     */
    private val CLASSES: Map<String, Class<*>> = linkedMapOf(
        "projects" to Project::class.java,
        "subprojects" to Subproject::class.java,
        "areas" to Area::class.java,
        "subareas" to Subarea::class.java,
        "disciplines" to Discipline::class.java,
        "units" to Unit::class.java,
        "employees" to Employee::class.java,
        "work_positions" to WorkPosition::class.java,
        "column_types" to ColumnType::class.java,
        "variable_types" to VariableType::class.java,
        "request_statuses" to RequestStatus::class.java,
        "estimate_statuses" to EstimateStatus::class.java,
        "inspect_statuses" to InspectStatus::class.java,
        "progress_statuses" to ProgressStatus::class.java,
        "progress_service_statuses" to ProgressServiceStatus::class.java,
        "eav_templates" to EavTemplate::class.java,
        "eav_sections" to EavSection::class.java,
        "eav_columns" to EavColumn::class.java,
        "eav_datasheet_aggregations" to EavDatasheetAggregation::class.java,
        "eav_aggregation_functions" to EavAggregationFunction::class.java,
        "eav_datasheet_filters" to EavDatasheetFilter::class.java,
        "multiple_eav_datasheet_filters" to MultipleEavDatasheetFilter::class.java,
        "visible_fields" to VisibleField::class.java,
        "lookup_fields" to LookupFieldsValue::class.java,
        "formulas" to Formula::class.java,
        "formulas_services" to FormulaService::class.java,
        "matrices" to Matrix::class.java,
        "matrix_axes" to MatrixAxis::class.java,
        "contract_services" to ContractService::class.java,
        "service_packages" to ServicePackage::class.java,
        "service_packages_contract_services" to ServicePackageContractService::class.java,
        "time_record_history_setups" to TimeRecordHistorySetup::class.java,
        "assets" to Asset::class.java,
        "requests" to Request::class.java,
        "estimates" to Estimate::class.java,
        "estimate_services" to EstimateService::class.java,
        "scopes" to Scope::class.java,
        "inspections" to Inspect::class.java,
        "progresses" to Progress::class.java,
        "progress_histories" to ProgressHistory::class.java,
        "progress_services" to ProgressService::class.java,
        "progress_service_histories" to ProgressServiceHistory::class.java,
        "datasheets" to Datasheet::class.java,
        "datasheet_categories" to DatasheetCategory::class.java
    )

    /** Every synced collection, in load order. */
    val ALL: List<String> = CLASSES.keys.toList()

    /** Collections too large to load whole: only their dirty records are loaded at start. */
    val COMPLEX: List<String> = listOf(
        "estimate_services",
        "scopes",
        "inspections",
        "progresses",
        "progress_histories",
        "progress_services",
        "progress_service_histories"
    )

    /** The model class of a collection name; "pictures" gives Picture. */
    fun converter(name: String?): Class<*> = when (name) {
        "pictures" -> Picture::class.java
        else -> CLASSES[name] ?: throw IllegalArgumentException("Unknown sync name: $name")
    }
}
