/*
 * Binds one column's data to the current Anvil view on each render. It treats that view as a
 * LinearLayoutComponent and a ColumnScaffold, attaching the editable record and activity only
 * inside BaseDSL.init. It then reapplies the shared column settings every pass. A string type
 * selects a subclass-specific setup step, and rendering of the scaffold and component follows
 * last.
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

/**
 * Carries one column's values so view() can reapply them each render; type has to agree with the
 * view's concrete class, because each branch casts directly.
 */
class ColumnFactoryHighOrderColumn16(private val factory: ColumnFactory,
                                     private val flexibleEditable: FlexibleEditable,
                                     private val content: String?,
                                     private val eavColumn: EavColumn,
                                     private val title: String,
                                     private val comment: String?,
                                     private val type: String,
                                     private val state: AppState,
                                    ): Anvil.Renderable {

    override fun view() {
        val component = Anvil.currentView<View>() as LinearLayoutComponent
        val view = component as ColumnScaffold
        // Applied only on the first render of this view
        BaseDSL.init {
            view.flexibleEditable(flexibleEditable)

            // A missing reference or a null get() leaves the activity unset, and this one-time
            // block gives no second chance on later renders.
            val activity = factory.activity?.get()
            if (activity != null) {
                view.activity(activity)
            }
        }
        view.content(content)
        // Absent factory callbacks skip the setter rather than clearing a callback already on the
        // view.
        factory.changeCallback?.let { view.onChange(it) }
        factory.commentCallback?.let { view.onComment(it) }
        view.eavColumn(eavColumn)
        view.title(title)
        eavColumn.required?.let { view.required(it) }
        view.editable(factory.editable)
        view.comment(comment)
        // Types not listed get no extra setup; a listed type on a mismatched view throws
        // ClassCastException.
        when (type) {
            "datasheet_filter",
            "multiple_datasheet_filter" -> (view as DataSheetFilterGroupColumn).init(eavColumn)
            "drop" -> (view as DropColumn).items(eavColumn.drops)
            "multiple_drop" -> (view as MultipleDropColumn).items(eavColumn.drops)
            "multiline_text" -> (view as MultilineColumn).let { column ->
                if (content != null) {
                    // Null content skips this call, so the column keeps the text it already shows.
                    column.text(content)
                }
            }
            "integer" -> (view as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            "matrix" -> {
                view.eavColumn(eavColumn)
                (view as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "lookup" -> (view as LookupColumn).init(state, eavColumn)
            "percentage" -> (view as PercentageColumn).init(eavColumn)
            "formula" -> (view as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            "picture" -> (view as GalleryColumn).init(state, eavColumn, flexibleEditable)
            "datasheet_aggregation" -> (view as DatasheetAggregationColumn).init(state, eavColumn)
            "time" -> (view as TimeColumn).time(content)
            "date_time" -> (view as DateTimeColumn).date(DateHelper.getDate(content))
            "date" -> (view as DateColumn).date(DateHelper.getDate(content))
            "drop_formula" -> (view as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            "decimal" -> (view as DecimalColumn).init()
            "gps" -> (view as LocationColumn).init(flexibleEditable, eavColumn)
            "signature" -> (view as SignatureColumn).init(state)
        }
        // Called only after all setters so it sees this pass's values, then the component renders
        // its own layout.
        view.renderIfChanged()
        component.view()
    }
}
