package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.EavColumnPopulator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.lang.ref.WeakReference

import trikita.anvil.DSL

/**
 * Binds ColumnType, Editable, and the UI.
 *
 * We don't need the ColumnType since we have it in the EavColumn, so we can just bind
 * the EavColumn to the UI, no need to bind and pass ColumnType as extra dependency.
 */
open class ColumnFactory (context: Context) : FrameLayoutComponent(context) {
    /**
     * Held weakly so this component does not keep the activity alive after it is destroyed.
     */
    internal var activity: WeakReference<ReactiveActivity>? = null
    /**
     * Stored only after EavColumnPopulator has filled it from the current app state (see
     * eavColumn()).
     */
    private var eavColumn: EavColumn? = null
    /**
     * Defaults to true, and its setter stores the value directly rather than through change.
     */
    internal var editable = true
    /**
     * Only the last callback set by onChange is kept; an earlier one is replaced.
     */
    internal var changeCallback: ((changedEavColumn: Any?) -> Unit)? = null
    internal var commentCallback: ((commentValue: String) -> Unit)? = null
    /**
     * Supplies the value and comment shown for the column; while it is null, highOrderColumn
     * renders nothing.
     */
    private var flexibleEditable: FlexibleEditable? = null

    /**
     * Anvil render pass: each call re-selects and re-renders the column view from the current
     * fields.
     */
    override fun view() {
        body()
    }

    private fun body() {
        val eavColumn = eavColumn

        // The column type's description picks the view class. A null column, a null type or an
        // unmatched description renders nothing. "integer" reuses TextColumn, and both datasheet
        // filter kinds share DataSheetFilterGroupColumn.
        when (eavColumn?.columnType?.description) {
            "string" -> highOrderColumn<TextColumn>()

            "signature" -> highOrderColumn<SignatureColumn>()

            "datasheet_filter", "multiple_datasheet_filter" -> highOrderColumn<DataSheetFilterGroupColumn>()

            "datasheet_aggregation" -> highOrderColumn<DatasheetAggregationColumn>()

            "date_time" -> highOrderColumn<DateTimeColumn>()

            "time" -> highOrderColumn<TimeColumn>()

            "date" -> highOrderColumn<DateColumn>()

            "drop" -> highOrderColumn<DropColumn>()

            "multiple_drop" -> highOrderColumn<MultipleDropColumn>()

            "drop_formula" -> highOrderColumn<DropFormulaColumn>()

            "boolean" -> highOrderColumn<BooleanColumn>()

            "integer" -> highOrderColumn<TextColumn>()

            "decimal" -> highOrderColumn<DecimalColumn>()

            "lookup" -> highOrderColumn<LookupColumn>()

            "matrix" -> highOrderColumn<MatrixColumn>()

            "formula" -> highOrderColumn<FormulaColumn>()

            "multiline_text" -> highOrderColumn<MultilineColumn>()

            "link" -> highOrderColumn<LinkColumn>()

            "picture" -> highOrderColumn<GalleryColumn>()

            "attachment" -> highOrderColumn<AttachmentColumn>()

            "percentage" -> highOrderColumn<PercentageColumn>()

            "gps" -> highOrderColumn<LocationColumn>()
        }
    }

    // Renders a column view of type T; nothing is rendered while the column, its title,
    // its column type or the flexible editable is missing.
    private inline fun <reified T : ColumnScaffold> highOrderColumn() {
        val column = eavColumn ?: return
        val title = column.title ?: return
        val columnType = (column.columnType ?: return).description
        val flexible = flexibleEditable ?: return
        // A missing value becomes an empty string, so every view receives non-null text.
        val textValue = flexible.getValueOrDefault(column)?.toString() ?: ""
        // The comment is looked up by the column's description text, not by its title.
        val fieldComment = flexible.getFlexibleComment(column.description.toString())
        // The global store's state is read on every render, so the view sees the latest state.
        val state: AppState = DpmsApplication.redukt.state

        // Anvil creates or reuses a view of class T and applies the renderable that carries all
        // gathered values.
        DSL.v(T::class.java, ColumnFactoryRenderable(this, flexible, textValue, column, title, fieldComment, columnType, state))
    }

    fun eavColumn(eavColumn: EavColumn) {
        // The column is re-populated from the current global state on every call, even when the
        // same column is passed again.
        this.eavColumn = change(this.eavColumn, initEavColumn(eavColumn))
    }

    private fun initEavColumn(eavColumn: EavColumn) : EavColumn
            = EavColumnPopulator.populate(DpmsApplication.redukt.state, eavColumn)

    fun editable(editable: Boolean) {
        this.editable = editable
    }

    fun activity(activity: ReactiveActivity) {
        // A new WeakReference is created on each call.
        this.activity = change(this.activity, WeakReference(activity))
    }

    fun onChange(callback: (changedEavColumn: Any?) -> Unit) {
        changeCallback = callback
    }

    fun onComment(callback: (commentColumn: String) -> Unit) {
        commentCallback = callback
    }

    /**
     * Null is accepted and simply suppresses rendering until a non-null editable is set.
     */
    fun flexibleEditable(flexibleEditable: FlexibleEditable?) {
        this.flexibleEditable = change(this.flexibleEditable, flexibleEditable)
    }
}
