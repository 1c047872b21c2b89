/*
 * Builds ordered maps from localized field titles to display strings for list items. The first
 * getFields picks a per-type builder by the item's concrete class and merges PreviewOnMobile
 * fields on top, so those win when a title repeats. Type builders combine fixed fields from the
 * private FieldsBuilder with formula fields, which are shown only when the item's formula service
 * in the app state marks them visible. getIcon matches the same localized titles back to
 * drawables, so it depends on the keys produced here.
 */
package br.com.pelnolio.pms.ui.components.item

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.VisibleFields
import br.com.pelnolio.pms.models.payloads.FormulaServicePayload
import br.com.pelnolio.pms.ui.components.visiblefields.PreviewOnMobile
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.util.Date

object ListItemFields {
    fun getFields(context: Context, flexibleEditable: FlexibleEditable?): Map<String, String> {
        // The global app state is read on each call, so the maps reflect whatever state the store
        // holds at that moment.
        val appState = DpmsApplication.redukt.state
        // A null item gives an empty map, and a type not matched below still gets its
        // PreviewOnMobile fields added to an empty base map.
        return flexibleEditable?.let {
            (when (flexibleEditable) {
                is Request -> getRequestFields(context, appState, flexibleEditable)
                is Scope -> getScopeFields(context, appState, flexibleEditable)
                is Progress -> getProgressFields(context, appState, flexibleEditable)
                is ProgressService -> getProgressServiceFields(
                    context,
                    appState,
                    flexibleEditable
                )
                is EstimateService -> getEstimateServiceFields(
                    context,
                    appState,
                    flexibleEditable
                )
                is Inspect -> getInspectFields(context, flexibleEditable)
                else -> emptyMap()
            }) + PreviewOnMobile.fields(context, flexibleEditable)
        } ?: emptyMap<String, String>()
    }

    /**
     * The given custom fields replace the type-specific ones, but a null item still returns an
     * empty map even when customFields has entries.
     */
    fun getFields(
        context: Context,
        customFields: Map<String, String>,
        flexibleEditable: FlexibleEditable?
    ): Map<String, String> {
        return flexibleEditable?.let {
            customFields + PreviewOnMobile.fields(context, flexibleEditable)
        } ?: emptyMap<String, String>()
    }

    /**
     * A null description shows as an empty string, and neither field is ever blocked.
     */
    fun getServicePackageFields(
        context: Context,
        servicePackage: ServicePackage,
        factor: Double
    ): Map<String, String> = FieldsBuilder(context)
        .add(R.string.service_package, servicePackage.description ?: "", isBlocked = false)
        .addNumber(R.string.factor, factor, false)
        .build()

    private fun getRequestFields(
        context: Context,
        appState: AppState,
        request: Request
    ): Map<String, String> {
        val fields = mutableMapOf<String, String>()

        fields.putAll(FieldsBuilder(context)
            .addDate(R.string.start_date, request.requestStartDate, false)
            .addDate(R.string.end_date, request.requestEndDate, false)
            .build())

        // VisibleFields entries are added after the dates, so one with the same title as a date
        // replaces that date.
        fields.putAll(VisibleFields(appState.visibleFields.values, request).getFields())

        return fields
    }

    private fun getScopeFields(
        context: Context,
        appState: AppState,
        scope: Scope
    ): Map<String, String> {
        val payload = FormulaServicePayload(
            quantity = scope.quantity,
            crews = scope.crews,
            crewSize = scope.crewSize,
            workingHours = scope.workingHours,
            normHours = scope.normHours,
            teamTargetHours = scope.teamTargetHours,
            budgetTargetHours = scope.budgetTargetHours
        )

        return buildFormulaService(context, appState, scope, payload)
    }

    /**
     * Unlike the other type builders this one is public, so it can be called without going through
     * getFields.
     */
    fun getProgressFields(
        context: Context,
        appState: AppState,
        progress: Progress
    ): Map<String, String> {
        // isCanceled is passed as isBlocked, so a canceled progress shows the N/A string for
        // actual hours instead of the value.
        val editMode = progress.isCanceled(appState)
        val fields = mutableMapOf<String, String>()

        fields.putAll(FieldsBuilder(context)
            .addNumber(R.string.actual_hours, progress.actualHours(appState), editMode)
            .build())

        // The norm, team target and budget target hours are computed from the app state here,
        // while quantity, crews, crew size and working hours come straight from the item.
        val payload = FormulaServicePayload(
            quantity = progress.quantity,
            crews = progress.crews,
            crewSize = progress.crewSize,
            workingHours = progress.workingHours,
            normHours = progress.normHours(appState),
            teamTargetHours = progress.teamTargetHours(appState),
            budgetTargetHours = progress.budgetTargetHours(appState)
        )

        // The formula fields are added with isBlocked false, so they still show values when the
        // progress is canceled.
        fields.putAll(buildFormulaService(context, appState, progress, payload))

        return fields
    }

