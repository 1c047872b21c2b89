/*
 * Models one request record as it is exchanged in JSON, together with helpers that read related
 * data from an AppState. Jackson maps the snake_case keys, and the custom serializer and
 * deserializer handle the date-only fields. The constructor builds a RequestSchedule from the
 * three start/end date pairs and their responsible ids. Later defaults (the scoping and
 * performance fields, cardTitle and _id) are then computed from those earlier parameters. The
 * instance methods look up the estimate, status and responsible employee in the AppState, choose
 * schedule periods, support text search and build the formula-field map. The companion filters the
 * requests held in the AppState by status.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateDeserializer
import com.pelnolio.pms.sync.api.retrofit.CustomJsonDateSerializer
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Title
import com.pelnolio.pms.sync.models.helpers.RequestSchedule
import com.pelnolio.pms.sync.models.payloads.Period
import java.util.Date

/**
 * Kotlin evaluates constructor defaults in parameter order, so requestSchedule can read the date
 * and id parameters above it, and the scoping and performance fields can read requestSchedule.
 * These derived values are computed only when the object is constructed. A copy() that changes,
 * say, scopeStartDate passes the old requestSchedule, scoping fields, cardTitle and _id through
 * unchanged. The cardTitle default joins the non-null parts with " - ": id 7, reason "Leak" and
 * null comments give "7 - Leak".
 */
