/*
 * Configures one column row while Anvil renders it. The view Anvil is currently building is used
 * both as a LinearLayoutComponent and as a ColumnScaffold. Shared settings go in first: record,
 * content, callbacks, column definition, title, required, editable and comment. Then the type
 * string picks one subtype-specific setup, and only after that does the scaffold get
 * renderIfChanged and the component draw itself.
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

internal class ColumnRenderable22(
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
        // Both casts throw ClassCastException unless the current Anvil view is a
        // LinearLayoutComponent that also implements ColumnScaffold.
        val component = Anvil.currentView<View>() as LinearLayoutComponent
        val scaffold = component as ColumnScaffold

        // Anvil runs an init block only when the view is first created, so the record and activity
        // are bound once rather than on every render.
        BaseDSL.init(Runnable {
            scaffold.flexibleEditable(flexibleEditable)

            factory.activity?.get()?.let {
                scaffold.activity(it)
            }
        })

        scaffold.content(content)
        // Null callbacks on the factory are skipped, so the scaffold's previous handler is not
        // cleared.
        factory.changeCallback?.let {
            scaffold.onChange(it)
        }
        factory.commentCallback?.let {
            scaffold.onComment(it)
        }
        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        eavColumn.required?.let {
            scaffold.required(it)
        }
        scaffold.editable(factory.editable)

        scaffold.comment(comment)

        // Each branch casts to the subtype named by the type string, so a mismatch throws
        // ClassCastException, and unlisted types get only the shared setup. For integer,
        // TYPE_CLASS_NUMBER (2) or TYPE_NUMBER_FLAG_SIGNED (4096) gives 4098, a keyboard for
        // signed whole numbers.
        when (type) {
            "multiline_text" -> content?.let { (scaffold as MultilineColumn).text(it) }
            "lookup" -> (scaffold as LookupColumn).init(state, eavColumn)
            "matrix" -> {
                scaffold.eavColumn(eavColumn)
                (scaffold as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "percentage" -> (scaffold as PercentageColumn).init(eavColumn)
            "formula" -> (scaffold as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            "multiple_drop" -> (scaffold as MultipleDropColumn).items(eavColumn.drops)
            "picture" -> (scaffold as GalleryColumn).init(state, eavColumn, flexibleEditable)
            "date_time" -> (scaffold as DateTimeColumn).date(DateHelper.getDate(content))
            "date" -> (scaffold as DateColumn).date(DateHelper.getDate(content))
            "time" -> (scaffold as TimeColumn).time(content)
            "signature" -> (scaffold as SignatureColumn).init(state)
            "gps" -> (scaffold as LocationColumn).init(flexibleEditable, eavColumn)
            "drop" -> (scaffold as DropColumn).items(eavColumn.drops)
            "decimal" -> (scaffold as DecimalColumn).init()
            "drop_formula" -> (scaffold as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            "integer" -> (scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            "multiple_datasheet_filter", "datasheet_filter" -> (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
            "datasheet_aggregation" -> (scaffold as DatasheetAggregationColumn).init(state, eavColumn)
        }

        // Comes after every setter and type-specific init, so it sees the complete configuration
        // before component.view() renders.
        scaffold.renderIfChanged()

        component.view()
    }

}