    private fun getProgressServiceFields(
        context: Context,
        appState: AppState,
        progressService: ProgressService
    ): Map<String, String> {
        // A canceled service blocks all five fixed fields below, though a null date produces no
        // entry at all rather than N/A.
        val editMode = progressService.isCanceled(appState)
        val fields = mutableMapOf<String, String>()

        fields.putAll(FieldsBuilder(context)
            .addDate(R.string.start_date, progressService.startDate, editMode)
            .addDate(R.string.end_date, progressService.endDate, editMode)
            .addPercentage(R.string.actual_progress, progressService.actualProgress(appState), editMode)
            .addNumber(R.string.actual_quantity, progressService.actualQuantity(appState), editMode)
            .addNumber(R.string.actual_hours, progressService.actualHours(appState), editMode)
            .build())

        // The formula values here are the service's stored fields and are not computed from the
        // app state.
        val payload = FormulaServicePayload(
            quantity = progressService.quantity,
            crews = progressService.crews,
            crewSize = progressService.crewSize,
            workingHours = progressService.workingHours,
            normHours = progressService.normHours,
            teamTargetHours = progressService.teamTargetHours,
            budgetTargetHours = progressService.budgetTargetHours
        )

        fields.putAll(buildFormulaService(context, appState, progressService, payload))

        return fields
    }

    private fun getEstimateServiceFields(
        context: Context,
        appState: AppState,
        estimateService: EstimateService
    ): Map<String, String> {
        // As for Scope, every formula value is read directly from the estimate service.
        val payload = FormulaServicePayload(
            quantity = estimateService.quantity,
            crews = estimateService.crews,
            crewSize = estimateService.crewSize,
            workingHours = estimateService.workingHours,
            normHours = estimateService.normHours,
            teamTargetHours = estimateService.teamTargetHours,
            budgetTargetHours = estimateService.budgetTargetHours
        )

        return buildFormulaService(context, appState, estimateService, payload)
    }

    private fun getInspectFields(
        context: Context,
        inspect: Inspect
    ): Map<String, String> {
        val fields = mutableMapOf<String, String>()

        // If the inspection has no date, the result is an empty map.
        fields.putAll(FieldsBuilder(context)
            .addDate(R.string.inspection_date, inspect.inspectDate, isBlocked = false)
            .build())

        return fields
    }

    /**
     * The item's formula service decides which payload values are shown. Each check compares to
     * true, so a null formula service or a null flag yields no entry. Entries keep this insertion
     * order: quantity, working, norm and team target hours, crew size, crews, budget target hours.
     * A null payload value shows as zero.
     */
    private fun buildFormulaService(
        context: Context,
        appState: AppState,
        flexibleEditable: FlexibleEditable,
        formulaServicePayload: FormulaServicePayload
    ): Map<String, String> {
        val formulaService = flexibleEditable.getFormulaService(appState)
        val fields = mutableMapOf<String, String>()

        if (formulaService?.quantityVisible == true) {
            fields.putAll(
                FieldsBuilder(context)
                    .addNumber(
                        R.string.quantity,
                        formulaServicePayload.quantity ?: 0.0,
                        isBlocked = false
                    )
                    .build()
            )
        }

        if (formulaService?.workingHoursVisible == true) {
            fields.putAll(
                FieldsBuilder(context)
                    .addNumber(
                        R.string.working_hours,
                        formulaServicePayload.workingHours ?: 0.0,
                        isBlocked = false
                    )
                    .build()
            )
        }

        if (formulaService?.normHoursVisible == true) {
            fields.putAll(
                FieldsBuilder(context)
                    .addNumber(
                        R.string.norm_hours,
                        formulaServicePayload.normHours ?: 0.0,
                        isBlocked = false
                    )
                    .build()
            )
        }

        if (formulaService?.teamTargetHoursVisible == true) {
            fields.putAll(
                FieldsBuilder(context)
                    .addNumber(
                        R.string.team_target_hours,
                        formulaServicePayload.teamTargetHours ?: 0.0,
                        isBlocked = false
                    )
                    .build()
            )
        }

        // Crew size is text, not a number field: a crewSize of 4 becomes "4 " followed by the
        // localized people string, and null becomes "0 " plus that string.
        if (formulaService?.crewSizeVisible == true) {
            fields.putAll(
                FieldsBuilder(context)
                    .add(
                        R.string.crew_size,
                        "${formulaServicePayload.crewSize ?: 0} ${context.getString(R.string.people)}",
                        isBlocked = false
                    )
                    .build()
            )
        }

        // Null crews is replaced by 0 here because addInt puts its argument straight into a string
        // template.
        if (formulaService?.crewsVisible == true) {
            fields.putAll(
                FieldsBuilder(context)
                    .addInt(
                        R.string.num_of_crews,
                        formulaServicePayload.crews ?: 0,
                        isBlocked = false
                    )
                    .build()
            )
        }

        if (formulaService?.budgetTargetHoursVisible == true) {
            fields.putAll(
                FieldsBuilder(context)
                    .addNumber(
                        R.string.budget_target_hours,
                        formulaServicePayload.budgetTargetHours ?: 0.0,
                        isBlocked = false
                    )
                    .build()
            )
        }

        return fields
    }

