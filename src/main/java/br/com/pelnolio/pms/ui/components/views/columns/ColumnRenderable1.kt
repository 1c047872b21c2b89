/*
 * Binds one column's data onto the Anvil view being rendered, which must be a
 * LinearLayoutComponent that is also a ColumnScaffold. One-time setup goes through
 * ColumnRenderable1Runnable. Every render then pushes content, callbacks, metadata and editability
 * into the scaffold and applies setup chosen by the type string. Last, the scaffold refreshes and
 * the layout renders its children.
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

class ColumnRenderable1(
    val factory: ColumnFactory,
    val flexibleEditable: FlexibleEditable,
    val content: String?,
    val eavColumn: EavColumn,
    val title: String,
    val comment: String?,
    val type: String,
    val state: AppState
) : Anvil.Renderable {
    override fun view() {
        // Both casts throw ClassCastException unless the view being rendered is a
        // LinearLayoutComponent that also implements ColumnScaffold.
        val component = Anvil.currentView<View>() as LinearLayoutComponent
        val scaffold = component as ColumnScaffold
        // Anvil runs an init action only when the view is first created, so the flexible editable
        // and activity are handed over once rather than on every render.
        BaseDSL.init(ColumnRenderable1Runnable(scaffold, this@ColumnRenderable1))
        scaffold.content(content)
        // A callback is passed only when the factory has one, so a null callback skips the
        // onChange or onComment call.
        factory.changeCallback?.let { scaffold.onChange(it) }
        factory.commentCallback?.let { scaffold.onComment(it) }
        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        // A null required flag likewise skips the call.
        eavColumn.required?.let { scaffold.required(it) }
        scaffold.editable(factory.editable)
        scaffold.comment(comment)
        // Each branch casts the scaffold to the subclass for its type, so "drop" needs a
        // DropColumn and a mismatch throws. A type with no branch, such as plain text, gets only
        // the shared setup above.
        when (type) {
            "multiple_datasheet_filter", "datasheet_filter" -> {
                (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
            }
            "integer" -> {
                // The signed number keyboard lets values such as -5 be typed.
                val column = scaffold as TextColumn
                column.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
            "drop" -> {
                (scaffold as DropColumn).items(eavColumn.drops)
            }
            "multiple_drop" -> {
                (scaffold as MultipleDropColumn).items(eavColumn.drops)
            }
            "lookup" -> {
                (scaffold as LookupColumn).init(state, eavColumn)
            }
            "datasheet_aggregation" -> {
                val column = scaffold as DatasheetAggregationColumn
                column.init(state, eavColumn)
            }
            "multiline_text" -> {
                val column = scaffold as MultilineColumn
                // Null content leaves the multiline text as it was.
                content?.let { column.text(it) }
            }
            "formula" -> {
                val column = scaffold as FormulaColumn
                // A column with no formula gets an empty equation instead of null.
                column.init(eavColumn.formula?.equation ?: "")
            }
            "signature" -> {
                val column = scaffold as SignatureColumn
                column.init(state)
            }
            "picture" -> {
                val column = scaffold as GalleryColumn
                column.init(state, eavColumn, flexibleEditable)
            }
            "date_time" -> {
                val column = scaffold as DateTimeColumn
                column.date(DateHelper.getDate(content))
            }
            "date" -> {
                val column = scaffold as DateColumn
                column.date(DateHelper.getDate(content))
            }
            "time" -> {
                val column = scaffold as TimeColumn
                column.time(content)
            }
            "gps" -> {
                val column = scaffold as LocationColumn
                column.init(flexibleEditable, eavColumn)
            }
            "matrix" -> {
                // The column is set again here, just before the matrix init reads it.
                scaffold.eavColumn(eavColumn)
                val column = scaffold as MatrixColumn
                column.init(eavColumn, flexibleEditable)
            }
            "percentage" -> {
                val column = scaffold as PercentageColumn
                column.init(eavColumn)
            }
            "drop_formula" -> {
                val column = scaffold as DropFormulaColumn
                column.init(state, eavColumn, flexibleEditable)
            }
            "decimal" -> {
                val column = scaffold as DecimalColumn
                column.init()
            }
        }
        // This runs only after every setter above, so the scaffold sees this render's full values
        // when it decides whether to refresh. component.view() then renders the layout's children.
        scaffold.renderIfChanged()
        component.view()
    }
}
