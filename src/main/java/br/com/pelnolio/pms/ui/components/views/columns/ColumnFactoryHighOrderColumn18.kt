/*
 * Configures an already-created form column view from an EAV column definition each time Anvil
 * renders it. view() treats the current Anvil view as a ColumnScaffold, binds one-time values
 * through ColumnFactoryHighOrderColumn18Lambda1, then sets content, callbacks, title, required
 * flag, editability and comment. The type string then picks a scaffold subclass and its own setup,
 * using the shared AppState, EavColumn and FlexibleEditable. Last, the scaffold re-renders and its
 * children are drawn.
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

class ColumnFactoryHighOrderColumn18(
        val factory: ColumnFactory, val flexibleEditable: FlexibleEditable, val content: kotlin.String?, val eavColumn: EavColumn, val title: kotlin.String, val comment: kotlin.String?, val type: kotlin.String, val state: AppState) : Anvil.Renderable {
    override fun view() {
        // Read once here: inside the scaffold's with blocks, the bare name would be the
        // scaffold's own nullable property.
        val eavColumn = this.eavColumn
        val component = Anvil.currentView<LinearLayoutComponent>()
        // This cast and the casts in the when branches throw ClassCastException unless the view
        // built for this column is the subclass matching type; for example, "drop" needs a
        // DropColumn.
        val scaffold = component as ColumnScaffold

        // Anvil runs an init block only when the view is first created, so the editable and
        // activity are bound once, while the setters below run on every render.
        BaseDSL.init(ColumnFactoryHighOrderColumn18Lambda1(scaffold, this))

            scaffold.content(content)

            // A handler is registered only when the factory has one; a null callback leaves the
            // scaffold untouched.
            factory.changeCallback?.let { scaffold.onChange(it) }
            factory.commentCallback?.let { scaffold.onComment(it) }

            scaffold.eavColumn(eavColumn)

            scaffold.title(title)

            // A null required flag skips the call instead of passing false.
            eavColumn.required?.let{ scaffold.required(required = it) }

            scaffold.editable(factory.editable)

            scaffold.comment(comment)
        // Any type not listed falls through with only the common setup above.
        when (type) {
            "multiple_datasheet_filter",
            "datasheet_filter" -> {
            // Assumes dat-filter is multiple always

                    with(scaffold as DataSheetFilterGroupColumn){
                       init(eavColumn)
                    }

            }

            "multiline_text" -> {
                with(scaffold as MultilineColumn) {
                    content?.let { this.text(it) }

                }

            }
            "lookup" -> {
                with(scaffold as LookupColumn) {
                    init(state, eavColumn)
                }

            }
            "matrix" -> {
                scaffold.eavColumn(eavColumn)

                with(scaffold as MatrixColumn) {
                    init(eavColumn, flexibleEditable)
                }

            }
            "percentage" ->{
                with(scaffold as PercentageColumn) {
                    init(eavColumn)
                }

            }
            "formula" -> {
                with(scaffold as FormulaColumn) {
                    // A missing formula or equation gives init an empty string.
                    init(eavColumn.formula?.equation?:"")
                }

            }
            "multiple_drop" -> {
                with(scaffold as MultipleDropColumn) {
                    items(eavColumn.drops)
                }

            }
            "picture" -> {

                with(scaffold as GalleryColumn) {
                    init(state, eavColumn,flexible = flexibleEditable)
                }

            }
            "datasheet_aggregation" -> {
                with(scaffold as DatasheetAggregationColumn) {
                    init(state, eavColumn)
                }
            }
            "date_time" -> {
                with(scaffold as DateTimeColumn) {
                    // Date and date_time parse the raw content through DateHelper, while time
                    // receives the string unparsed.
                    date(DateHelper.getDate(content))
                }
            }
            "gps" ->{
                with(scaffold as LocationColumn) {
                    init(flexibleEditable, eavColumn)
                }
            }
            "date" -> {
                with(scaffold as DateColumn) {
                    date(DateHelper.getDate(content))
                }
            }
            "drop" -> {
                with(scaffold as DropColumn) {
                    items(eavColumn.drops)
                }
            }
            "time" -> {
                with(scaffold as TimeColumn) {
                    time(content)
                }
            }
            "signature"-> {
                with(scaffold as SignatureColumn) {
                    init(state)
                }
            }
            "decimal" -> {
                with(scaffold as DecimalColumn) {
                    init()
                }
            }
            "integer" -> {
                with(scaffold as TextColumn) {
                    // The number class with the signed flag allows a leading minus but no decimal
                    // point; decimal has its own column.
                    inputType( InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
            }
            "drop_formula" ->{
                with(scaffold as DropFormulaColumn) {
                    init(state, eavColumn,flexibleEditable = flexibleEditable)
                }
            }

        }

        // Runs after all setters so the render sees this pass's values; component.view() then
        // draws the children.
        scaffold.renderIfChanged()
        component.view()
    }

}
