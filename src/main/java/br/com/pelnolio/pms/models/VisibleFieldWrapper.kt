/*
 * Turns one configured visible field into display text for a request, estimate, area, subarea or
 * discipline. A subclass supplies those related entities. build() picks a per-table function by
 * table name, and that function picks a property by field name, formats dates, money and hours,
 * and resolves ids through lookups in the global app state. The result is stored in value, so
 * build() must run before string or getValue read anything but an empty string. Flexible fields
 * take a separate path: getValue formats the populated EAV column once and caches it.
 */
package br.com.pelnolio.pms.models

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import br.com.pelnolio.pms.ui.components.visiblefields.PreviewOnMobile
import br.com.pelnolio.pms.utils.TextFormatter
import br.com.pelnolio.pms.utils.Times
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.VisibleField
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.getContent

/**
 * Each entity may be null; every branch that reads a null entity ends as an empty string rather
 * than failing.
 */
abstract class VisibleFieldWrapper (private val visibleField: VisibleField) {
  abstract val request : Request?
  abstract val discipline : Discipline?
  abstract val estimate : Estimate?
  abstract val subarea : Subarea?
  abstract val area : Area?

  private var cachedFlexibleValue : String? = null

  /**
   * Read from the application's redukt store on every access, so lookups see the current state,
   * not a snapshot taken when the wrapper was created.
   */
  val state : AppState get() = DpmsApplication.redukt.state

  val position : Float = visibleField.position

  /**
   * A null or blank title falls back to "table.field". For example, tableName "estimate" and
   * fieldName "estimate_cost" give "estimate.estimate_cost".
   */
  val title : String = if (visibleField.title.isNullOrBlank()) {
    "${visibleField.tableName}.${visibleField.fieldName}"
  } else {
    visibleField.title ?: ""
  }

  var value : String = ""
      get() {
        // Whitespace-only content reads back as "", so string treats it as empty.
        return if (field.isNullOrBlank()) ""
        else field
      }

  fun getValue(context: Context): String {
    // Flexible fields ignore the plain value as the result, but value is still passed to
    // formatContent along with the populated column.
    return if (visibleField.isFlexibleField()) {
      getFlexibleValue(context)
    } else {
      value
    }
  }


  // Formatted once from the populated EAV column, then reused
  private fun getFlexibleValue(context: Context): String {
    // Once a non-null text is cached it is reused even if build() later changes value. A missing
    // column leaves the cache null, so the lookup is retried on each call and "" is returned.
    if (cachedFlexibleValue == null) {
      cachedFlexibleValue = visibleField.getEavColumn(state)
          ?.let { EavColumnPopulator.populate(state, it) }
          ?.let { PreviewOnMobile.formatContent(context, it, value)}
    }
    return cachedFlexibleValue ?: ""
  }

  val string : String
    get() {
      // Uses value, not getValue, so for flexible fields it shows the raw content set by build().
      // For example, title "Status" with value "Open" gives "Status: Open".
      if (value.isBlank()) return ""
      else return "$title: $value"
    }

  fun build() : VisibleFieldWrapper {
    // An unknown table name yields "". Calling build() again recomputes from the subclass's
    // current entities.
    value = when (visibleField.tableName) {
      "area" -> getAreaContent()
      "subarea" -> getSubareaContent()
      "discipline" -> getDisciplineContent()
      "estimate" -> getEstimateContent()
      "request" -> getRequestContent()
      else -> ""
    }
    return this;
  }


