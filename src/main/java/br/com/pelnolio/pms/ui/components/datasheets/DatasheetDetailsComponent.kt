/*
 * Fills the general section of a details review for a flexible record with three centred one-line
 * texts: its ID, its item number, and its template's category and title joined by a bullet.
 * renderGeneralContent overrides a hook of BaseDetailsReview and draws on the component set up
 * there. The first two lines share the title size, basic colour and weight 500. The third uses the
 * smaller subtitle size and the alternate colour.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.Gravity

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetDetailsComponent(context: Context) : BaseDetailsReview(context) {
    override fun renderGeneralContent(flexible: FlexibleEditable) {
        backgroundColor(context.color(R.color.background_primary))

        textView {
            size(MATCH, WRAP)
            gravity(Gravity.CENTER)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
            // Only this first text has a top margin. The next two start at zero, so the spacing
            // between them comes from the bottom margins.
            margin(0, context.dp(R.dimen.margin_medium), 0, context.dp(R.dimen.margin_xx_default))
            text("ID ${TextFormatter.getNumber(context, flexible.id)}")
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }

        textView {
            size(MATCH, WRAP)
            gravity(Gravity.CENTER)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
            margin(0, 0, 0, context.dp(R.dimen.margin_xx_default))
            text("${context.getString(R.string.item)} ${TextFormatter.getNumber(context, flexible.number)}")
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }

        textView {
            size(MATCH, WRAP)
            gravity(Gravity.CENTER)
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_alternate))
            margin(0, 0, 0, context.dp(R.dimen.margin_medium))
            text("$datasheetCategory • $datasheetName")
            maxLines(1)
        }
    }

    // Reads the inherited flexible rather than the parameter. A null flexible, template or
    // description gives "", and the third line then begins with " • ".
    private val datasheetCategory get() = flexible?.eavTemplate?.getDatasheetCategoryDescription() ?: ""

    private val datasheetName get() = flexible?.eavTemplate?.title ?: ""
}
