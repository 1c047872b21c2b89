/*
 * Binds one EAV column's data to the column view Anvil is currently rendering, then renders it.
 * Shared settings come from the factory: change and comment callbacks, the editable flag and the
 * activity. Settings common to every column are applied first, then one setup step is picked by
 * the type string, and the view is rendered last, so that render sees every value set before it.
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

class ColumnRenderable(private val factory: ColumnFactory,
                       private val flexibleEditable: FlexibleEditable,
                       private val content: String?,
                       private val eavColumn: EavColumn,
                       private val title: String,
                       private val comment: String?,
                       private val type: String,
                       private val state: AppState) : Anvil.Renderable {
    override fun view() {
        // Read once here: inside the scaffold's apply block, the bare name would be the
        // scaffold's own mutable property.
        val content = this.content
        // The current view must be a ColumnScaffold subclass, or this cast throws
        // ClassCastException.
        val view = Anvil.currentView<LinearLayoutComponent>() as ColumnScaffold
        // Anvil runs init only on the first render of this view, so flexibleEditable and the
        // factory's activity, when it is still there, are bound once and later renders keep them.
        BaseDSL.init {
            view.flexibleEditable(flexibleEditable)
            factory.activity?.get()?.let { view.activity(it) }
        }

        // These setters run on every render, so later renders can update content, title, comment
        // and the editable flag.
        view.content(content)
        factory.changeCallback?.let { view.onChange(it) }
        factory.commentCallback?.let { view.onComment(it) }
        view.eavColumn(eavColumn)
        view.title(title)
        eavColumn.required?.let { view.required(it) }
        view.editable(factory.editable)
        view.comment(comment)

        // Each type string must match the view class created for it, or its cast throws. A type
        // not listed here gets only the common setup above.
        when (type) {
            "drop_formula" -> (view as DropFormulaColumn).init(state, eavColumn, flexibleEditable)

            "date_time" -> (view as DateTimeColumn).date(DateHelper.getDate(content))

            "time" -> (view as TimeColumn).time(content)

            "percentage" -> (view as PercentageColumn).init(eavColumn)

            "decimal" -> (view as DecimalColumn).init()

            "date" -> (view as DateColumn).date(DateHelper.getDate(content))

            "matrix" -> {
                view.eavColumn(this.eavColumn)
                (view as MatrixColumn).init(this.eavColumn, flexibleEditable)
            }

            "formula" -> (view as FormulaColumn).init(eavColumn.formula?.equation ?: "")

            "integer" -> (view as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)

            "multiple_drop" -> (view as MultipleDropColumn).items(eavColumn.drops)

            "drop" -> (view as DropColumn).items(eavColumn.drops)

            "picture" -> (view as GalleryColumn).init(state, eavColumn, flexibleEditable)

            "multiple_datasheet_filter",
            "datasheet_filter" -> (view as DataSheetFilterGroupColumn).init(eavColumn)

            "gps" -> (view as LocationColumn).init(flexibleEditable, eavColumn)

            "signature" -> (view as SignatureColumn).init(state)

            "lookup" -> (view as LookupColumn).init(state, eavColumn)

            "datasheet_aggregation" -> (view as DatasheetAggregationColumn).init(state, eavColumn)

            "multiline_text" -> {
                (view as MultilineColumn).apply {
                    // Null content leaves any text already shown unchanged.
                    if (content != null) text(content)
                }
            }
        }

        // This comes after all setup above, so the render uses the values just set.
        view.renderIfChanged()
        view.view()
    }
}
