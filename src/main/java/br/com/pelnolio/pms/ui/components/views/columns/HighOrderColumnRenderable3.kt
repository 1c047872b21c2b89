/*
 * Renders one form column for an editable record inside an Anvil layout. view() treats the current
 * Anvil view as a column scaffold and pushes the shared settings. It then configures the subclass
 * chosen by the type string, and only after every setter has run does it call renderIfChanged and
 * the component's own view().
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.text.InputType

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

class HighOrderColumnRenderable3(
    private val factory: ColumnFactory,
    private val flexibleEditable: FlexibleEditable,
    private val content: String?,
    private val eavColumn: EavColumn,
    private val title: String,
    private val comment: String,
    private val type: String,
    private val state: AppState
) : Anvil.Renderable {

    override fun view() {
        // Read once here: inside the scaffold's apply/with blocks, the bare names would be the
        // scaffold's own nullable properties.
        val eavColumn = this.eavColumn
        val content = this.content
        // Both casts throw ClassCastException if the view Anvil is currently building is not a
        // ColumnScaffold.
        val component = Anvil.currentView() as LinearLayoutComponent
        (component as ColumnScaffold).apply {
            // Anvil runs an init block only when the view is first created, so the record and
            // activity are bound once rather than on every render.
            BaseDSL.init {
                flexibleEditable(flexibleEditable)
                // The activity is held behind a reference whose get() may return null, and in that
                // case the activity setter is skipped.
                factory.activity?.get()?.let { activity(it) }
            }

            content(content)
            factory.changeCallback?.let { onChange(it) }
            factory.commentCallback?.let { onComment(it) }
            eavColumn(eavColumn)
            title(title)
            // A null required flag leaves the scaffold's current setting untouched.
            eavColumn.required?.let { required(it) }
            editable(factory.editable)
            comment(comment)

            // The type string must match the scaffold's concrete subclass, or the cast throws, and
            // a type with no branch gets only the shared settings above. A missing formula passes
            // an empty equation, and integer input allows signed whole numbers.
            when (type) {
                "multiple_datasheet_filter",
                "datasheet_filter" -> (this as DataSheetFilterGroupColumn).init(eavColumn)

                "multiline_text" -> {
                    with(this as MultilineColumn) {
                        val txt = content
                        if (txt != null) text(txt)
                    }
                }

                "lookup" -> (this as LookupColumn).init(state, eavColumn)

                "matrix" -> {
                    eavColumn(eavColumn)
                    (this as MatrixColumn).init(eavColumn, flexibleEditable)
                }

                "percentage" -> (this as PercentageColumn).init(eavColumn)

                "formula" -> (this as FormulaColumn).init(eavColumn.formula?.equation ?: "")

                "multiple_drop" -> (this as MultipleDropColumn).items(eavColumn.drops)

                "picture" -> (this as GalleryColumn).init(state, eavColumn, flexibleEditable)

                "datasheet_aggregation" -> (this as DatasheetAggregationColumn).init(state, eavColumn)

                "date_time" -> (this as DateTimeColumn).date(DateHelper.getDate(content))

                "gps" -> (this as LocationColumn).init(flexibleEditable, eavColumn)

                "date" -> (this as DateColumn).date(DateHelper.getDate(content))

                "drop" -> (this as DropColumn).items(eavColumn.drops)

                "time" -> (this as TimeColumn).time(content)

                "signature" -> (this as SignatureColumn).init(state)

                "decimal" -> (this as DecimalColumn).init()

                "integer" -> (this as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)

                "drop_formula" -> (this as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            }

            // This runs after all the setters so that the change check sees the complete
            // configuration.
            renderIfChanged()
        }
        component.view()
    }
}
