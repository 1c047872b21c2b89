/*
 * Shows one progress service's planning figures as a white vertical card with a title above a grid
 * of cells. A service is supplied through content, which stores it with change and then calls
 * renderIfChanged. view builds the grid's cells with buildSummaryContent, which reads the global
 * redukt AppState for duration, quantities and forecast. When progressServiceHistories change,
 * onChanged looks up the stored service's id in the new state's progressServices and passes it
 * back through content. Nothing is drawn until a service has been set.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.FormulaService
import com.pelnolio.pms.sync.models.ProgressService
import kotlin.math.abs
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL.*

class PerformanceSummaryComponent(context: Context) : ReactiveLinearComponent(context) {

    private var progressService: ProgressService? = null

    override fun view() {
        // While no service has been supplied, the whole layout body is skipped and the component
        // stays empty.
        progressService?.let { service ->
            size(BaseDSL.MATCH_PARENT, BaseDSL.WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            backgroundColor(Color.WHITE)

            linearLayout {
                val paddingHorizontal = context.dp(R.dimen.padding_large)
                val paddingVertical = context.dp(R.dimen.padding_xx_medium)
                BaseDSL.padding(paddingHorizontal, paddingVertical)
                orientation(LinearLayout.VERTICAL)
                val planningInformationString = context.getString(R.string.planning_information)
                renderTitle(title = planningInformationString)
                val content = buildSummaryContent(service)
                renderContent(content = content)
            }
        }
    }

    private fun renderTitle(title: String) {
        textView {
            size(BaseDSL.MATCH_PARENT, BaseDSL.WRAP_CONTENT)
            BaseDSL.padding(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            text(title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    // Returns cells keyed by grid position in display order. When getFormulaService returns null,
    // the result is an empty map and the grid gets no cells.
    fun buildSummaryContent(progressService: ProgressService): Map<Int, ColumnFormatted> {
        val state = DpmsApplication.redukt.getState<AppState>()
        val duration = progressService.calculateDuration(state)
        val actualQuantity = progressService.actualQuantity(state)
        // Productivity is actual hours divided by actual quantity, so 12 hours over 4 units gives
        // 3.0. A zero quantity yields 0.0 instead of dividing by zero.
        val productivity = (if (actualQuantity != 0.0) progressService.actualHours(state) / actualQuantity else 0.0)

        progressService.getFormulaService(DpmsApplication.redukt.getState())?.let { formulaService ->
            val contentList = mutableListOf<ColumnFormatted>()
            contentList.addCrewPairs(formulaService, progressService)
            if (formulaService.workingHoursVisible) {
                contentList.add(ColumnFormatted("working_hours", "${progressService.workingHours.toDouble().toHoursAndMinutes("000")} h"))
            }
            contentList.add(ColumnFormatted("productivity", TextFormatter.format(productivity)))
            contentList.add(ColumnFormatted("forecasted", getServiceStatusContent(state, progressService)))
            // The number of days is followed by the plural form of the days resource chosen for
            // that count, in lowercase.
            contentList.add(ColumnFormatted("duration", "$duration ${context.resources.getQuantityString(R.plurals.days, duration).toLowerCase()}"))

            // Grid positions start at 1
            return contentList.mapIndexed { index, columnFormatted ->
                Pair(index + 1, columnFormatted)
            }.toMap()
        }

        return emptyMap()
    }

    // Adds crew size, crew count and total workers only when both crew flags are visible. The
    // doubles are truncated by toInt, so 2.7 crews of size 5.0 show 2, 5 and 10 workers.
    private fun MutableList<ColumnFormatted>.addCrewPairs(formulaService: FormulaService, service: ProgressService) {
        if (formulaService.crewSizeVisible && formulaService.crewsVisible) {
            add(ColumnFormatted("crew_size", service.crewSize.toInt().toString()))
            add(ColumnFormatted("crew_number", service.crews.toInt().toString()))
            add(ColumnFormatted("num_of_workers", (service.crews.toInt() * service.crewSize.toInt()).toString()))
        }
    }

    // Only changes to progressServiceHistories trigger onChanged, so other AppState edits leave
    // this summary unchanged.
    override fun hasChanged(newState: AppState, oldState: AppState) = (
        newState.progressServiceHistories != oldState.progressServiceHistories
    )

    override fun onChanged(state: AppState) {
        // If the id is no longer in progressServices, the return exits onChanged and the last
        // rendered service stays on screen.
        progressService?.let { content(state.progressServices[it.id] ?: return) }
    }

    fun getServiceStatusContent(state: AppState, progressService: ProgressService): String {
        // A null difference counts as on time. Negative days read as delayed and positive days as
        // in advance, so -3 becomes 3 followed by the delayed string.
        val days = progressService.diffForecastedDays(state) ?: 0
        return when {
            days < 0 -> "${abs(days)} ${getString(R.string.delayed)}"
            days > 0 -> "${abs(days)} ${getString(R.string.in_advance)}"
            else -> getString(R.string.on_time)
        }
    }

    fun content(progressService: ProgressService) {
        this.progressService = change(this.progressService, progressService)
        renderIfChanged()
    }

    private fun renderContent(content: Map<Int, ColumnFormatted>) {
        // The grid receives the position-keyed cells and is set to three elements per line before
        // it is asked to re-render.
        v(GridView::class.java) {
            val gridView = Anvil.currentView<GridView>()
            gridView.content(content)
            gridView.elementsPerLine(3)
            gridView.renderIfChanged()
        }
    }
}
