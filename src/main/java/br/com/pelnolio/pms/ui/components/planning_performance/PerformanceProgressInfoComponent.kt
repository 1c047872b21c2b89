/*
 * Renders a white vertical panel for one progress service: a divider image, then a padded block
 * with a title and two grids, one of fixed fields and one of configurable columns. Callers pass a
 * ProgressService to content, which looks up and populates its Progress from the application-wide
 * redukt state, stores both through change, then calls renderIfChanged. On each render, view
 * rebuilds both column maps from the stored progress. When no progress was found, both maps are
 * empty.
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
import br.com.pelnolio.pms.models.extensions.toPercent
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PerformanceProgressInfoComponent(context: Context) : LinearLayoutComponent(context) {

    private var progressService: ProgressService? = null
    // Null until content finds a progress for the service's progressId, and both content builders
    // return empty maps while it is null.
    private var progress: Progress? = null

    // The children are laid out in the order they are declared here: the divider, then the title,
    // the fixed grid and the flexible grid.
    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        backgroundColor(Color.WHITE)
        imageView {
            size(MATCH_PARENT, context.dp(R.dimen.margin_one))
            margin(0, context.dp(R.dimen.margin_small))
            backgroundResource(R.drawable.performance_divider)
        }
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.padding_xx_medium))
            renderTitle(getString(R.string.performance_item))
            renderContent(buildProgressServiceContent())
            renderFlexibleContent(buildProgressFlexibleContent())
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

    // Keys 1 to 8 are grid positions, and labels are string keys for the grid. The fixed-field
    // values read the shared state at call time rather than values stored on this component.
    fun buildProgressServiceContent(): Map<Int, ColumnFormatted> {
        val state = DpmsApplication.redukt.state
        if (progress != null) {
            // Branch order matters: a null scopeId gives not_scoped even if scopeRevision is
            // "revised". With a scopeId set, any revision other than "revised" or "original" shows
            // "/".
            val scopeRevision = when {
                progress!!.scopeId == null -> getString(R.string.not_scoped)
                progress!!.scopeRevision == "revised" -> getString(R.string.revised_scope)
                progress!!.scopeRevision == "original" -> getString(R.string.scoped)
                else -> "/"
            }
            // An unknown progressStatusId yields a null status, so the status cell gets a null
            // value instead of failing.
            val status = state.progressStatuses[progress!!.progressStatusId]
            return mapOf(
                1 to ColumnFormatted(label = "scope_revision", value = scopeRevision),
                2 to ColumnFormatted(label = "status_progress_service", value = status?.i18nId),
                3 to ColumnFormatted(label = "actual_quantity_without_icon", value = TextFormatter.format(progress!!.actualQuantity(state))),
                4 to ColumnFormatted(label = "target_quantity", value = TextFormatter.format(progress!!.quantity ?: 0.0)),
                5 to ColumnFormatted(label = "actual_progress", value = progress!!.actualProgress(state).toPercent(0)),
                6 to ColumnFormatted(
                    label = "working_hours_without_icon",
                    value = "${(progress!!.workingHours ?: 0.0).toHoursAndMinutes("000")}h"
                ),
                7 to ColumnFormatted(label = "crew_size_without_icon", value = progress!!.crewSize),
                8 to ColumnFormatted(label = "crew_number_without_icon", value = progress!!.crews)
            )
        }
        // Reached only when no progress is stored.
        return emptyMap()
    }

    // Only renderable columns visible on mobile, ordered by position and numbered from 1
    fun buildProgressFlexibleContent(): Map<Int, ColumnFormatted> =
        progress?.let { progress ->
            progress.columns.map {
                // Map keys are dropped. Each cell later takes the progress's flexible value by
                // column description, falling back to the column's defaultValue.
                it.value
            }.sortedBy {
                // Because sorting happens before filtering, numbering counts only the kept
                // columns. For example, with positions 2, 5 and 9 where 5 is hidden, the keys are
                // 1 for position 2 and 2 for position 9.
                it.position
            }.filter {
                // A null visibleOnMobile counts as hidden, and a null columnType is excluded.
                it.columnType != null && it.columnType!!.isRenderable() && (it.visibleOnMobile == true)
            }.mapIndexed { index, column ->
                (index + 1) to ColumnValueFormat(
                    column,
                    progress.getFlexibleColumn(column.description) ?: column.defaultValue,
                    context, progress
                ).getColumnFormatted()
            }.toMap()
        } ?: emptyMap()

    // The service is stored first and the progress is then derived from the passed service, so the
    // two always describe the same service after this call.
    fun content(progressService: ProgressService) {
        this.progressService = change(this.progressService, progressService)
        this.progress = change(progress, getProgress(progressService))
        renderIfChanged()
    }

    // Returns null when the state has no progress under this id. Otherwise it returns the
    // populator's result for that progress.
    private fun getProgress(progressService: ProgressService): Progress? {
        val state = DpmsApplication.redukt.state
        val progress = state.progresses[progressService.progressId]
        return progress?.let { ProgressPopulator.populate(state, progress) }
    }

    // This runs on every render pass and hands the freshly built map to the child GridView.
    // Whether the child redraws is left to its renderIfChanged.
    private fun renderContent(content: Map<Int, ColumnFormatted>) {
        v(GridView::class.java) {
            val view = Anvil.currentView<GridView>()
            view.content(content)
            view.renderIfChanged()
        }
    }

    private fun renderFlexibleContent(content: Map<Int, ColumnFormatted>) {
        v(GridView::class.java) {
            val view = Anvil.currentView<GridView>()
            view.content(content)
            view.renderIfChanged()
        }
    }
}
