/*
 * Shows the read-only general section of an inspection review: the template title, a request line,
 * the formatted inspect date and the responsible employee's name, each as a single-line text view.
 * The secondary lines read app state from DpmsApplication.redukt and are hidden when their value
 * is absent. On state updates, hasChanged compares this inspection's entry in the inspects map.
 * When that entry differs, onChanged repopulates the flexible from the new state and asks for a
 * re-render.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class InspectionReview(context: Context) : BaseDetailsReview(context) {
    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // The flexible must be an Inspect, because any other type makes this cast throw
        // ClassCastException.
        val inspection = flexible as Inspect

        linearLayout {
            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.margin_large))

            generalInformation(inspection)
        }
    }

    private fun generalInformation(inspection: Inspect) {
        val appState = DpmsApplication.redukt.state

        val modules = InspectionUIHelper.modules(context)

        val module = modules[inspection.inspectedType]

        // Present only when inspectedId is set; the leading dot lets it be appended straight after
        // the module segment.
        val id = inspection.inspectedId?.let {
            "・" + context.getString(R.string.item) + " " + inspection.getInspectedTitle(appState)
        }
        
        // Null when there is no inspect date, which hides the third text view.
        val date = inspection.inspectDate?.let {
            TextFormatter.format(it)
        }

        // Null when responsibleId matches no employee, or when that employee has no fullName;
        // either case hides the last text view.
        val responsible = DpmsApplication.redukt.state
            .employees[inspection.responsibleId]?.fullName

        textView {
            size(FILL, WRAP)

            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_alternate))
        
            margin(
                0,
                context.dp(R.dimen.margin_small),
                0,
                context.dp(R.dimen.margin_default)
            )

            // An inspection without an eavTemplate gets an empty title line instead of a hidden
            // one.
            BaseDSL.text(inspection.eavTemplate?.title ?: "")
            maxLines(1)
        }
        
        textView {
            size(FILL, WRAP)

            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_alternate))
        
            margin(
                0,
                context.dp(R.dimen.margin_small),
                0,
                context.dp(R.dimen.margin_default)
            )

            // This uses the same format as InspectionModuleField's summary, so requestId 42 with
            // module Pump and no inspectedId gives "<dpmsid> 42・Pump"; the line is hidden when
            // requestId is null.
            visibility(inspection.requestId != null)

            BaseDSL.text(
                "" +
                    "${context.getString(R.string.dpmsid)} ${inspection.requestId}" +
                    "${if (module == null) "" else "・$module"}" +
                    "${id ?: ""}"
            )
            maxLines(1)
        }

        textView {
            size(FILL, WRAP)

            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_alternate))
        
            margin(
                0,
                context.dp(R.dimen.margin_small),
                0,
                context.dp(R.dimen.margin_default)
            )

            visibility(date != null)

            BaseDSL.text(date)
            maxLines(1)
        }

        textView {
            size(FILL, WRAP)

            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_alternate))
        
            margin(
                0,
                context.dp(R.dimen.margin_small),
                0,
                context.dp(R.dimen.margin_default)
            )

            visibility(responsible != null)

            BaseDSL.text(responsible)
            maxLines(1)
        }
    }

    override fun isReview() = true

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Reports no change when the flexible is not an Inspect; otherwise it compares the old and
        // new entries for its id with !=, which uses equals.
        return (flexible as? Inspect)?.let { inspection ->
            newState.inspects[inspection.id] != oldState.inspects[inspection.id]
        } ?: false
    }

    // A null from getFlexible or from the safe cast is passed on as is, and updateContent ignores
    // it.
    override fun onChanged(state: AppState) {
        (state.getFlexible(flexible) as? Inspect).let { inspection ->
            updateContent(inspection, state)
        }
    }

    private fun updateContent(inspection: Inspect?, state: AppState) {
        inspection?.let {
            // Replaces the flexible with the inspection as populated by InspectPopulator from the
            // new state, then asks for a re-render.
            flexible(InspectPopulator.populate(state, it))
            renderIfChanged()
        }
    }
}
