/*
 * Draws a stacked planning-performance card for one ProgressBar with the Anvil DSL: a horizontal
 * bar on top, then a row with the actual/total amount at the start, a productivity badge in the
 * centre and the percentage text at the end. renderContent overrides the base-class hook. It takes
 * the bar percentage from the inherited progress value and the amounts from the model passed in.
 * Decimal values are formatted by DecimalHelper against the redukt state, which is read once per
 * render. getPFIconResource turns the productivity value into the badge icon.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.ui.components.views.HorizontalProgressBar
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*
import kotlin.math.roundToInt

class ProgressBarComponent(context: Context) : BaseProgressBarComponent(context) {

    override fun renderContent(progressBar: ProgressBar) {
        val appState = DpmsApplication.redukt.state
        val productivity = progressBar.productivity

        linearLayout {
            size(MATCH, MATCH)
            orientation(LinearLayout.VERTICAL)

            // The value is rounded so the wrap test and the drawable choice work on whole
            // percents. For example, 99.6 becomes 100 and stays on the completing drawable, not
            // the overflow one.
            val actualProgress = progress.roundToInt()

            v(HorizontalProgressBar::class.java) {
                size(MATCH, context.dp(R.dimen.height_progress_bar))
                margin(0, context.dp(R.dimen.padding_default))

                // Past 100% the bar wraps around and switches to the overflow drawable
                progress(if (actualProgress > 100) actualProgress%100 else actualProgress)

                // The drawable follows the rounded value: above 100 gives overflow, exactly 0
                // gives the plain bar, and any other value gives completing. For example, 150
                // draws 50 on the overflow drawable and 200 draws 0, also on overflow, while
                // exactly 100 stays full on the completing drawable.
                when {
                    actualProgress > 100 -> progressDrawable(context.getDrawable(R.drawable.progress_bar_overflow))
                    actualProgress == 0   -> progressDrawable(context.getDrawable(R.drawable.progress_bar))
                    else                  -> progressDrawable(context.getDrawable(R.drawable.progress_bar_completing))
                }
            }

            // Three children share this RelativeLayout: the amount text sits at the default start
            // position, the badge is centred horizontally and the percentage is aligned to the
            // parent end.
            relativeLayout {
                size(MATCH, MATCH)
                orientation(LinearLayout.HORIZONTAL)
                padding(context.dp(R.dimen.padding_medium), 0)

                linearLayout {
                    size(WRAP, WRAP)
                    orientation(LinearLayout.HORIZONTAL)
                    gravity(Gravity.CENTER)

                    textView {
                        size(WRAP, WRAP)
                        textSize(context.dp(R.dimen.body_text_size))
                        textColor(context.color(R.color.font_alternate))

                        // The amount reads as formatted actual, a slash, formatted total, a space
                        // and the unit. maxLines(2) with an end ellipsis limits how far a long
                        // unit can grow.
                        text(
                            "${DecimalHelper.format(appState, progressBar.actual)}/${
                            DecimalHelper.format(appState, progressBar.total)} ${progressBar.unit}"
                        )

                        Font.fontWeight(context, FontWeight.W500)
                        maxLines(2)
                        ellipsize(TextUtils.TruncateAt.END)
                    }
                }

                linearLayout {
                    size(WRAP, WRAP)
                    centerHorizontal()
                    orientation(LinearLayout.HORIZONTAL)
                    gravity(Gravity.CENTER)
                    padding(context.dp(R.dimen.padding_tiny))

                    backgroundResource(R.drawable.background_badge_pf)

                    imageView {
                        val size = context.dp(R.dimen.icon_xx_tiny)

                        size(size, context.dp(R.dimen.icon_xx_tiny))
                        padding(context.dp(R.dimen.margin_tiny), 0)

                        // The icon comes from getPFIconResource, based on the productivity read
                        // from the model at the start of the render.
                        backgroundResource(getPFIconResource(productivity))
                    }

                    textView {
                        size(WRAP, WRAP)
                        margin(context.dp(R.dimen.margin_tiny), 0)
                        textSize(context.dp(R.dimen.body_text_size))
                        textColor(context.color(R.color.font_alternate))
                        Font.fontWeight(context, FontWeight.W500)
                        text("${getString(R.string.productivity_factor_abbreviation)}: ${DecimalHelper.format(appState, productivity)}")
                    }
                }

                textView {
                    size(WRAP, WRAP)
                    textSize(context.dp(R.dimen.body_text_size))
                    textColor(context.color(R.color.font_alternate))
                    Font.fontWeight(context, FontWeight.W500)
                    // This text comes straight from the model, so it is not derived from the
                    // rounded value that drives the bar above.
                    text(progressBar.progressAsPercentageString)

                    alignParentEnd()
                }
            }
        }

    }

    /**
     * Picks the badge icon from a productivity value: above 1 gives dissatisfied, exactly 0.0
     * gives neutral, and anything else at or below 1, negatives included, gives satisfied. For
     * example, 1.2 gives dissatisfied, 0.8 gives satisfied and 0.0 gives neutral. NaN fails both
     * comparisons and falls through to neutral.
     */
    fun getPFIconResource(pf: Double): Int =
            when {
                pf > 1        -> R.drawable.ic_sentiment_dissatisfied_black_24dp
                pf <= 1 &&
                    pf != 0.0   -> R.drawable.ic_sentiment_satisfied_black_24dp
                else            -> R.drawable.ic_sentiment_neutral_black_24dp
            }

}
