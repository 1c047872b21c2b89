/*
 * Abstract Anvil layout for a detail screen: a full-size vertical column with a subclass-built
 * action bar above a panel that holds a collapsible header and a subclass-built drawer. Subclasses
 * fill the protected heading, comment, badge and banner fields and implement the four abstract
 * hooks. view() reads those fields each time it runs. Any field left null drops its piece of the
 * header. onClickFlexibleDrawer flips expandedDrawer and re-renders, which hides the header and
 * darkens the panel behind the drawer.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

abstract class FlexibleDetails(context: Context)
    : ReactiveLinearComponent(context) {

    protected var headingOne: String? = null
    protected var headingTwo: String? = null
    protected var headingThree: String? = null
    protected var comments: String? = null
    protected var contentBadges: List<BadgePayload>? = null
    protected var bannerIcon: Int? = null
    protected var bannerContent: String? = null
    protected var bannerStatus: String? = null
    protected var bannerStatusColor: Int? = null

    var activity: ReactiveActivity? = null
        protected set
    var expandedDrawer = false
        protected set

    companion object {
        /**
         * Held in the companion object, so one id is generated and shared by every FlexibleDetails
         * instance.
         */
        val headerId = LinearLayout.generateViewId()
    }

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        orientation(LinearLayout.VERTICAL)
        backgroundColor(context.color(R.color.background_primary))
        buildActionBar()
        linearLayout {
            orientation(LinearLayout.VERTICAL)
            // The panel uses the dark background while the drawer is expanded and the secondary
            // background otherwise.
            when (expandedDrawer) {
                false -> backgroundColor(context.color(R.color.background_secondary))
                true -> backgroundColor(context.color(R.color.background_dark))
            }

            header()
            renderDrawer()
        }

    }

    private fun header() {
        linearLayout {
            id(headerId)
            // The header is hidden whenever the drawer is expanded, which leaves the panel to the
            // drawer.
            visibility(!expandedDrawer)
            orientation(LinearLayout.VERTICAL)
            val padding = context.dp(R.dimen.padding_medium)
            padding(padding, context.dp(R.dimen.margin_large))
            backgroundColor(context.color(R.color.background_primary))

            // buildContent runs before any heading, so whatever the subclass adds appears above
            // them.
            buildContent()

            // A relative layout lets the first heading align to the left while rightTitleContent
            // adds views to the same row.
            relativeLayout {
                headingOne?.run {
                    renderHeadingOne(this)
                }

                rightTitleContent()
            }

            headingTwo?.run {
                renderHeading(this)
            }

            headingThree?.run {
                // The third heading and the comments are skipped when empty as well as when null,
                // while the second heading renders even when it is an empty string.
                if (length > 0) {
                    renderHeading(this) {
                        textColor(context.color(R.color.font_more_details))
                    }
                }
            }

            renderBanner()

            contentBadges?.run {
                renderBadges(this)
            }

            // When comments exist, a smaller "comments" label is drawn first and the comment text
            // follows as a normal heading.
            comments?.run {
                if (length > 0) {
                    renderHeading(context.getString(R.string.comments)) {
                        textSize(context.sp(R.dimen.body_text_size))
                        textColor(context.color(R.color.font_more_details))
                    }
                    renderHeading(this)
                }
            }
        }
    }

    abstract fun buildActionBar()
    abstract fun buildContent()
    abstract fun rightTitleContent()
    abstract fun renderDrawer()

    private fun renderHeadingOne(heading: String) {
        renderHeading(heading) {
            alignParentLeft()
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    // Shared text style for every header line: one line, cut with an ellipsis at the end.
    private fun renderHeading(text: String, properties: (() -> Unit)? = null) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
            text(text)
            textSize(context.sp(R.dimen.subheading_text_size))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.font_alternate))
            // The caller's properties run last, so they override the default size, padding, text
            // size and color set above.
            properties?.invoke()
        }
    }

    fun onClickFlexibleDrawer() {
        expandedDrawer = !expandedDrawer
        // Re-render so that view() applies the new drawer state to the header visibility and the
        // panel background.
        render()
    }

    // Public way to set activity, whose property setter is protected.
    fun activity(activity: ReactiveActivity?) {
        this.activity = activity
    }

    private fun renderBadges(contentBadges: List<BadgePayload>) {
        // The block runs inside the BadgeList that Anvil places here and hands it the current
        // badge list.
        v(BadgeList::class.java, Anvil.Renderable {
            (Anvil.currentView<BadgeList>()).apply {
                backgroundColor(context.color(R.color.background_primary))
                content(contentBadges)
            }
        })
    }

    private fun renderBanner() {
        v(HeaderBanner::class.java, Anvil.Renderable {
            (Anvil.currentView<HeaderBanner>()).apply {
                margin(0, context.dp(R.dimen.margin_xx_medium))
                // Each banner field that is null skips its setter; renderIfChanged is called only
                // after all banner values have been applied.
                bannerIcon?.run { leftIcon(this) }
                bannerContent?.run { leftString(this) }
                bannerStatus?.run { rightString(this) }
                bannerStatusColor?.run { rightIconColor(this) }
                background(R.drawable.border_two_dp)
                renderIfChanged()
            }
        })
    }
}
