/*
 * Maps column identifier strings to localized labels and to icon drawable resources. The constants
 * are the identifiers that both lookups match exactly and case-sensitively. getLabel falls back to
 * the identifier itself, and getIconDrawable falls back to null. Several identifiers share one
 * label or one icon. Each "without icon" variant reads the same as its base identifier but has no
 * icon entry.
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context

import br.com.pelnolio.pms.R

object GridHelper {
    /**
     * These strings are matched against column labels, such as the label that ColumnView passes to
     * getLabel.
     */
    const val BUDGET_TARGET_HOURS = "budget_target_hours"
    const val TEAM_TARGET_HOURS = "team_target_hours"
    const val ACTUAL_HOURS = "actual_hours"
    const val ACTUAL_PROGRESS = "actual_progress"
    const val STATUS_PROGRESS_SERVICE = "status_progress_service"
    const val COMMENTS = "comments"
    const val NUM_OF_WORKERS = "num_of_workers"
    const val CREW_NUMBER = "crew_number"
    const val PROGRESS = "progress"
    const val STATUS_REQUEST = "status_request"
    const val TARGET_QUANTITY = "target_quantity"
    /**
     * Shares its label with ACTUAL_QUANTITY but is absent from getIconDrawable, so it has no icon.
     */
    const val ACTUAL_QUANTITY_WITHOUT_ICON = "actual_quantity_without_icon"
    const val DESIRED_DATE = "desired_date"
    const val WORKING_HOURS = "working_hours"
    const val ACTUAL_QUANTITY = "actual_quantity"
    /**
     * Shares its label with ACTUAL_HOURS; only this variant has an icon.
     */
    const val ACTUAL_HOURS_WITH_ICON = "actual_hours_with_icon"
    const val START_DATE = "start_date"
    const val CREWS = "crews"
    const val QUANTITY = "quantity"
    const val SCOPE_REVISION = "scope_revision"
    const val NORM_HOURS = "norm_hours"
    /**
     * Like the other "without icon" constants, it has a label but getIconDrawable returns null for
     * it.
     */
    const val CREW_SIZE_WITHOUT_ICON = "crew_size_without_icon"
    const val DISCIPLINE = "discipline"
    const val DATE_REQUEST = "date_request"
    const val STATUS = "status"
    const val TOTAL_HOURS = "total_hours"
    const val CREW_NUMBER_WITHOUT_ICON = "crew_number_without_icon"
    const val END_DATE = "end_date"
    const val PRODUCTIVITY = "productivity"
    const val CREW_SIZE = "crew_size"
    const val PRODUCTIVITY_FACTOR_ABBREVIATION = "productivity_factor_abbreviation"
    const val STEPS = "steps"
    const val SUBAREA = "subarea"
    const val REFERENCE = "reference"
    const val WORKING_HOURS_WITHOUT_ICON = "working_hours_without_icon"
    const val SERVICE = "service"
    const val AREA = "area"
    const val DURATION = "duration"
    const val FORECASTED = "forecasted"
    const val RESPONSIBLE = "responsible"


    /**
     * Matches with string equality and resolves the label from resources on each call; an unlisted
     * identifier comes back unchanged, so "xyz" yields "xyz".
     */
    fun getLabel(context: Context, identifier: String): String {
        return when (identifier) {
            BUDGET_TARGET_HOURS -> context.getString(R.string.budget_target_hours)
            TEAM_TARGET_HOURS -> context.getString(R.string.team_target_hours)
            ACTUAL_HOURS, ACTUAL_HOURS_WITH_ICON -> context.getString(R.string.actual_hours)
            ACTUAL_PROGRESS -> context.getString(R.string.actual_progress)
            // STATUS_PROGRESS_SERVICE, STATUS_REQUEST and STATUS all resolve to the same status
            // text.
            STATUS_PROGRESS_SERVICE -> context.getString(R.string.status)
            COMMENTS -> context.getString(R.string.comments)
            PROGRESS -> context.getString(R.string.progress)
            STATUS_REQUEST -> context.getString(R.string.status)
            // Both crew number identifiers display the number-of-crews text.
            CREW_NUMBER -> context.getString(R.string.num_of_crews)
            CREW_NUMBER_WITHOUT_ICON -> context.getString(R.string.num_of_crews)
            TARGET_QUANTITY -> context.getString(R.string.target_quantity)
            ACTUAL_QUANTITY_WITHOUT_ICON -> context.getString(R.string.actual_quantity)
            DESIRED_DATE -> context.getString(R.string.service_desired_date)
            WORKING_HOURS -> context.getString(R.string.working_hours)
            WORKING_HOURS_WITHOUT_ICON -> context.getString(R.string.working_hours)
            ACTUAL_QUANTITY -> context.getString(R.string.actual_quantity)
            START_DATE -> context.getString(R.string.start_date)
            CREWS -> context.getString(R.string.crews)
            QUANTITY -> context.getString(R.string.quantity)
            SCOPE_REVISION -> context.getString(R.string.scope_revision)
            NORM_HOURS -> context.getString(R.string.norm_hours)
            CREW_SIZE_WITHOUT_ICON -> context.getString(R.string.crew_size)
            CREW_SIZE -> context.getString(R.string.crew_size)
            DISCIPLINE -> context.getString(R.string.discipline)
            // Request dates use the generic date label rather than a specific one.
            DATE_REQUEST -> context.getString(R.string.date)
            STATUS -> context.getString(R.string.status)
            TOTAL_HOURS -> context.getString(R.string.total_hours)
            NUM_OF_WORKERS -> context.getString(R.string.num_of_workers)
            END_DATE -> context.getString(R.string.end_date)
            PRODUCTIVITY -> context.getString(R.string.productivity)
            STEPS -> context.getString(R.string.steps)
            SUBAREA -> context.getString(R.string.subarea)
            REFERENCE -> context.getString(R.string.reference)
            SERVICE -> context.getString(R.string.service)
            AREA -> context.getString(R.string.area)
            DURATION -> context.getString(R.string.duration)
            FORECASTED -> context.getString(R.string.forecasted)
            RESPONSIBLE -> context.getString(R.string.responsible)
            PRODUCTIVITY_FACTOR_ABBREVIATION -> context.getString(R.string.productivity_factor_abbreviation)
            else -> identifier
        }
    }

    /**
     * Returns a drawable resource id, or null for any identifier without an icon, such as
     * COMMENTS, ACTUAL_PROGRESS or any "without icon" variant, so callers must handle null.
     */
    fun getIconDrawable(identifier: String): Int? {
        return when (identifier) {
            BUDGET_TARGET_HOURS -> R.drawable.ic_hourglass_empty_grey_24px
            TEAM_TARGET_HOURS -> R.drawable.ic_hourglass_top_24
            NUM_OF_WORKERS -> R.drawable.ic_supervisor_account_grey_24px
            CREW_NUMBER -> R.drawable.ic_people_outline_grey_24px
            // PROGRESS, QUANTITY and ACTUAL_QUANTITY all show the same flag icon.
            PROGRESS, QUANTITY -> R.drawable.ic_flag_grey_24dp
            ACTUAL_QUANTITY -> R.drawable.ic_flag_grey_24dp
            WORKING_HOURS -> R.drawable.ic_label_important_grey_24px
            START_DATE -> R.drawable.ic_insert_invitation_grey_24px
            // Uses the same hourglass icon as BUDGET_TARGET_HOURS.
            ACTUAL_HOURS_WITH_ICON -> R.drawable.ic_hourglass_empty_grey_24px
            // NORM_HOURS and DURATION share one hourglass icon.
            NORM_HOURS, DURATION -> R.drawable.ic_hourglass_bottom_24
            DISCIPLINE -> R.drawable.ic_thermometer_grey_24px
            CREW_SIZE -> R.drawable.ic_accessibility_grey_24px
            TOTAL_HOURS -> R.drawable.ic_timer_grey_24px
            END_DATE -> R.drawable.ic_event_available_grey_24px
            // The abbreviated productivity factor and plain productivity share the trending icon.
            PRODUCTIVITY_FACTOR_ABBREVIATION, PRODUCTIVITY -> R.drawable.ic_trending_up_grey_24px
            RESPONSIBLE -> R.drawable.ic_how_to_reg_grey_24px
            FORECASTED -> R.drawable.ic_directions_run_grey_24px
            STATUS -> R.drawable.ic_linear_scale_grey_24px
            else -> null
        }
    }
}
