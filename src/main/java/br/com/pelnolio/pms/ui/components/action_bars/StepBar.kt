/*
 * Draws the title area of a top action bar as a one-line text label on the left and a centered
 * SiblingBadge that shows a step counter, holds a list of menu items and reports clicks by item
 * id. The setters store each value through change from TopActionBar, and renderTitle reads those
 * fields whenever Anvil renders. The stepBar function at the end mounts the bar inside an Anvil
 * layout.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.LinearLayout
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.SiblingBadge
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class StepBar(context: Context) : TopActionBar(context) {

    /**
     * Both counts start at 1, so a bar with neither setter called shows "1/1".
     */
    private var position: Int = 1
    private var numberOfSteps: Int = 1

    internal var clickableBadge: Boolean = false
    internal var optionsList: List<MenuPickItem> = emptyList()
    internal var badgeCallback: ((Int) -> Unit)? = null

    override fun renderTitle(title: String?) {
        DSL.relativeLayout {
            DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
            DSL.orientation(LinearLayout.HORIZONTAL)
            BaseDSL.toRightOf(TopActionBar.leftMenuItemId)
            // Fits the title area between the left and right menu items, whose ids come from
            // TopActionBar.
            BaseDSL.toLeftOf(TopActionBar.rightMenuItemId)
            BaseDSL.centerVertical()
            BaseDSL.margin(
                context.dp(R.dimen.margin_default),
                0,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default)
            )
            DSL.textView {
                DSL.id(positionLabelId)
                DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
                BaseDSL.centerVertical()
                BaseDSL.alignParentLeft()
                Font.fontWeight(context, FontWeight.W500)
                BaseDSL.text(title)
                BaseDSL.textSize(context.sp(R.dimen.title_text_size))
                DSL.textColor(context.color(style.textColor))
                DSL.ellipsize(TextUtils.TruncateAt.END)
                DSL.maxLines(1)
            }
            DSL.v(SiblingBadge::class.java) {
                val badge = Anvil.currentView<SiblingBadge>()
                DSL.id(siblingBadgeId)
                DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
                BaseDSL.centerInParent()
                badge.content(boldStepTitle().toString())
                badge.siblingList(optionsList)
                badge.title(badge.getString(R.string.all_sections))
                // The lambda reads badgeCallback when the click happens, not when the bar renders,
                // so a callback set later is still used, and a null callback makes the click do
                // nothing.
                badge.onClickBadge { badgeCallback?.invoke(it.id) }
                badge.clickableBadge(clickableBadge)

                badge.renderIfChanged()
            }
        }
    }

    // "position/numberOfSteps" with the position in bold and the rest in a muted color
    internal fun boldStepTitle(): SpannableString {
        // The string length of position, not a fixed 1, marks where the bold part ends. For
        // position 3 of 10 the text is "3/10", bold covers index 0 to 1 and the muted color covers
        // 1 to 4. For position 12 of 15, bold covers 0 to 2.
        val firstWord = position.toString()
        val title = SpannableString("$firstWord/$numberOfSteps")
        title.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            firstWord.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val color = context.color(R.color.font_more_details)
        title.setSpan(
            ForegroundColorSpan(color),
            firstWord.length,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return title
    }

    fun position(position: Int) {
        this.position = change(this.position, position)
    }

    fun numberOfSteps(numberOfSteps: Int) {
        this.numberOfSteps = change(this.numberOfSteps, numberOfSteps)
    }

    fun clickableBadge(isStepBarClickable: Boolean) {
        clickableBadge = change(clickableBadge, isStepBarClickable)
    }

    fun optionsList(optionsList: List<MenuPickItem>) {
        this.optionsList = change(this.optionsList, optionsList)
    }

    fun badgeCallback(badgeCallback: ((Int) -> Unit)?) {
        this.badgeCallback = change(this.badgeCallback, badgeCallback)
    }

    companion object {
        /**
         * These ids are generated once for the whole process, so every StepBar shares them.
         */
        val positionLabelId: Int = RelativeLayout.generateViewId()
        val siblingBadgeId: Int = RelativeLayout.generateViewId()
    }
}


/**
 * func runs with StepBar as its receiver, so callers set position, numberOfSteps and the other
 * values inside it. It is handed to highOrderComponent before being passed to DSL.v.
 */
fun stepBar(func: StepBar.() -> Unit) {
    DSL.v(StepBar::class.java, highOrderComponent(func))
}
