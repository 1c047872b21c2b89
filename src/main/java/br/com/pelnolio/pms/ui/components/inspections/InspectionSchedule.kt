/*
 * Renders the inspection scheduling step: a date picker, a "responsible" heading and an employee
 * drop-down, built only once an inspection has been set. Edits from either control copy the
 * inspection with the changed field, store the copy and send it to ActionCreator.instance.update.
 * The employee list is read from application state on the first build and reused after that.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.DateComponent
import br.com.pelnolio.pms.ui.components.StepFrame
import br.com.pelnolio.pms.ui.components.views.autocomplete.DropEmployeeField
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Inspect
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.text
import trikita.anvil.DSL.*

class InspectionSchedule(context: Context) : StepFrame(context) {
	private var employees: List<Employee>? = null
	private var activity: WeakReference<ReactiveActivity>? = null
	private var inspection: Inspect? = null

	override fun content() {
		// Copy the property into a local so the null check below allows a smart cast. While it is
		// null, the frame renders nothing.
		val inspection = this.inspection

		if (inspection != null) {
			size(MATCH, WRAP)
			orientation(VERTICAL)
			padding(0, context.dp(R.dimen.margin_xx_medium), 0, 0)

			buildInspectionDate(inspection)
			buildTitle(getString(R.string.responsible))
			buildEmployeesColumn(inspection)
		}
	}

	private fun buildTitle(title: String) {
		textView {
			size(MATCH, WRAP)
			padding(context.dp(R.dimen.padding_default))
			text(title)
			textColor(context.color(R.color.font_basic))
			textSize(context.sp(R.dimen.subheading_text_size))

			Font.fontWeight(context, FontWeight.W500)
		}
	}

	private fun buildEmployeesColumn(inspection: Inspect) {
		// Fetched only while the cached list is null, so a non-null result is reused on every
		// later render.
		employees = employees ?: DpmsApplication.redukt.state.responsiblesForInspection()

		v(DropEmployeeField::class.java) {
			val field: DropEmployeeField = Anvil.currentView()

			size(MATCH, field.context.dp(R.dimen.schedule_filter_field_height))
			field.shouldSelectAllOnFocus(shouldSelectAllOnFocus = true)
			field.editable(true)
			field.hintText(field.context.getString(R.string.select_responsible))

			employees?.let {
				field.items(it.toMutableList())
			}

			// A null responsibleId becomes 0, so with no responsible set the field is filled only
			// if an employee has id 0. With responsibleId 7, it shows employee 7's fullName, or ""
			// if that name is null.
			employees
					?.find { it.id == (inspection.responsibleId ?: 0) }
					?.let {
						field.content(it.fullName ?: "")
					}

			// Selections that are not an Employee are ignored. The copy is made from the
			// inspection passed to this render pass.
			field.onIndexSelected { _, item ->
				if (item is Employee) {
					updateInspection(
							inspection.copy(
									responsibleId = item.id
							)
					)
				}
			}

			field.renderIfChanged()
		}
	}

	// Keeps the edited inspection locally first, then dispatches it, so the next render reflects
	// the same value that was sent.
	internal fun updateInspection(inspection: Inspect) {
		this.inspection = inspection
		ActionCreator.instance.update(inspection)
	}

	fun inspection(inspection: Inspect) {
		this.inspection = change(this.inspection, inspection)
	}

	fun activity(activity: ReactiveActivity) {
		this.activity = change(this.activity, WeakReference(activity))
	}

	private fun buildInspectionDate(inspection: Inspect) {
		v(DateComponent::class.java) {
			val component: DateComponent = Anvil.currentView()

			component.title(
					component.getString(R.string.inspection_date)
			)

			// A null date from the picker makes toDate yield null, which clears inspectDate.
			component.onSetDateCallback {
				updateInspection(
						inspection.copy(inspectDate = it?.toDate())
				)
			}

			inspection.inspectDate?.let {
				component.date(it.toLocalDate())
			}
		}
	}
}