@JsonRootName("request")
data class Request(
    override val id: Int = 0,
    @get:JsonProperty("request_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val requestDate: Date? = null,
    @get:JsonProperty("service_desired_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val serviceDesiredDate: Date? = null,
    @get:JsonProperty("reason")
    val reason: String? = null,
    @get:JsonProperty("request_status_id")
    val requestStatusId: Int? = null,
    @get:JsonProperty("comments")
    val comments: String? = null,
    @get:JsonProperty("elevation")
    val elevation: Double? = null,

    @get:JsonProperty("subproject_id")
    val subprojectId: Int? = null,

    @get:JsonProperty("discipline_id")
    val disciplineId: Int? = null,
    @get:JsonProperty("area_id")
    val areaId: Int? = null,
    @get:JsonProperty("subarea_id")
    val subareaId: Int? = null,
    @get:JsonProperty("information")
    val information: String? = null,
    @get:JsonProperty("area")
    val area: String? = null,
    @get:JsonProperty("subarea")
    val subarea: String? = null,
    @get:JsonProperty("discipline")
    val disciplineName: String? = null,
    @get:JsonProperty("estimates_authorization")
    val estimatesAuthorization: Boolean? = null,
    @get:JsonProperty("skip_scoping")
    val skipScoping: Boolean? = null,
    @get:JsonProperty("eav_template_id")
    override val eavTemplateId: Int? = null,

    @get:JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    // Effective date fields
    @get:JsonProperty("request_start_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val requestStartDate: Date? = null,
    @get:JsonProperty("request_end_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val requestEndDate: Date? = null,
    @get:JsonProperty("scope_start_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val scopeStartDate: Date? = null,
    @get:JsonProperty("scope_end_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val scopeEndDate: Date? = null,
    @get:JsonProperty("progress_start_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val progressStartDate: Date? = null,
    @get:JsonProperty("progress_end_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonDeserialize(using = CustomJsonDateDeserializer::class)
    @JsonSerialize(using = CustomJsonDateSerializer::class)
    val progressEndDate: Date? = null,

    @get:JsonProperty("request_responsible_id")
    val requestResponsibleId: Int? = null,

    @get:JsonProperty("scope_responsible_id")
    val scopeResponsibleId: Int? = null,

    @get:JsonProperty("progress_responsible_id")
    val progressResponsibleId: Int? = null,

    override val uuid: String? = null,

    val requestSchedule: RequestSchedule = RequestSchedule(
        Period(startDate = requestStartDate, endDate = requestEndDate),
        Period(startDate = scopeStartDate, endDate = scopeEndDate),
        Period(startDate = progressStartDate, endDate = progressEndDate),
        requestResponsibleId,
        scopeResponsibleId,
        progressResponsibleId,
    ),

    val scopingStartDate: Date? = requestSchedule.scopingPeriod().startDate,
    val scopingEndDate: Date? = requestSchedule.scopingPeriod().endDate,
    val scopingResponsibleId: Int? = requestSchedule.scopingResponsibleId(),
    val performanceStartDate: Date? = requestSchedule.performancePeriod().startDate,
    val performanceEndDate: Date? = requestSchedule.performancePeriod().endDate,
    val performanceResponsibleId: Int? = requestSchedule.performanceResponsibleId(),

    override val discard: Boolean = false,
    @JsonIgnore
    override val number: Int? = null,
    @JsonIgnore
    val childUpdatedAt: Date? = null,
    @JsonIgnore
    val cardTitle: String? = "$id${if (reason != null) " - $reason" else ""}${if (comments != null) " - $comments" else ""}",
    @JsonIgnore
    val count: Int = 0,
    @JsonIgnore
    @get:JsonProperty("current_discipline")
    val discipline: Discipline? = null,

    @JsonIgnore
    val requestStatus: RequestStatus? = null,

    override var flexibleColumns: Map<String, Any?> = mutableMapOf<String, Any?>(),

    @get:JsonProperty("flexible_comments")
    override val flexibleComments: Map<String, String> = mutableMapOf<String, String>(),

    @get:JsonProperty("pictures")
    override val pictures: List<Picture> = listOf(),

    @get:JsonProperty("signatures")
    override val signatures: List<Picture> = listOf(),

    @get:JsonProperty("attachments")
    override val attachments: List<Attachment> = listOf(),

    override val isCommentable: Boolean = false,

    @JsonIgnore
    override val eavTemplate: EavTemplate? = null,

    @JsonIgnore
    override val columns: Map<Int, EavColumn> = mutableMapOf<Int, EavColumn>(),

    @JsonIgnore
    override val sections: Map<Int, EavSection> = mutableMapOf<Int, EavSection>(),

    @JsonIgnore
    val scopes: List<Scope> = listOf(),

    @JsonIgnore
    val progresses: List<Progress> = listOf(),

    override val locationMetaData: Map<String, LocationMetaDataPayload> = mutableMapOf<String, LocationMetaDataPayload>(),

    override val editable: Boolean = false,
    override val copied: Boolean = false,
    @JsonIgnore
    override val draft: Boolean = false,

    override var _id: Long = id.toLong(),
) : FlexibleEditable, Title {
    // Falls back to an empty string only when cardTitle was explicitly passed as null, because its
    // default is never null.
    @JsonIgnore
    override fun getTitle(): String = cardTitle ?: ""

    // Logs and string templates therefore show the card title rather than the generated data-class
    // dump of every field.
    @JsonIgnore
    override fun toString(): String = getTitle()

    // Unlike cardTitle, null parts are printed literally and the order is comments then reason.
    // For example, id 7, comments null and reason "Leak" give "7 - null - Leak".
    val description: String
        @JsonIgnore
        get() = "${id.toString()} - ${comments} - ${reason}"

    // The state argument is not read by the fixed entries. Each key is "request." plus the JSON
    // name of the field, and null values are kept as entries rather than omitted.
    @JsonIgnore
    override fun getFormulaFields(state: AppState): Map<String, Any?> {
        val fields: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
            "request.id" to id,
            "request.request_date" to requestDate,
            "request.service_desired_date" to serviceDesiredDate,
            "request.reason" to reason,
            "request.comments" to comments,
            "request.elevation" to elevation,

            "request.subproject_id" to subprojectId,
            "request.discipline_id" to disciplineId,
            "request.discipline" to disciplineName,
            "request.area_id" to areaId,
            "request.area" to area,
            "request.subarea_id" to subareaId,
            "request.subarea" to subarea,
            "request.request_status_id" to requestStatusId,
            "request.information" to information,
            "request.eav_template_id" to eavTemplateId,
            "request.estimates_authorization" to estimatesAuthorization,

            "request.request_start_date" to requestStartDate,
            "request.request_end_date" to requestEndDate,
            "request.request_responsible_id" to requestResponsibleId,

            "request.scope_start_date" to scopeStartDate,
            "request.scope_end_date" to scopeEndDate,
            "request.scope_responsible_id" to scopeResponsibleId,

            "request.progress_start_date" to progressStartDate,
            "request.progress_end_date" to progressEndDate,
            "request.progress_responsible_id" to progressResponsibleId,

            )
        // The flexible fields are merged last, so any key they share with the fixed entries above
        // replaces the fixed value.
        fields += getFlexibleFormulaFields("eav_template_request")
        return fields
    }

    // Performs a case-insensitive substring match on id, reason and comments, and returns at the
    // first hit. An empty query matches every request, because contains("") is true.
    @JsonIgnore
    fun search(query: String): Boolean {
        // The id is compared as decimal text, so the query "12" matches ids 12, 123 and 512.
        if (id.toString().lowercase().contains(query.lowercase())) return true
        // The `== true` check turns a null reason into a non-match instead of a null Boolean.
        if (reason?.lowercase()?.contains(query.lowercase()) == true) return true
        if (comments?.lowercase()?.contains(query.lowercase()) == true) return true
        return false
    }

    // Returns the first estimate whose requestId equals this id, or null when there is none. If
    // several estimates match, which one is returned depends on the iteration order of
    // state.estimates.
    @JsonIgnore
    fun getEstimate(state: AppState): Estimate? {
        return state.estimates.values.firstOrNull { it.requestId == id }
    }

    @JsonIgnore
    fun isEstimateInProgress(state: AppState): Boolean {
        // A request with no estimate counts as not in progress.
        return getEstimate(state)?.isInProgress(state) == true
    }

    @JsonIgnore
    fun isAuthorized(state: AppState): Boolean {
        // A request with no estimate counts as not authorized.
        return getEstimate(state)?.isAuthorized(state) == true
    }

    // Scans all statuses for a matching id rather than looking one up by key. It returns null when
    // none matches.
    @JsonIgnore
    fun getStatus(state: AppState): RequestStatus? {
        return state.requestStatuses.values.firstOrNull { it.id == requestStatusId }
    }

    // The scope dates are used only when the state's scope schedule type is "scoping" and
    // Period.valid() accepts them. Otherwise the request period is returned, even when its own
    // dates are null.
    @JsonIgnore
    fun scopeScheduleDates(state: AppState): Period {
        val scopingDates: Period = Period(startDate = scopeStartDate, endDate = scopeEndDate)

        if (state.scopeScheduleType() == "scoping" && scopingDates.valid())
            return scopingDates
        else
            return Period(startDate = requestStartDate, endDate = requestEndDate)
    }

    // Mirrors scopeScheduleDates. The progress dates are used only for the "progress" schedule
    // type when they pass valid(), and otherwise the request period is returned.
    @JsonIgnore
    fun progressScheduleDates(state: AppState): Period {
        val progressDates: Period = Period(startDate = progressStartDate, endDate = progressEndDate)

        if (state.progressScheduleType() == "progress" && progressDates.valid())
            return progressDates
        else
            return Period(startDate = requestStartDate, endDate = requestEndDate)
    }

    // The employee is chosen by the scope schedule type for all three branches, including
    // "progress". An unrecognised type gives null, and so does an id that is null or absent from
    // state.employees.
    @JsonIgnore
    fun getResponsible(state: AppState): Employee? {
        return when(state.scopeScheduleType()) {
            "request" -> state.employees[requestResponsibleId]
            "scoping" -> state.employees[scopeResponsibleId]
            "progress" -> state.employees[progressResponsibleId]
            else -> null
        }
    }

    override fun flexibleName(): String = "requests"

    // Static functions

    companion object {

        /**
         * Gives an empty list when state is null. Otherwise it keeps the requests whose status
         * i18nId is "in_planning" or "in_performance". A request whose status id is null or
         * unknown is dropped, because the safe call yields null and neither comparison matches.
         */
        @JsonIgnore
        fun filterByPerformance(state: AppState?): List<Request> {

            if (state == null) { return mutableListOf() }

            return state.requests.values.filter {
                // The status is looked up by key here, unlike getStatus, which scans the values.
                // The lookup is repeated for the second comparison.
                state.requestStatuses[it.requestStatusId]?.i18nId == "in_planning" ||
                        state.requestStatuses[it.requestStatusId]?.i18nId == "in_performance"
            }.toMutableList()

        }
    }

    // Builds a heading such as "DPMSID 7  →  Leak", with two spaces on each side of the arrow. A
    // null reason is printed as "null".
    @JsonIgnore
    fun heading(): String = "DPMSID ${this.id}" + "  \u2192  " + this.reason
}
