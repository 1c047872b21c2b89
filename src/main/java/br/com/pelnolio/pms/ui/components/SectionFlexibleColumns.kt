/*
 * Shows one section's flexible columns as a titled, single-column GridView. flexible, section and
 * activity are set from outside, and view() renders only once both flexible and section are
 * present. The content comes from buildFlexibleContent and is passed to the grid, which redraws
 * only if it changed. The whole block hides itself when the section has no columns.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.grid.GridView
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SectionFlexibleColumns(context: Context) : LinearLayoutComponent(context) {

    private var flexible: FlexibleEditable? = null
    private var section: EavSection? = null

    private var activity: ReactiveActivity? = null

    override fun view() {
        val flexible = flexible
        val section = section
        // Nothing is laid out until both flexible() and section() have been called.
        if (flexible == null || section == null) return

        val flexibleContent = buildFlexibleContent(flexible, section.id)

        size(FILL, WRAP)
        // An empty filtered list hides the title as well.
        visibility(flexibleContent.isNotEmpty())
        orientation(LinearLayout.VERTICAL)
        val horizontalPadding = context.dp(R.dimen.padding_large)
        padding(horizontalPadding, context.dp(R.dimen.margin_x_medium))
        textView {
            size(FILL, WRAP)
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_alternate))
            text(section.title)
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }

        v(GridView::class.java) {
            Anvil.currentView<GridView>().apply {
                // The activity is passed to the grid only if one was set.
                this@SectionFlexibleColumns.activity?.let { activity(it) }
                elementsPerLine(1)
                titleSize(context.sp(R.dimen.subheading_text_size))
                content(flexibleContent)
                renderIfChanged()
            }
        }
    }

    // Keys are 1-based positions in the filtered list, so three columns give keys 1, 2 and 3. Each
    // value is formatted from the column's stored flexible value, or from its defaultValue when
    // getFlexibleColumn returns null.
    fun buildFlexibleContent(flexible: FlexibleEditable, sectionId: Int): Map<Int, ColumnFormatted> {
        return flexible
                .getFilteredFlexibleSummaryList(flexible, sectionId)
                .mapIndexed { index, column -> (index + 1) to ColumnValueFormat(column,
                            flexible.getFlexibleColumn(column.description) ?: column.defaultValue,
                            context,
                            flexible).getColumnFormatted() }.toMap()
    }

    fun flexible(flexible: FlexibleEditable) {
        this.flexible = flexible
        // Only flexible() sets hasChanged; section() and activity() only store their value.
        hasChanged = true
    }

    fun section(section: EavSection) {
        this.section = section
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }
}
