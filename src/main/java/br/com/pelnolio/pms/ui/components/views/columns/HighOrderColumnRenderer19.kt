/*
 * Sets up the column view that Anvil is rendering from one field's data. It treats the current
 * view as both a LinearLayoutComponent and a ColumnScaffold and binds the editable and activity
 * once in an init block. On every render it then passes in content, callbacks, column metadata,
 * title, required flag, editability and comment. The type string picks a setup step for that
 * subtype, and last the scaffold and component render.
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
 * Every input is a constructor val, so changed field data needs a new renderer instance.
 */
class HighOrderColumnRenderer19(val factory: ColumnFactory, val flexibleEditable: FlexibleEditable, val content: String?, val eavColumn: EavColumn, val title: String, val comment: String?, val type: String?, val state: AppState ) : Anvil.Renderable {
    override fun view() {
        val view: View = Anvil.currentView()
        // Both casts expect the current view to be a LinearLayoutComponent that also implements
        // ColumnScaffold; any other view throws ClassCastException.
        val component = view as LinearLayoutComponent
        val scaffold = component as ColumnScaffold
        // Anvil runs an init block only when the view is first created, so these two bindings are
        // not repeated on re-render.
        BaseDSL.init {
            scaffold.flexibleEditable(flexibleEditable)
            // The activity is bound only when the factory's holder and the object it returns are
            // both non-null.
            factory.activity?.get()?.let {
                scaffold.activity(it)
            }
        }

        scaffold.content(content)
        // A null callback in the factory is never passed to the scaffold.
        factory.changeCallback?.let {
            scaffold.onChange(it)
        }
        factory.commentCallback?.let {
            scaffold.onComment(it)
        }

        scaffold.eavColumn(eavColumn)
        scaffold.title(title)
        // A null required flag skips this call.
        eavColumn.required?.let {
            scaffold.required(it)
        }

        scaffold.editable(factory.editable)
        scaffold.comment(comment)


        // A null or unlisted type matches no branch, so only the common setup above applies. Each
        // branch casts to the subtype its type needs, so a mismatched view throws. Integer ORs a
        // number class with a signed flag, so a minus sign is allowed, and formula passes "" when
        // no equation exists.
        when (type) {
            "picture" -> {
                (scaffold as GalleryColumn).init(state, eavColumn, flexibleEditable)
            }
            "signature" -> {
                (scaffold as SignatureColumn).init(state)
            }
            "matrix" -> {
                scaffold.eavColumn(eavColumn)
                (scaffold as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "gps" -> {
                (scaffold as LocationColumn).init(flexibleEditable, eavColumn)
            }
            "integer" -> {
                (scaffold as TextColumn).inputType(
                    InputType.TYPE_CLASS_NUMBER
                            or InputType.TYPE_NUMBER_FLAG_SIGNED
                )
            }
            "decimal" -> {
                (scaffold as DecimalColumn).init()

            }
            "percentage" -> {
                (scaffold as PercentageColumn).init(eavColumn)
            }
            "time" -> {
                (scaffold as TimeColumn).time(content)
            }
            "date" -> {
                (scaffold as DateColumn).date(DateHelper.getDate(content))
            }
            "date_time" -> {
                (scaffold as DateTimeColumn).date(DateHelper.getDate(content))
            }
            "datasheet_aggregation" -> {
                (scaffold as DatasheetAggregationColumn).init(state, eavColumn)
            }
            "datasheet_filter", "multiple_datasheet_filter" ->
                (scaffold as DataSheetFilterGroupColumn).init(eavColumn)
            "multiline_text" -> {
                val column = scaffold as MultilineColumn
                // Null content skips setting the text.
                content?.let { column.text(it) }
            }
            "lookup" ->
                (scaffold as LookupColumn).init(state, eavColumn)
            "drop_formula" -> {
                (scaffold as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            }
            "drop" -> {
                (scaffold as DropColumn).items(eavColumn.drops)
            }
            "multiple_drop" -> {
                (scaffold as MultipleDropColumn).items(eavColumn.drops)
            }
            "formula" -> {
                (scaffold as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            }
        }


        // Comes after every setter so it sees this render's full set of values, and then the
        // component renders.
        scaffold.renderIfChanged()
        component.view()
    }
}
