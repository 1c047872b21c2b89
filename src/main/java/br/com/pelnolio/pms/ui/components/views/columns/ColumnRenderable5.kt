/*
 * Binds one column's data and callbacks onto the ColumnScaffold view that Anvil is rendering, then
 * adds setup chosen by the type string. Each call to view() reads Anvil.currentView() and uses it
 * as both a LinearLayoutComponent and a ColumnScaffold. It applies the common setters, dispatches
 * on type, and finally calls renderIfChanged and the component's own view(). The flexibleEditable
 * and activity are set inside BaseDSL.init, so they apply once per view, while every other setter
 * runs on each render pass.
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

class ColumnRenderable5(private val factory: ColumnFactory,
                        private val flexibleEditable: FlexibleEditable,
                        private val content: String?,
                        private val eavColumn: EavColumn,
                        private val title: String,
                        private val comment: String?,
                        private val type: String?,
                        private val state: AppState) : Anvil.Renderable {

    override fun view() {

        // The view under construction must be a LinearLayoutComponent that also implements
        // ColumnScaffold; otherwise either cast throws ClassCastException.
        val view: View = Anvil.currentView()
        val component = view as LinearLayoutComponent
        val scaffold = component as ColumnScaffold

        // Anvil runs an init block only the first time this view is rendered, so later renders
        // with a different flexibleEditable or activity do not update it here.
        BaseDSL.init {

            scaffold.flexibleEditable(flexibleEditable)
            // If the factory's activity reference was never set or has been cleared, the scaffold
            // is given no activity.
            factory.activity?.get()?.let {
                scaffold.activity(it)
            }
        }

        scaffold.content(content)
        // Null callbacks are skipped rather than passed, so a callback set on an earlier render
        // stays in place.
        factory.changeCallback?.let { changeCallback ->
            scaffold.onChange(changeCallback)
        }
        factory.commentCallback?.let { commentCallback ->
            scaffold.onComment(commentCallback)
        }
        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        // required is applied only when the column defines it; null leaves the scaffold's current
        // value.
        eavColumn.required?.let {
            scaffold.required(it)
        }
        scaffold.editable(factory.editable)
        scaffold.comment(comment)

        // Type-specific setup of the column view
        when (type) {
            "matrix" -> {
                // Each branch casts the scaffold to the class expected for that type, so a
                // mismatched view throws; a null or unlisted type skips type setup entirely.
                scaffold.eavColumn(eavColumn)
                val matrix = scaffold as MatrixColumn
                matrix.init(eavColumn, flexibleEditable)
            }
            "picture" -> {
                val picture = scaffold as GalleryColumn
                picture.init(state, eavColumn, flexibleEditable)
            }
            "formula" -> {
                val formula = scaffold as FormulaColumn
                // A missing formula or equation yields an empty equation string rather than null.
                formula.init(eavColumn.formula?.equation ?: "")
            }
            "drop" -> {
                val drop = scaffold as DropColumn
                drop.items(eavColumn.drops)
            }
            "drop_formula" -> {
                val dropFormula = scaffold as DropFormulaColumn
                dropFormula.init(state, eavColumn, flexibleEditable)
            }
            "multiple_drop" -> {
                val multipleDrop = scaffold as MultipleDropColumn
                multipleDrop.items(eavColumn.drops)
            }
            "decimal" -> {
                val decimal = scaffold as DecimalColumn
                decimal.init()
            }
            "integer" -> {
                val text = scaffold as TextColumn
                // Numeric keyboard that also accepts a minus sign, so a value such as -42 can be
                // entered.
                text.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
            "multiline_text" -> {
                val text = scaffold as MultilineColumn
                // Text is pushed only when content is non-null; otherwise the existing text is
                // left as is.
                content?.let { text.text(it) }
            }
            "lookup" -> {
                val lookup = scaffold as LookupColumn
                lookup.init(state, eavColumn)
            }
            "datasheet_aggregation" -> {
                val datasheet = scaffold as DatasheetAggregationColumn
                datasheet.init(state, eavColumn)
            }
            "multiple_datasheet_filter", "datasheet_filter" -> {
                val dataSheetGroup = scaffold as DataSheetFilterGroupColumn
                dataSheetGroup.init(eavColumn)
            }
            "date_time" -> {
                val dateTime = scaffold as DateTimeColumn
                // The content string is turned into a date by DateHelper before being handed to
                // the column.
                dateTime.date(DateHelper.getDate(content))
            }
            "date" -> {
                val date = scaffold as DateColumn
                date.date(DateHelper.getDate(content))
            }
            "time" -> {
                val time = scaffold as TimeColumn
                time.time(content)
            }
            "gps" -> {
                val loc = scaffold as LocationColumn
                loc.init(flexibleEditable, eavColumn)
            }
            "signature" -> {
                val signature = scaffold as SignatureColumn
                signature.init(state)
            }
            "percentage" -> {
                val loc = scaffold as PercentageColumn
                loc.init(eavColumn)
            }
        }

        // Runs after all setters and type setup so it sees this pass's values; component.view()
        // then renders the component's children.
        scaffold.renderIfChanged()
        component.view()
    }
}
