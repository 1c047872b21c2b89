/*
 * Draws a step-progress header with Anvil inside a relative layout: a back arrow, a thin divider,
 * a one-line title, a badge showing "current/max" step text, a close button and a bottom line. The
 * children are positioned against each other through the shared generated ids. The builder-style
 * setters store the title, step numbers, badge items and callbacks, and view() reads them on every
 * render. Clicks go to the weakly held activity, to updateSectionCallback, or to badgeCallback
 * with the picked item's id. Each of these is a nullable call, so a click does nothing until the
 * matching setter has supplied it.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.SiblingBadge
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TopStepBar(context: Context) : RelativeLayoutComponent(context) {

    // Ids come from View.generateViewId once per process and are shared by every bar, so each
    // instance's relative rules resolve against its own children that carry these ids.
    companion object {
        val backStepButtonId = generateViewId()
        val bottomLineId = generateViewId()
        val arrowTitleDividerId = generateViewId()
        val titleViewId = generateViewId()
        val stepViewId = generateViewId()
        val closeButtonId = generateViewId()
        val siblingBadgeId = generateViewId()
    }

    var title: String? = null
    // Treated as one-based: the back button regards step 1 as the first section.
    var currentStep = 1
    var maxStep = 1
    // Held weakly so the bar does not keep the activity alive; once it is collected, back and
    // close clicks do nothing.
    private var activity: WeakReference<ReactiveActivity>? = null
    var updateSectionCallback: ((Int) -> Unit)? = null
    private var clickableBadge: Boolean = false
    private var optionsList: List<MenuPickItem> = emptyList()
    private var badgeCallback: ((Int) -> Unit)? = null

    // Child order sets the drawing order only; relative rules refer to ids, so the title can point
    // at the badge even though the badge is added after it.
    override fun view() {
        renderBackStepButton()
        renderDividerArrowTitle()
        renderTitleView()
        renderStepsView()
        renderCloseButton()
        renderBottomLine()
    }

    private fun renderBackStepButton() {
        linearLayout {
            id(backStepButtonId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            alignParentLeft()
            gravity(Gravity.CENTER)
            padding(context.dp(R.dimen.padding_default))
            imageView {
                size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
                backgroundResource(R.drawable.ic_arrow_back_24)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
            }
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // Goes back one section, or leaves the screen when on the first one
                    val nextSection = (currentStep - 1).absoluteValue
                    // With currentStep 3 the callback gets 2; with 1 the value is 0 and the
                    // activity handles back. With 0, abs(-1) gives 1, so the callback is invoked
                    // with 1.
                    if (nextSection != 0) {
                        updateSectionCallback?.invoke(nextSection)
                    } else {
                        activity?.get()?.onBackPressed()
                    }
                }
            }
        }
    }

    private fun renderDividerArrowTitle() {
        view {
            id(arrowTitleDividerId)
            // A one-dip-wide line matched to the back button's top, bottom and right edges, so it
            // sits along the button's right border.
            size(context.dp(R.dimen.border_one_dip), MATCH_PARENT)
            alignTop(backStepButtonId)
            alignBottom(backStepButtonId)
            alignRight(backStepButtonId)
        }
    }

    private fun renderTitleView() {
        textView {
            id(titleViewId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            toRightOf(arrowTitleDividerId)
            // Squeezed between the divider and the badge; with one line and an end ellipsis, a
            // long title is cut off instead of overlapping the badge.
            toLeftOf(siblingBadgeId)
            gravity(Gravity.CENTER_VERTICAL)
            alignTop(backStepButtonId)
            alignBottom(backStepButtonId)
            padding(context.dp(R.dimen.padding_default), 0)
            text(title)
            textColor(context.color(R.color.font_basic))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    // For currentStep 2 and maxStep 5 this builds "2/5", with bold on range [0,1) ("2") and the
    // details colour on [1,3) ("/5").
    private fun getSpannableStepText(): SpannableString {
        val stepString = currentStep.toString()
        val fullStep = "$stepString/$maxStep"

        val spannableString = SpannableString(fullStep)

        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, stepString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color = context.color(R.color.font_more_details)
        spannableString.setSpan(ForegroundColorSpan(color), stepString.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    private fun renderCloseButton() {
        linearLayout {
            id(closeButtonId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            alignParentRight()
            gravity(Gravity.CENTER)
            padding(context.dp(R.dimen.padding_default))
            // Shown only while currentStep is positive.
            visibility(currentStep > 0)
            imageView {
                size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
                backgroundResource(R.drawable.ic_clear)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
            }
            init {
                Anvil.currentView<View>().setOnClickListener {
                    activity?.get()?.onBackPressed()
                }
            }
        }
    }

    private fun renderBottomLine() {
        view {
            id(bottomLineId)
            size(MATCH_PARENT, context.dp(R.dimen.border_one_dip))
            // Spans the full width directly under the back button, which sets the bar's row
            // height.
            below(backStepButtonId)
            backgroundColor(context.color(R.color.divider_default))
        }
    }

    fun title(title: String?) {
        this.title = this.title change title
    }

    fun currentStep(currentStep: Int) {
        this.currentStep = this.currentStep change currentStep
    }

    fun maxStepSection(maxStep: Int) {
        this.maxStep = this.maxStep change maxStep
    }

    // Stored as given, without going through change like the state setters.
    fun activity(activity: WeakReference<ReactiveActivity>?) {
        this.activity = activity
    }

    fun updateSectionCallback(updateSectionCallback: (Int) -> Unit) {
        this.updateSectionCallback = updateSectionCallback
    }

    fun clickableBadge(isStepBarClickable: Boolean) {
        this.clickableBadge = this.clickableBadge change isStepBarClickable
    }

    fun optionsList(optionsList: List<MenuPickItem>) {
        this.optionsList = this.optionsList change optionsList
    }

    fun badgeCallback(badgeCallback: ((Int) -> Unit)?) {
        this.badgeCallback = badgeCallback
    }

    private fun renderStepsView() {
        // The badge's properties are pushed on each render, then renderIfChanged is called last so
        // it sees all the new values.
        v(SiblingBadge::class.java) {
            val badge = Anvil.currentView<SiblingBadge>()
            id(siblingBadgeId)
            toLeftOf(stepViewId)
            centerVertical()
            centerInParent()
            // The badge receives only the plain "current/max" text of the spannable.
            badge.content(getSpannableStepText().toString())
            badge.siblingList(optionsList)
            badge.title(badge.getString(R.string.all_sections))
            badge.onClickBadge {
                badgeCallback?.invoke(it.id)
            }
            badge.clickableBadge(clickableBadge)
            badge.renderIfChanged()
        }
    }
}
