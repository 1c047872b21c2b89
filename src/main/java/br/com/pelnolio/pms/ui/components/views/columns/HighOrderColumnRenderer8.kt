/*
 * Same rendering path as the other renderer: the current Anvil view is treated as a
 * LinearLayoutComponent and a ColumnScaffold at once. Common settings come first, then a branch
 * chosen by the type string sets up the concrete column, and only then are renderIfChanged and the
 * component's view() called. Every input comes from the constructor, so each render pass applies
 * the same values.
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

class HighOrderColumnRenderer8(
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
		val component = Anvil.currentView<View>() as LinearLayoutComponent

		val scaffold = component as ColumnScaffold

		// This block runs only when Anvil first creates the view. The activity is bound only if
		// the factory's reference exists and still returns one.
		BaseDSL.init(Runnable{
			scaffold.flexibleEditable(flexibleEditable)
			val activityRef = factory.activity
			if (activityRef != null) {
				val activity = activityRef.get()
				if (activity != null) {
					scaffold.activity(activity)
				}
			}
		})

		scaffold.content(content)
		val onChange = factory.changeCallback
		if (onChange != null) {
			scaffold.onChange(onChange)
		}
		val onComment = factory.commentCallback
		if (onComment != null) {
			scaffold.onComment(onComment)
		}
		scaffold.eavColumn(eavColumn)
		scaffold.title(title)

		// The required flag is applied only when the column defines it; a null leaves the
		// scaffold's required setter uncalled.
		val required = eavColumn.required
		if (required != null) {
			scaffold.required(required)
		}

		scaffold.editable(factory.editable)
		scaffold.comment(comment)

		// Unknown type strings skip every branch. For "formula", a column with no formula passes
		// an empty equation rather than null. For "multiline_text", null content leaves the text
		// unset.
		when (type) {
			"multiline_text" -> {
				val column = scaffold as MultilineColumn
				if (content != null) {
					column.text(content)
				}
			}
			"multiple_drop" -> {
				(scaffold as MultipleDropColumn).items(eavColumn.drops)
			}
			"gps" -> {
				val column = scaffold as LocationColumn
				column.init(flexibleEditable, eavColumn)
			}
			"matrix" -> {
				scaffold.eavColumn(eavColumn)
				val column = scaffold as MatrixColumn
				column.init(eavColumn, flexibleEditable)
			}
			"lookup" -> {
				val column = scaffold as LookupColumn
				column.init(state, eavColumn)
			}
			"picture" -> {
				val column = scaffold as GalleryColumn
				column.init(state, eavColumn, flexibleEditable)
			}
			"signature" -> {
				val column = scaffold as SignatureColumn
				column.init(state)
			}
			"drop_formula" -> {
				val column = scaffold as DropFormulaColumn
				column.init(state, eavColumn, flexibleEditable)
			}
			"drop" -> {
				(scaffold as DropColumn).items(eavColumn.drops)
			}
			"decimal" -> {
				val column = scaffold as DecimalColumn
				column.init()
			}
			"integer" -> {
				(scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
			}
			"formula" -> {
				(scaffold as FormulaColumn).init(eavColumn.formula?.equation ?: "")
			}
			"datasheet_aggregation" -> {
				val column = scaffold as DatasheetAggregationColumn
				column.init(state, eavColumn)
			}
			"datasheet_filter",
			"multiple_datasheet_filter" -> {
				(scaffold as DataSheetFilterGroupColumn).init(eavColumn)
			}
			"percentage" -> {
				val column = scaffold as PercentageColumn
				column.init(eavColumn)
			}
			"date_time" -> {
				(scaffold as DateTimeColumn).date(DateHelper.getDate(content))
			}
			"date" -> {
				(scaffold as DateColumn).date(DateHelper.getDate(content))
			}
			"time" -> {
				(scaffold as TimeColumn).time(content)
			}
		}

		// Runs after all setters above, so it sees every value set during this pass before the
		// child views are built by component.view().
		scaffold.renderIfChanged()

		component.view()
	}
}
