/*
 * Configures one form column during an Anvil render pass. view() takes the view Anvil is building
 * and treats it as a ColumnScaffold. It then pushes the settings every column shares: record,
 * activity, value, callbacks, column metadata, title, required flag, editability and comment.
 * After those come the setup steps chosen by the type string. renderIfChanged is called only after
 * all the setters have run, and component.view() comes last.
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
 * Holds everything one column needs, so view() can be run again on every Anvil render; the factory
 * supplies the activity, callbacks and editable flag.
 */
class ColumnFactoryHighOrderColumn11(
    private val factory: ColumnFactory,
    private val flexibleEditable: FlexibleEditable,
    private val content: String?,
    private val eavColumn: EavColumn,
    private val title: String,
    private val comment: String?,
    private val type: String,
    private val state: AppState
) : Anvil.Renderable {
    override fun view() {
        // Read once here: inside the scaffold's apply/with blocks, the bare names would be the
        // scaffold's own nullable properties.
        val eavColumn = this.eavColumn
        val content = this.content
        val view: View = Anvil.currentView()
        // Throws ClassCastException unless the current view is a LinearLayoutComponent that is
        // also a ColumnScaffold; each type branch below casts again and fails the same way when
        // the scaffold subclass does not match the type string.
        val component = view as LinearLayoutComponent
        (component as ColumnScaffold).apply {

            // Anvil runs an init block only when the view is first created, so the record and
            // activity are bound once, not on every render.
            BaseDSL.init {
                flexibleEditable(flexibleEditable)
                // The activity comes through a reference that can yield null, and in that case no
                // activity is set.
                factory.activity?.get()?.let {
                    activity(it)
                }
            }

            content(content)
            // Each callback is attached only when the factory holds one.
            factory.changeCallback?.let {
                onChange(it)
            }

            factory.commentCallback?.let {
                onComment(it)
            }

            eavColumn(eavColumn)
            title(title)
            // A null required flag skips the call, leaving the scaffold's own value.
            eavColumn.required?.let {
                required(it)
            }
            editable(factory.editable)
            comment(comment)
            // Type-specific setup; unknown types keep the plain scaffold
            when (type) {
                "date" -> (this as DateColumn).date(DateHelper.getDate(content))
                "date_time" -> (this as DateTimeColumn).date(DateHelper.getDate(content))
                "time" -> (this as TimeColumn).time(content)
                "drop" -> (this as DropColumn).items(eavColumn.drops)
                "multiple_drop" -> (this as MultipleDropColumn).items(eavColumn.drops)
                "drop_formula" -> (this as DropFormulaColumn).init(
                    state,
                    eavColumn,
                    flexibleEditable
                )
                "lookup" -> (this as LookupColumn).init(state, eavColumn)
                "multiple_datasheet_filter", "datasheet_filter" -> (this as DataSheetFilterGroupColumn).init(
                    eavColumn
                )
                "formula" -> (this as FormulaColumn).init(
                    eavColumn.formula?.equation.orEmpty()
                )
                "gps" -> (this as LocationColumn).init(flexibleEditable, eavColumn)
                "datasheet_aggregation" -> (this as DatasheetAggregationColumn).init(
                    state,
                    eavColumn
                )
                "decimal" -> (this as DecimalColumn).init()
                "integer" -> (this as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
                "matrix" -> {
                    eavColumn(eavColumn)
                    (this as MatrixColumn).init(
                        eavColumn = eavColumn,
                        flexibleEditable = flexibleEditable
                    )
                }
                "signature" -> (this as SignatureColumn).init(state)
                "picture" -> (this as GalleryColumn).init(
                    state,
                    eavColumn,
                    flexibleEditable
                )
                "multiline_text" -> {
                    val column = this as MultilineColumn
                    // A null value never reaches text().
                    if (content != null) column.text(content)
                }
                "percentage" -> (this as PercentageColumn).init(eavColumn)
            }
        }.renderIfChanged()
        // Runs the component's own layout description after its properties are configured.
        component.view()
    }
}
