/*
 * Configures and renders the column view that Anvil is currently drawing, from one EAV column's
 * data. view() first applies the setup every column shares. It then switches on the type string to
 * cast the scaffold to its concrete column class and pass it type-specific data. Rendering comes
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

class ColumnFactoryHighOrderColumn20(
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
        // This throws ClassCastException if the view Anvil is rendering is not a ColumnScaffold,
        // because this renderable only configures a view and never creates one.
        val scaffold: ColumnScaffold = Anvil.currentView<View>() as ColumnScaffold


        // Anvil runs init blocks only on a view's first render, so the model and activity are
        // bound once. The activity is skipped when the factory holds none or get() returns null.
        BaseDSL.init {
            scaffold.flexibleEditable(flexibleEditable)
            factory.activity?.get()?.let {
                scaffold.activity(it)
            }
        }

        scaffold.content(content)
        factory.changeCallback?.let {
            scaffold.onChange(it)
        }
        factory.commentCallback?.let {
            scaffold.onComment(it)
        }
        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        // A null required flag leaves the scaffold's existing setting as it is, just as a missing
        // callback above does.
        eavColumn.required?.let {
            scaffold.required(it)
        }
        scaffold.editable(factory.editable)
        scaffold.comment(comment)
        // Each branch casts to the class tied to that type, so a mismatch throws
        // ClassCastException. A null or unknown type reaches the empty else and gets only the
        // shared setup. A formula with no equation passes an empty string, and multiline_text with
        // null content makes no text call.
        when (type) {
            "integer"         ->
                (scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)

            "datasheet_aggregation" -> {
                (scaffold as DatasheetAggregationColumn).init(state, eavColumn)
            }
            "percentage" -> {
                (scaffold as PercentageColumn).init(eavColumn)
            }
            "picture"         -> (scaffold as GalleryColumn).init(state, eavColumn, flexibleEditable)
            "signature"       -> (scaffold as SignatureColumn).init(state)
            "date"            -> (scaffold as DateColumn).date(DateHelper.getDate(content))
            "date_time"       -> (scaffold as DateTimeColumn).date(DateHelper.getDate(content))
            "time"            -> (scaffold as TimeColumn).time(content)
            "drop"            -> (scaffold as DropColumn).items(eavColumn.drops)
            "matrix" -> {
                scaffold.eavColumn(eavColumn)
                (scaffold as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "lookup"          -> (scaffold as LookupColumn).init(state, eavColumn)
            "multiple_drop"   -> (scaffold as MultipleDropColumn).items(eavColumn.drops)
            "decimal"         -> (scaffold as DecimalColumn).init()
            "formula"         ->
                (scaffold as FormulaColumn).init(
                    eavColumn.formula?.equation ?: ""
                )
            "drop_formula"    -> (scaffold as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            "gps"             -> (scaffold as LocationColumn).init(flexibleEditable, eavColumn)
            "multiline_text"  -> content?.let { (scaffold as MultilineColumn).text(it) }
            "datasheet_filter", "multiple_datasheet_filter" -> (scaffold as DataSheetFilterGroupColumn).init(
                eavColumn
            )
            else              -> {
            }
        }
        // Rendering happens after all the settings above so that it sees them. The second cast
        // requires every scaffold to also be a LinearLayoutComponent.
        scaffold.renderIfChanged()
        (scaffold as LinearLayoutComponent).view()

    }

}
