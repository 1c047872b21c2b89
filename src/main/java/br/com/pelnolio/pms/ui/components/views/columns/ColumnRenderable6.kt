/*
 * Renders one form column into the ColumnScaffold that Anvil is currently building, configuring it
 * from the factory, the column metadata and the raw content, then specializing it by the type
 * string. view() reads Anvil.currentView() and uses it both as the LinearLayoutComponent whose own
 * view() finishes the pass and as the ColumnScaffold that receives all setters. The record and
 * activity are applied through an explicit Runnable passed to BaseDSL.init, which Anvil runs only
 * when the view is first created. Every remaining setter repeats on each pass, and type setup must
 * come before renderIfChanged.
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

class ColumnRenderable6(private val factory: ColumnFactory,
                        private val flexibleEditable: FlexibleEditable,
                        private val content: String?,
                        private val eavColumn: EavColumn,
                        private val title: String,
                        private val comment: String?,
                        private val type: String?,
                        private val state: AppState) : Anvil.Renderable {

    override fun view() {

        // Both casts assume the current Anvil view is a column component; a different view class
        // makes them throw.
        val view: View = Anvil.currentView()
        val component = view as LinearLayoutComponent
        val scaffold = component as ColumnScaffold

        // Anonymous Runnable form of the init block: it executes on the first render of this view
        // only, so flexibleEditable and activity are fixed from that render onward.
        BaseDSL.init(object : Runnable {
            override fun run() {
                scaffold.flexibleEditable(flexibleEditable)
                // The factory's activity reference may be absent or cleared, in which case no
                // activity is assigned.
                factory.activity?.get()?.let {
                    scaffold.activity(it)
                }
            }
        })

        scaffold.content(content)
        // Only present callbacks are assigned; a null factory callback does not clear one set
        // earlier.
        factory.changeCallback?.let { changeCallback ->
            scaffold.onChange(changeCallback)
        }
        factory.commentCallback?.let { commentCallback ->
            scaffold.onComment(commentCallback)
        }
        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        // A null required flag in the column metadata is ignored.
        eavColumn.required?.let {
            scaffold.required(it)
        }
        scaffold.editable(factory.editable)
        scaffold.comment(comment)

        // Type-specific setup of the column view
        when (type) {
            "matrix" -> {
                // Matrix repeats the eavColumn assignment, then initializes with the column and
                // record. If type is null or matches no branch, only the shared setup above
                // applies, and a view of the wrong class for a listed type fails its cast.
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
                // Without a formula or equation, init receives "".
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
                // Combined flags give numeric input with a sign, so values such as -7 can be
                // typed.
                text.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
            "multiline_text" -> {
                val text = scaffold as MultilineColumn
                // Null content leaves the multiline text untouched.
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
                // DateHelper converts the stored content string into a date; date and date_time
                // share this path while time receives the raw string.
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

        // Called last so the type-specific values above are included before the component renders
        // its children via view().
        scaffold.renderIfChanged()
        component.view()
    }
}
