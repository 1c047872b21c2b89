/*
 * Renders one ProgressBar as a single row of three weighted cells: a partly bold actual/total
 * label, a horizontal bar and the percentage text. The amounts are formatted by DecimalHelper with
 * the unit appended or, when the hour flag is set, as hours and minutes through toHoursAndMinutes.
 * The flag is plain state set through isHourProgressBar and read by renderContent, so it has to be
 * set before a render for the label to use the hour format.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.models.extensions.toHoursAndMinutes
import br.com.pelnolio.pms.ui.components.views.HorizontalProgressBar
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*
import kotlin.math.roundToInt

class ProgressBarDetailedComponent(context: Context) : BaseProgressBarComponent(context) {

    /**
     * This defaults to false, so unless isHourProgressBar is called the label shows decimal values
     * followed by the unit.
     */
    private var isHourProgressBar: Boolean = false

    override fun renderContent(progressBar: ProgressBar) {
        val appState = DpmsApplication.redukt.state

        var actual = DecimalHelper.format(appState, progressBar.actual) + progressBar.unit
        var adjust = " / " + DecimalHelper.format(appState, progressBar.total) + progressBar.unit

        // In hour mode the separator moves into actual and no unit is appended. The bold span
        // below then covers the amount plus " / ", and only the total stays regular.
        if (isHourProgressBar) {
            actual = progressBar.actual.toHoursAndMinutes("000") + " / "
            adjust = progressBar.total.toHoursAndMinutes("000")
        }

        // Only the leading (actual) part of the text is bold
        val partlyBoldedText = SpannableString(actual + adjust)
        // The span runs from 0 to actual.length. For example, if actual is "3kg" and adjust is " /
        // 10kg", only the first three characters are bold.
        partlyBoldedText.setSpan(StyleSpan(Typeface.BOLD), 0, actual.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView {
            // A zero width with a weight lets the three cells share the parent's width in the
            // ratio 0.30 : 0.25 : 0.10.
            size(0, WRAP)
            weight(0.30f)
            textSize(context.sp(textSize))
            text(partlyBoldedText)
            textColor(context.color(R.color.font_basic))
            ellipsize(TextUtils.TruncateAt.END)
        }

        val actualProgress = progress.roundToInt()

        v(HorizontalProgressBar::class.java) {
            size(0, context.dp(R.dimen.height_detailed_progress_bar))
            weight(0.25f)
            padding(context.dp(R.dimen.padding_x_small), context.dp(R.dimen.padding_xx_default))

            // Past 100% the bar wraps around and switches to the overflow drawable
            progress(if (actualProgress > 100) actualProgress%100 else actualProgress)

            // The drawable choice matches ProgressBarComponent: over 100 gives overflow, exactly 0
            // gives plain, and anything else gives completing. For example, 130 draws 30 on the
            // overflow drawable.
            when {
                actualProgress > 100 -> progressDrawable(context.getDrawable(R.drawable.progress_bar_overflow))
                actualProgress == 0   -> progressDrawable(context.getDrawable(R.drawable.progress_bar))
                else                  -> progressDrawable(context.getDrawable(R.drawable.progress_bar_completing))
            }
        }

        textView {
            size(0, WRAP)
            weight(0.10f)
            textSize(context.sp(textSize))
            text(progressBar.progressAsPercentageString)
            gravity(Gravity.CENTER_HORIZONTAL)

            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_alternate))
        }
    }

    /**
     * Only stores the flag. The label picks up the new value on the next renderContent call.
     */
    fun isHourProgressBar(isHourProgressBar: Boolean) {
        this.isHourProgressBar = isHourProgressBar
    }
}
