/*
 * Renders a vertical block with a title, followed by a grid of a request's summary fields. The
 * request is set through request(), which populates it from the shared application state before
 * storing it. view() then draws the title and passes the grid a map of formatted columns keyed by
 * position. The map lists the fixed columns first, then each section's flexible columns, which are
 * read from the request and formatted by ColumnValueFormat.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.populator.RequestPopulator
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class RequestBlock(context: Context): LinearLayoutComponent(context) {

    // Stays null until request() is called; while it is null, view() draws nothing.
    private var request: Request? = null
    // Starts from the title dimension; titleSize() replaces it but does not trigger a render by
    // itself.
    private var titleSize = context.sp(R.dimen.title_text_size)

    override fun view() {
        request?.let{ mRequest ->
            DSL.orientation(LinearLayout.VERTICAL)
            textView {
                size(MATCH, WRAP)
                textSize(titleSize)
                textColor(context.color(R.color.font_basic))
                margin(0, context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_x_medium))
                text(context.getString(R.string.request))
                Font.fontWeight(context, FontWeight.W500)
                maxLines(1)
            }
            renderRequestSummary(mRequest)
        }
    }

    private fun renderRequestSummary(request: Request) {
        val summaryContent = buildSummaryContent(request)
        BaseDSL.visibility(!summaryContent.isEmpty())
        v(GridView::class.java) {
            val grid = Anvil.currentView<GridView>()
            textSize(grid.context.sp(R.dimen.body_text_size))
            grid.content(summaryContent)
            grid.renderIfChanged()
        }
    }

    private fun buildSummaryContent(request: Request): Map<Int, ColumnFormatted> {
        val state = DpmsApplication.redukt.state
        val columns = mutableListOf<ColumnFormatted>()
        columns.add(ColumnFormatted("date_request", TextFormatter.format(request.requestDate?.toLocalDate())))
        columns.add(ColumnFormatted("desired_date", TextFormatter.format(request.serviceDesiredDate?.toLocalDate())))
        // The status is null when the request's status id has no entry in the state's status map.
        columns.add(ColumnFormatted("status_request", state.requestStatuses[request.requestStatusId]?.i18nId))
        columns.add(ColumnFormatted("reference", request.reason))
        columns.add(ColumnFormatted("comments", request.comments))
        columns.add(ColumnFormatted("discipline", request.discipline?.description))
        columns.add(ColumnFormatted("area", request.area))
        columns.add(ColumnFormatted("subarea", request.subarea))
        // Flexible columns follow the eight fixed ones, so the first flexible column gets grid
        // position 9; sections are taken in the map's iteration order.
        request.sections.values.forEach { columns.addAll(buildFlexibleContent(request, it.id)) }
        // Grid positions are numbered from 1
        return columns.withIndex().associate { it.index + 1 to it.value }
    }

    private fun buildFlexibleContent(request: Request, sectionId: Int): List<ColumnFormatted> {
        // The cast throws ClassCastException if the request does not implement FlexibleEditable.
        val requestEditable = request as FlexibleEditable
        return request.getFilteredFlexibleSummaryList(requestEditable, sectionId).map { column ->
            val value = request.getFlexibleColumn(column.description) ?: column.defaultValue
            // Each column's stored value falls back to the column default when the request has no
            // value for that description, and is then formatted for display.
            ColumnValueFormat(column, value, context, requestEditable).getColumnFormatted()
        }
    }

    fun titleSize(value: Float) {
        titleSize = value
    }

    fun request(request: Request) {
        // The incoming request is populated against the current application state, then passed to
        // change together with the previous value.
        this.request = change(this.request, RequestPopulator.populate(DpmsApplication.redukt.state, request))
    }

}
