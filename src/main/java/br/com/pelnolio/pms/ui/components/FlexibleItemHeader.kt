/*
 * Builds a header card with Anvil: a padded background, an optional tappable "details" pill at the
 * top end, three one-line texts stacked one under another, and a HeaderBanner at the bottom. The
 * title, callback and status values come from BaseFlexibleItemHeader, and view() reads them again
 * on each render. The children are placed relative to each other through the shared ids. Title
 * sits beside the pill, then heading two, subtitle and banner each sit below the one before. The
 * only state kept here is whether the banner's second badge is shown.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.flexibleItem.BaseFlexibleItemHeader
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class FlexibleItemHeader(context: Context) : BaseFlexibleItemHeader(context) {

    // Generated once per process and shared by every header instance; they only have to be
    // distinct among one header's children for the below/toLeftOf rules to resolve.
    companion object {
        val titleId = View.generateViewId()
        val headingTwoId = View.generateViewId()
        val subTitleId = View.generateViewId()
        val detailsButtonId = View.generateViewId()
    }

    // Starts true, so the badge is shown until it is turned off; renderBanner reads it on every
    // render.
    private var secondBadgeVisibility: Boolean = true

    override fun view() {
        padding(context.dp(R.dimen.padding_medium))
        backgroundColor(context.color(R.color.background_primary))

        // A header without a callback gets no details pill at all.
        if (detailsCallback != null) renderDetailsButton()

        renderTitle()
        renderHeadingTwo()
        renderSubtitle()
        renderBanner()
    }

    private fun renderDetailsButton() {
        linearLayout {
            id(detailsButtonId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            orientation(LinearLayout.HORIZONTAL)
            alignParentTop()
            alignParentEnd()
            gravity(Gravity.CENTER)
            padding(
                context.dp(R.dimen.padding_xx_default),
                context.dp(R.dimen.padding_x_small)
            )
            backgroundResource(R.drawable.background_status)
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.pastel_light_blue)))

            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                margin(context.dp(R.dimen.margin_small), 0)
                text(this@FlexibleItemHeader.getString(R.string.details))
                textSize(context.sp(R.dimen.body_text_size))
                textColor(context.color(R.color.details_badge))
                ellipsize(TextUtils.TruncateAt.END)
                Font.fontWeight(context, FontWeight.W500)
            }
            imageView {
                margin(context.dp(R.dimen.margin_x_small), 0, 0, 0)
                size(context.dp(R.dimen.icon_xx_tiny), context.dp(R.dimen.icon_xx_tiny))
                backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.details_badge)))
            }

            // Anvil runs init only when the view is created, but the listener reads
            // detailsCallback at click time, so a callback set later still takes effect.
            init {
                Anvil.currentView<View>().setOnClickListener { detailsCallback?.invoke() }
            }
        }
    }

    // Applies the shared one-line, ellipsized defaults first and the caller's properties last, so
    // anything the caller sets, such as the subtitle's margin, overrides the default.
    private fun defaultTextView(properties: (() -> Unit)? = null) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_tiny))
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)

            properties?.invoke()
        }
    }

    private fun renderTitle() {
        defaultTextView {
            id(titleId)
            alignParentTop()
            // Keeps the title from running under the details pill at the top end.
            toLeftOf(detailsButtonId)
            text(title)
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_basic))
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderHeadingTwo() {
        defaultTextView {
            id(headingTwoId)
            below(titleId)
            text(headingTwo)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.text_dark_grey))
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    private fun renderSubtitle() {
        defaultTextView {
            // Keeps the tiny margin on three sides but uses a larger bottom margin to set the
            // subtitle apart from the banner.
            margin(
                context.dp(R.dimen.margin_tiny),
                context.dp(R.dimen.margin_tiny),
                context.dp(R.dimen.margin_tiny),
                context.dp(R.dimen.margin_default)
            )
            id(subTitleId)
            below(headingTwoId)
            text(subtitle)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)
        }
    }

    private fun renderBanner() {
        // Out-of-scope items take precedence over revised ones
        val secondBadge = when {
            !scopedStatus -> "extra"
            revisedStatus -> "revised"
            else -> null
        }

        v(HeaderBanner::class.java) {
            Anvil.currentView<HeaderBanner>().apply {
                margin(0, context.dp(R.dimen.margin_xx_default), 0, 0)
                below(subTitleId)

                leftString(templateName)
                // Icon and right string are set only when non-null, so a null leaves whatever
                // value the banner already holds.
                disciplineIcon?.let { leftIcon(it) }
                stageStatus?.let { rightString(it) }
                // When hidden, the banner is given no badge value, which clears any previous one.
                secondBadge(if (secondBadgeVisibility) secondBadge else null)
                background(R.drawable.border_two_dp)
            }.renderIfChanged()
        }
    }

    // Passes the old value first to change and stores its result; the banner picks it up the next
    // time view() renders.
    fun secondBadgeVisibility(secondBadgeVisibility: Boolean) {
        this.secondBadgeVisibility = change(this.secondBadgeVisibility, secondBadgeVisibility)
    }
}
