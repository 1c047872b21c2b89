/*
 * Sets up the column view that Anvil is rendering from one field's data. It treats the view as a
 * LinearLayoutComponent and a ColumnScaffold, and gives its one-time binding to
 * HighOrderColumnRenderer2Lambda1. That class reads the editable and the factory back from this
 * renderer. Every render then applies content, callbacks, metadata and editability, runs a setup
 * step chosen by type, and renders.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.text.InputType
import android.view.View
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

class HighOrderColumnRenderer2(
    val factory: ColumnFactory,
    val flexibleEditable: FlexibleEditable,
    val content: String?,
    val eavColumn: EavColumn,
    val title: String,
    val comment: String?,
    val type: String?,
    val state: AppState
) : Anvil.Renderable {
    override fun view() {
        val view: View = Anvil.currentView()
        // Both casts need the current view to be a LinearLayoutComponent that implements
        // ColumnScaffold, or a ClassCastException is thrown.
        val component = view as LinearLayoutComponent
        val scaffold = component as ColumnScaffold
        // The action gets this renderer itself and reads its fields when run; Anvil runs init
        // actions only when the view is first created.
        BaseDSL.init(HighOrderColumnRenderer2Lambda1(scaffold, this))

        scaffold.content(content)
        // Null factory callbacks are never passed on.
        factory.changeCallback?.let {
            scaffold.onChange(it)
        }
        factory.commentCallback?.let {
            scaffold.onComment(it)
        }

        scaffold.eavColumn(eavColumn)
        scaffold.title(title)

        // A null required flag skips this call.
        eavColumn.required?.let {
            scaffold.required(it)
        }

        scaffold.editable(factory.editable)
        scaffold.comment(comment)


        // A null or unlisted type matches no branch and keeps only the common setup. Each branch
        // casts to its own subtype, so a view of another class throws.
        when (type) {
            "picture" -> {
                (scaffold as GalleryColumn).init(state, eavColumn, flexibleEditable)
            }
            "signature" -> {
                (scaffold as SignatureColumn).init(state)
            }
            "matrix" -> {
                scaffold.eavColumn(eavColumn)
                (scaffold as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "gps" -> {
                (scaffold as LocationColumn).init(flexibleEditable, eavColumn)
            }
            "integer" -> {
                (scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
            "decimal" -> {
                (scaffold as DecimalColumn).init()
            }
            "percentage" -> {
                (scaffold as PercentageColumn).init(eavColumn)
            }
            "time" -> {
                (scaffold as TimeColumn).time(content)
            }
            "date" -> {
                (scaffold as DateColumn).date(DateHelper.getDate(content))
            }
            "date_time" -> {
                (scaffold as DateTimeColumn).date(DateHelper.getDate(content))
            }
            "datasheet_aggregation" -> {
                (scaffold as DatasheetAggregationColumn).init(state, eavColumn)
            }
            "datasheet_filter", "multiple_datasheet_filter" ->
                (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
            "multiline_text" -> {
                val column = scaffold as MultilineColumn
                // Null content skips setting the text.
                content?.let { column.text(it) }
            }
            "lookup" ->
                (scaffold as LookupColumn).init(state, eavColumn)
            "drop_formula" -> {
                (scaffold as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            }
            "drop" -> {
                (scaffold as DropColumn).items(eavColumn.drops)
            }
            "multiple_drop" -> {
                (scaffold as MultipleDropColumn).items(eavColumn.drops)
            }
            "formula" -> {
                (scaffold as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            }
        }


        // Comes after all setters so this render's complete values are in place before the
        // component renders.
        scaffold.renderIfChanged()
        component.view()
    }
}
