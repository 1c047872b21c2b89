/*
 * Renders a white card showing a progress service's quantity and hour progress bars, followed by a
 * chart of actual versus forecasted accumulated quantity. Callers pass a service to content, which
 * stores it along with its unit looked up in the application state, then asks for a redraw. Later,
 * onChanged reloads the same service by id whenever progress services or their histories change in
 * the state. view draws nothing until a service has been set. renderChart splits the service's
 * forecastByDate entries into an actual series and a forecast series before configuring the chart.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DateFormatter
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ForecastedData
import com.pelnolio.pms.sync.models.ProgressService
import com.oxeanbits.forecastchart.model.ChartEntry
import com.oxeanbits.forecastchart.ui.component.ForecastChartComponent
import com.oxeanbits.forecastchart.util.DateFormatter as ChartDateFormatter

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class PerformanceProgressServiceInfoComponent(context: Context) : ReactiveLinearComponent(context) {

    private var progressService: ProgressService? = null
    private var unit: String? = null

    // Anvil calls this on each render; while progressService is null no size, orientation or
    // children are set.
    override fun view() {
        progressService?.also {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            backgroundColor(Color.WHITE)

            imageView {
                size(MATCH_PARENT, context.dp(R.dimen.margin_one))
                margin(0, context.dp(R.dimen.margin_small))
                backgroundResource(R.drawable.performance_divider)
            }

            linearLayout {
                padding(context.dp(R.dimen.padding_large),
                        context.dp(R.dimen.padding_xx_medium))
                orientation(LinearLayout.VERTICAL)

                renderTitle(context.getString(R.string.service_progress))
                renderContent(it)
            }
        }
    }

    private fun renderTitle(title: String) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            text(title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderContent(it: ProgressService) {
        val appState = DpmsApplication.redukt.state
        // The accumulated quantity and hours are computed from the current application state,
        // while their targets are read from the service itself.
        val accumulatedQuantity = it.actualQuantity(appState)
        val quantity = it.quantity
        val accumulatedHours = it.actualHours(appState)
        val teamTargetHours = it.teamTargetHours

        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            margin(0, 0, 0, context.dp(R.dimen.margin_default))

            progressBarDetailedComponent {
                title(getString(R.string.progressbar_detailed_title))
                margin(0, 0, 0, context.dp(R.dimen.padding_xx_default))
                // A missing unit is passed as an empty string, so the bar always gets a unit
                // argument.
                progressBar(ProgressBar(accumulatedQuantity, quantity, unit ?: ""))
            }

            progressBarDetailedComponent {
                title(getString(R.string.progressbar_detailed_hours_title))
                margin(0, 0, 0, context.dp(R.dimen.padding_xx_default))
                isHourProgressBar(true)
                progressBar(ProgressBar(accumulatedHours, teamTargetHours))
            }

            renderChart()
        }
    }

    internal fun renderChart() {
        // Both lists start empty and are filled in place by getForecastByDate before the chart is
        // configured.
        val actualDataList: MutableList<ChartEntry> = ArrayList()
        val forecastDataList: MutableList<ChartEntry> = ArrayList()
        val endDateData = getEndDateData()

        getForecastByDate(actualDataList, forecastDataList)

        v(ForecastChartComponent::class.java) {
            with(Anvil.currentView<ForecastChartComponent>()) {
                margin(0, 0, 0, context.dp(R.dimen.margin_default))
                size(MATCH_PARENT, context.dp(R.dimen.forecast_chart_view_height))
                backgroundColor(context.color(R.color.pelnolio_light_grey))
                forecastedLine(forecastDataList, getString(R.string.forecasted), Color.GRAY)
                // The end-date bar is added only when getEndDateData finds both an end date and a
                // quantity.
                endDateData?.also { endDateBar(it.x, it.y, getString(R.string.end_date)) }
                unit(this@PerformanceProgressServiceInfoComponent.unit ?: "")
                dateFormat(DateFormatter.getProjectDateFormat())
                decimalFormat(DecimalHelper.getProjectDecimalFormat())
                zoomEnabled(true)
                actualLine(actualDataList, getString(R.string.actual_quantity),
                        context.color(R.color.foreground_progress_bar_completing))
            }
        }
    }

    fun content(progressService: ProgressService) {
        val appState = DpmsApplication.redukt.state
        // Both unit and progressService are updated before renderIfChanged, so any redraw sees the
        // new unit and service together.
        unit = unit.change(progressService.unit(appState))
        this.progressService = this.progressService.change(progressService)
        renderIfChanged()
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only changes to the progress services or their histories trigger onChanged; other state
        // updates leave this component alone.
        return newState.progressServices != oldState.progressServices
                || newState.progressServiceHistories != oldState.progressServiceHistories
    }

    override fun onChanged(state: AppState) {
        progressService?.also {
            // The stored service is looked up again by id in the new state and repopulated; if
            // that id is no longer present, the previous data stays on screen.
            state.progressServices[it.id]?.also { s ->
                content(ProgressServicePopulator.populate(state, s))
            }
        }
    }

    private fun getEndDateData(): ChartEntry? {
        // The date is formatted in the American pattern and then parsed into a timestamp; the
        // point pairs the end date with the planned total quantity.
        val endDate = DateHelper.formatDate(progressService?.endDate, DateHelper.AMERICAN_DATE)
        val quantity = progressService?.quantity?.toFloat()

        return if (endDate != "" && quantity != null) {
            ChartEntry(ChartDateFormatter.stringToTimestamp(endDate), quantity)
        } else null
    }

    private fun getForecastByDate(actualDataList: MutableList<ChartEntry>,
                                  forecastDataList: MutableList<ChartEntry>) {
        // Entries are handled in list order, so each series follows the order of forecastByDate.
        progressService?.forecastByDate?.forEach {
            fillChartData(it, actualDataList, forecastDataList)
        }
    }

    private fun fillChartData(data: ForecastedData,
                              actualData: MutableList<ChartEntry>,
                              forecastData: MutableList<ChartEntry>) {
        val date = ChartDateFormatter.stringToTimestamp(data.date)
        val accumulatedQuantity = data.accumulatedQuantity.toFloat()
        // For example, actual entries on days 1 to 3 followed by forecasts on days 4 and 5 give a
        // forecast list of [day 3, day 4, day 5], so the two lines meet. The joining point is
        // added only once, and only if an actual entry came first.
        if (data.forecasted) {
            // The forecasted line starts at the last actual point
            if (actualData.isNotEmpty() && forecastData.isEmpty()) {
                forecastData.add(actualData.last())
            }
            forecastData.add(ChartEntry(date, accumulatedQuantity))
        } else {
            actualData.add(ChartEntry(date, accumulatedQuantity))
        }
    }
}
