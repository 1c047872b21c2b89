/*
 * Shows a read-only review of a Datasheet as a vertical block of title, ID, item-number and
 * category lines within BaseDetailsReview. renderGeneralContent casts the FlexibleEditable it
 * receives to Datasheet, so any other type fails with ClassCastException. Store updates pass
 * through hasChanged, which compares the held datasheet with the store entry of the same id.
 * onChanged then looks the flexible up in the state, repopulates it with DatasheetPopulator,
 * stores it through flexible(...) and calls renderIfChanged. datasheetReviewComponent mounts the
 * component from Anvil layouts.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetReviewComponent(context: Context) : BaseDetailsReview(context) {

    override fun isReview() = true

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        val datasheet = flexible as Datasheet
        DSL.linearLayout {
            DSL.orientation(LinearLayout.VERTICAL)
            BaseDSL.padding(context.dp(R.dimen.margin_large))

            generalInformation(datasheet)
        }
    }

    private fun generalInformation(datasheet: Datasheet) {
        DSL.textView {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            BaseDSL.textSize(context.sp(R.dimen.title_text_size))
            DSL.textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
            BaseDSL.margin(0, context.dp(R.dimen.padding_small))
            // Blank when the datasheet has no template or the template has no title.
            BaseDSL.text(datasheet.eavTemplate?.title.orEmpty())
            DSL.maxLines(1)
        }

        DSL.textView {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            BaseDSL.textSize(context.sp(R.dimen.subheading_text_size))
            DSL.textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)
            BaseDSL.margin(0, context.dp(R.dimen.padding_small))
            // The ID and item-number lines are both hidden for an id of 0 or below; with id 12
            // this shows "ID " followed by 12 formatted by TextFormatter.
            BaseDSL.visibility(datasheet.id > 0)
            BaseDSL.text("ID ${TextFormatter.getNumber(context, datasheet.id)}")
            DSL.maxLines(1)
        }

        DSL.textView {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            BaseDSL.textSize(context.sp(R.dimen.subheading_text_size))
            DSL.textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)
            BaseDSL.margin(0, context.dp(R.dimen.padding_small))
            BaseDSL.visibility(datasheet.id > 0)
            // Visibility follows id, not number, so a saved datasheet shows its number even when
            // that number is 0.
            BaseDSL.text(context.getString(R.string.item) + " " + TextFormatter.getNumber(context, datasheet.number))
            DSL.maxLines(1)
        }

        // Null when the template, its category or the description is missing; the category line is
        // then hidden.
        val descriptionCategory = datasheet.eavTemplate?.datasheetCategory?.description

        DSL.textView {
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            BaseDSL.textSize(context.sp(R.dimen.subheading_text_size))
            DSL.textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)
            BaseDSL.margin(0, context.dp(R.dimen.padding_small))
            BaseDSL.visibility(descriptionCategory != null)
            // With a null description this text would read "null", but the visibility call above
            // hides the view in that case.
            BaseDSL.text(context.getString(R.string.category) + ": " + descriptionCategory)
            DSL.maxLines(1)
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Without a Datasheet held, no store change triggers an update.
        val datasheet = flexible as? Datasheet ?: return false
        // Equality check against the store entry; a missing entry (null) also counts as a change.
        return newState.datasheets[datasheet.id] != datasheet
    }

    override fun onChanged(state: AppState) = updateContent(state.getFlexible(flexible), state)

    private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
        // A null lookup leaves the current content as it is.
        flexible ?: return
        // The cast throws if the looked-up flexible is not a Datasheet.
        val populated = DatasheetPopulator.populate(state, flexible as Datasheet)
        flexible(populated)
        renderIfChanged()
    }
}

/**
 * Mounts a DatasheetReviewComponent in the current Anvil layout, applying func through
 * highOrderComponent.
 */
fun datasheetReviewComponent(func: DatasheetReviewComponent.() -> Unit) {
    DSL.v(DatasheetReviewComponent::class.java, highOrderComponent(func))
}
