/*
 * Renders one form column with Anvil. The current view is cast to a LinearLayoutComponent that is
 * also a ColumnScaffold. It is given content, callbacks, column, title, required flag, editability
 * and comment, then the setup for its type string. A one-time init runnable supplies the editable
 * record and activity. Finally the scaffold redraws only on change, and the component renders its
 * own children.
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

class HighOrderColumn14(
    internal val factory: ColumnFactory,
    internal val flexibleEditable: FlexibleEditable,
    private val content: String?,
    private val eavColumn: EavColumn,
    private val title: String,
    private val comment: String,
    private val type: String,
    private val state: AppState
) : Anvil.Renderable {

    override fun view() {
        // The view Anvil is currently rendering must be both a LinearLayoutComponent and a
        // ColumnScaffold, or these casts throw ClassCastException.
        val component = Anvil.currentView<View>() as LinearLayoutComponent
        val scaffold = component as ColumnScaffold
        // Anvil's init runs the runnable once when the view is created, not on later renders, so
        // the record and activity bind once.
        BaseDSL.init(HighOrderColumn14Runnable(scaffold, this))
        scaffold.content(content)
        // Only callbacks the factory actually holds are passed on; null ones leave the scaffold's
        // current callbacks in place.
        factory.changeCallback?.let { scaffold.onChange(it) }
        factory.commentCallback?.let { scaffold.onComment(it) }
        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        // When required is null the call is skipped and the previous required flag stays.
        eavColumn.required?.let { scaffold.required(it) }
        scaffold.editable(factory.editable)
        // The dispatch below adds setup per type. For example, "decimal" calls
        // DecimalColumn.init(), while an unlisted type string receives just the shared setters
        // above.
        scaffold.comment(comment)
        // the scaffold is the column subtype matching the type
        when (type) {
            "datasheet_filter", "multiple_datasheet_filter" -> {
                (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
            }

            "multiline_text" -> {
                val column = scaffold as MultilineColumn
                // With null content the existing multiline text is kept, not cleared.
                content?.let { column.text(it) }
            }

            "integer" -> {
                (scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }

            "decimal" -> {
                (scaffold as DecimalColumn).init()
            }

            "gps" -> {
                (scaffold as LocationColumn).init(flexibleEditable, eavColumn)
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

            "lookup" -> {
                (scaffold as LookupColumn).init(state, eavColumn)
            }

            "signature" -> {
                (scaffold as SignatureColumn).init(state)
            }

            "picture" -> {
                (scaffold as GalleryColumn).init(state, eavColumn, flexibleEditable)
            }

            "percentage" -> {
                (scaffold as PercentageColumn).init(eavColumn)
            }

            "drop" -> {
                (scaffold as DropColumn).items(eavColumn.drops)
            }

            "multiple_drop" -> {
                (scaffold as MultipleDropColumn).items(eavColumn.drops)
            }

            "drop_formula" -> {
                (scaffold as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            }

            "formula" -> {
                (scaffold as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            }

            "datasheet_aggregation" -> {
                (scaffold as DatasheetAggregationColumn).init(state, eavColumn)
            }

            "matrix" -> {
                scaffold.eavColumn(eavColumn)
                (scaffold as MatrixColumn).init(eavColumn, flexibleEditable)
            }
        }

        // Placed after all setters so the change check compares this render's values;
        // component.view() then draws the component's own content.
        scaffold.renderIfChanged()
        component.view()
    }

}