  private fun getRequestContent(): String {
    val request = this.request
    val fieldName = visibleField.fieldName
    return when {
      visibleField.isFlexibleField() -> {
        // For flexible request fields, the content is read by field name through FlexibleEditable.
        if (request == null) ""
        else (request as FlexibleEditable).getContent(fieldName)
      }
      else -> {
        // The *_id fields become descriptions or full names, mostly via state lookups. Most dates
        // use formatUtcDate, but request_date and service_desired_date use format. Any null result
        // becomes "" through the trailing elvis.
        when (fieldName) {
          "area_id" -> area?.description
          "comments" -> request?.comments
          "discipline_id" -> discipline?.description
          "elevation" -> request?.elevation?.toString()
          "eav_template_id" -> getEavTemplate(request?.eavTemplateId)?.title
          "estimates_authorization" -> request?.estimatesAuthorization?.toString()
          "information" -> request?.information
          "progress_responsible_id" -> getEmployee(request?.progressResponsibleId)?.fullName
          "progress_end_date" -> TextFormatter.formatUtcDate(request?.progressEndDate)
          "progress_start_date" -> TextFormatter.formatUtcDate(request?.progressStartDate)
          "reason" -> request?.reason
          "request_date" -> TextFormatter.format(request?.requestDate)
          "request_end_date" -> TextFormatter.formatUtcDate(request?.requestEndDate)
          "request_responsible_id" -> getEmployee(request?.requestResponsibleId)?.fullName
          "request_start_date" -> TextFormatter.formatUtcDate(request?.requestStartDate)
          "request_status_id" -> getRequestStatus(request?.requestStatusId)?.description
          "scope_end_date" -> TextFormatter.formatUtcDate(request?.scopeEndDate)
          "scope_start_date" -> TextFormatter.formatUtcDate(request?.scopeStartDate)
          "scope_responsible_id" -> getEmployee(request?.scopeResponsibleId)?.fullName
          "service_desired_date" -> TextFormatter.format(request?.serviceDesiredDate)
          "subarea_id" -> subarea?.description
          "subproject_id" -> getSubproject(request?.subprojectId)?.description
          else -> ""
        }
      }
    } ?: ""
  }

  private fun getAreaContent(): String {
    val area = this.area
    val fieldName = visibleField.fieldName
    return when (fieldName) {
      "customer_site_id" -> area?.customerSiteId?.toString()
      "description" -> area?.description
      else -> ""
    } ?: ""
  }

  private fun getSubareaContent(): String {
    val subarea = this.subarea
    val fieldName = visibleField.fieldName
    return when (fieldName) {
      "area_id" -> getArea(subarea?.areaId)?.description
      "description" -> subarea?.description
      else -> ""
    } ?: ""
  }

  private fun getDisciplineContent(): String {
    val discipline = this.discipline
    val fieldName = visibleField.fieldName
    return when (fieldName) {
      "color" -> discipline?.color
      "description" -> discipline?.description
      else -> ""
    } ?: ""
  }

  private fun getEstimateContent(): String {
    val estimate = this.estimate
    val fieldName = visibleField.fieldName
    // Cost, price and hour totals default to 0.0 when the estimate or the value is missing, so
    // they show a formatted zero instead of a blank. request_id is converted with toInt before
    // printing.
    return when (fieldName) {
      "estimate_cost" -> TextFormatter.format(estimate?.estimateCost ?: 0.0)
      "estimate_date" -> TextFormatter.format(estimate?.estimateDate)
      "estimate_status_id" -> getEstimateStatus(estimate?.estimateStatusId)?.description
      "request_id" -> estimate?.requestId?.toInt()?.toString()
      "responsible_id" -> getEmployee(estimate?.responsibleId)?.fullName
      "total_application_price" -> TextFormatter.format(estimate?.totalApplicationPrice ?: 0.0)
      "total_budget_target_hours" -> Times.formatHours(estimate?.totalBudgetTargetHours ?: 0.0)
      "total_equipment_price" -> TextFormatter.format(estimate?.totalEquipmentPrice ?: 0.0)
      "total_materials_price" -> TextFormatter.format(estimate?.totalMaterialsPrice ?: 0.0)
      "total_norm_hours" -> Times.formatHours(estimate?.totalNormHours ?: 0.0)
      "total_other_price" -> TextFormatter.format(estimate?.totalOtherPrice ?: 0.0)
      "total_team_target_hours" -> Times.formatHours(estimate?.totalTeamTargetHours ?: 0.0)
      else -> ""
    } ?: ""
  }


  /**
   * Each lookup indexes a state collection by a possibly null id. Callers chain with ?. and end
   * with ?: "", so a null result shows as empty text.
   */
  private fun getArea(areaId: Int?) : Area? = state.areas.get(areaId)
  private fun getEmployee(id: Int?) : Employee? = state.employees.get(id)
  private fun getEavTemplate(eavTemplateId: Int?) : EavTemplate? = state.eavTemplates.get(eavTemplateId)
  private fun getRequestStatus(requestStatusId: Int?) : RequestStatus? = state.requestStatuses.get(requestStatusId)
  private fun getEstimateStatus(estimateStatusId: Int?) : EstimateStatus? = state.estimateStatuses.get(estimateStatusId)
  private fun getSubproject(subprojectId: Int?) : Subproject? = state.subprojects.get(subprojectId)

}