    /**
     * Labels are compared with strings resolved from this context, so a label made with a
     * different locale gives null. Start, end and inspection dates share one icon, and working,
     * norm and budget target hours have no icon and give null.
     */
    fun getIcon(context: Context, label: String): Int? = when {
        label == context.getString(R.string.quantity) -> R.drawable.ic_flag_black_24dp
        label == context.getString(R.string.team_target_hours) -> R.drawable.ic_label_outline_black_24dp
        label == context.getString(R.string.crew_size) -> R.drawable.ic_accessibility_black_24dp
        label == context.getString(R.string.num_of_crews) -> R.drawable.ic_people_black_24dp
        label == context.getString(R.string.actual_hours) -> R.drawable.ic_timer_black_24dp
        label == context.getString(R.string.start_date) || label == context.getString(R.string.end_date) || label == context.getString(R.string.inspection_date) ->
            R.drawable.ic_event_available_black_24dp
        else -> null
    }

    /**
     * Collects title-to-value pairs in one insertion-ordered map, keyed by the resolved title
     * string, so adding the same title twice keeps the later value.
     */
    private class FieldsBuilder(val context: Context) {
        private val map = mutableMapOf<String, String>()

        fun add(titleResource: Int, message: String, isBlocked: Boolean = false): FieldsBuilder = apply {
            map[context.getString(titleResource)] = getValue(message, isBlocked)
        }

        /**
         * A null date adds nothing, unlike addNumber, which shows zero for null.
         */
        fun addDate(titleResource: Int, date: Date?, isBlocked: Boolean = false): FieldsBuilder = apply {
            date?.let {
                map[context.getString(titleResource)] = getValue(TextFormatter.format(it), isBlocked)
            }
        }

        fun addNumber(titleResource: Int, number: Double?, isBlocked: Boolean = false): FieldsBuilder = apply {
            map[context.getString(titleResource)] = getValue(TextFormatter.format(number ?: 0.0), isBlocked)
        }

        /**
         * The value is not passed through TextFormatter, so it shows as the plain Kotlin string of
         * the Int.
         */
        fun addInt(titleResource: Int, number: Int?, isBlocked: Boolean = false): FieldsBuilder = apply {
            map[context.getString(titleResource)] = getValue("$number", isBlocked)
        }

        fun addPercentage(
            titleResource: Int,
            percentage: Double?,
            isBlocked: Boolean = false
        ): FieldsBuilder = apply {
            // The value is treated as a fraction and scaled before formatting: 0.375 becomes 37.5
            // for formatPercent, and null becomes 0.
            map[context.getString(titleResource)] = getValue(TextFormatter.formatPercent((percentage ?: 0.0) * 100), isBlocked)
        }

        // Blocked fields show "N/A" instead of their value
        private fun getValue(value: String, isBlocked: Boolean): String =
            if (isBlocked) context.getString(R.string.na) else value

        /**
         * Returns the builder's own map instance, not a copy, so any add after build also changes
         * the map that was returned.
         */
        fun build(): Map<String, String> = map
    }
}
