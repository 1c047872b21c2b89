/*
 * Renders one form column on each Anvil pass, handing its one-time wiring to a ColumnScaffoldSetup
 * Runnable passed to BaseDSL.init. Every pass then sets content, callbacks, metadata, title,
 * required flag, editability and comment on the scaffold. After that, a type-specific branch casts
 * to the matching column subclass before the scaffold and component render.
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
 * factory and flexibleEditable are internal so ColumnScaffoldSetup can read them through its owner
 * reference; type must match the current view's concrete class or the casts below fail.
 */
class ColumnFactoryRenderable(internal val factory: ColumnFactory,
                                     internal val flexibleEditable: FlexibleEditable,
                                     private val content: String?,
                                     private val eavColumn: EavColumn,
                                     private val title: String,
                                     private val comment: String?,
                                     private val type: String,
                                     private val state: AppState,
                                    ): Anvil.Renderable {

    /**
     * The current view is expected to be both a LinearLayoutComponent and a ColumnScaffold.
     */
    override fun view() {
        val component = Anvil.currentView<View>() as LinearLayoutComponent
        val view = component as ColumnScaffold
        // Applied only on the first render of this view
        BaseDSL.init(ColumnScaffoldSetup(view, this))
        view.content(content)
        // A null callback skips the setter, leaving the view's existing callback in place.
        factory.changeCallback?.let { view.onChange(it) }
        factory.commentCallback?.let { view.onComment(it) }
        view.eavColumn(eavColumn)
        view.title(title)
        eavColumn.required?.let { view.required(it) }
        view.editable(factory.editable)
        view.comment(comment)
        // Unknown types get no extra setup; a known type on the wrong view class throws
        // ClassCastException.
        when (type) {
            "datasheet_filter",
            "multiple_datasheet_filter" -> (view as DataSheetFilterGroupColumn).init(eavColumn)
            "drop" -> (view as DropColumn).items(eavColumn.drops)
            "multiple_drop" -> (view as MultipleDropColumn).items(eavColumn.drops)
            "multiline_text" -> (view as MultilineColumn).let { column ->
                if (content != null) {
                    column.text(content)
                }
            }
            "integer" -> (view as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
            "matrix" -> {
                view.eavColumn(eavColumn)
                (view as MatrixColumn).init(eavColumn, flexibleEditable)
            }
            "lookup" -> (view as LookupColumn).init(state, eavColumn)
            "percentage" -> (view as PercentageColumn).init(eavColumn)
            "formula" -> (view as FormulaColumn).init(eavColumn.formula?.equation ?: "")
            "picture" -> (view as GalleryColumn).init(state, eavColumn, flexibleEditable)
            "datasheet_aggregation" -> (view as DatasheetAggregationColumn).init(state, eavColumn)
            "time" -> (view as TimeColumn).time(content)
            "date_time" -> (view as DateTimeColumn).date(DateHelper.getDate(content))
            "date" -> (view as DateColumn).date(DateHelper.getDate(content))
            "drop_formula" -> (view as DropFormulaColumn).init(state, eavColumn, flexibleEditable)
            "decimal" -> (view as DecimalColumn).init()
            "gps" -> (view as LocationColumn).init(flexibleEditable, eavColumn)
            "signature" -> (view as SignatureColumn).init(state)
        }
        // Placed after every setter so it covers this pass's values, and before the component
        // renders itself.
        view.renderIfChanged()
        component.view()
    }
}
