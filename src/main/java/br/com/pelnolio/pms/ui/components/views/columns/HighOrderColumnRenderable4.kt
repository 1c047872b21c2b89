/*
 * Configures and draws a single typed column of a record form under Anvil. The current view is
 * cast to the column scaffold and given its content, callbacks, definition, title, required flag,
 * editability and comment. The type string then specialises it, followed by a conditional
 * re-render and the component's own view pass.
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

class HighOrderColumnRenderable4(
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
       // This throws ClassCastException unless Anvil is currently building a LinearLayoutComponent
       // that is also a ColumnScaffold.
       val component = Anvil.currentView() as LinearLayoutComponent
       (component as ColumnScaffold).apply {
           // Anvil executes this block only when the view is first created, so later renders do
           // not rebind the record or activity.
           BaseDSL.init {
               flexibleEditable(flexibleEditable)
               factory.activity?.get()?.let { activity(it) }
           }

           content(content)
           factory.changeCallback?.let { onChange(it) }
           factory.commentCallback?.let { onComment(it) }
           eavColumn(eavColumn)
           title(title)
           eavColumn.required?.let { required(it) }
           editable(factory.editable)
           comment(comment)

           // Each branch casts to the subclass for its type and throws on a mismatch, while a type
           // with no branch keeps only the shared settings. For example, a formula column with no
           // formula object is initialised with an empty equation.
           when (type) {
               "multiple_datasheet_filter",
               "datasheet_filter" -> (this as DataSheetFilterGroupColumn).init(eavColumn)

               "multiline_text" -> {
                   with(this as MultilineColumn) {
                       val txt = content
                       // Null content leaves the multiline text unset instead of clearing it.
                       if (txt != null) text(txt)
                   }
               }

               "lookup" -> (this as LookupColumn).init(state, eavColumn)

               "matrix" -> {
                   // The definition is set again right before the matrix initialisation, which
                   // receives the same column and record.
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

           // This is called last so that it compares against the fully configured scaffold.
           renderIfChanged()
       }
       component.view()
    }
}
