/*
 * Lays out a header row in a relative layout: a tinted icon at the start, a text label to its
 * right, an optional second status badge, and right-side content. The right-side content defaults
 * to a StatusBadge aligned to the end. Setters store their values through change, except
 * background, which assigns directly, and view() reads them all on every render. Positioning
 * depends on the shared view ids, because the label anchors to the icon and the second badge
 * anchors to the default badge.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentEnd
import trikita.anvil.BaseDSL.alignParentStart
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.BaseDSL.toRightOf
import trikita.anvil.DSL

class HeaderBanner(context: Context) : RelativeLayoutComponent(context) {

   /**
    * These ids are generated once and are shared by every HeaderBanner instance; RelativeLayout
    * rules only resolve them among siblings in the same parent.
    */
   companion object {
       var leftIconId = RelativeLayout.generateViewId()
       var leftStringId = RelativeLayout.generateViewId()
       var badgeId = RelativeLayout.generateViewId()
   }

    private var leftString: String? = null
    private var rightString: String? = null
    private var prefixStatus: String? = null
    private var leftIcon = R.drawable.ic_pending_24dp
    private var rightIconColor: Int? = null
    /**
     * The default draws the badge that owns badgeId. A replacement set through rightContent that
     * gives no child badgeId leaves the second badge with no sibling to sit left of.
     */
    private var rightContent: () -> Unit = { defaultRightContent() }
    private var background = R.drawable.rounded_light_action_button
    private var secondBadge: String? = null

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        padding(context.dp(R.dimen.padding_xx_default))
        DSL.backgroundResource(background)

        DSL.imageView {
            DSL.id(leftIconId)
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            DSL.backgroundResource(leftIcon)
            DSL.backgroundTintList(ColorStateList.valueOf(color(context, R.color.icon_badge)))
            alignParentStart()
            centerVertical()
        }

        DSL.textView {
            DSL.id(leftStringId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_default), 0)
            toRightOf(leftIconId)
            text(leftString)
            DSL.textColor(color(context, R.color.font_alternate))
            centerVertical()
        }
        // RelativeLayout resolves anchors by view id rather than child order, so the second badge
        // can refer to badgeId before that badge is declared.
        renderSecondBadge()
        renderRightContent()
    }

    private fun renderRightContent() {
        rightContent()
    }

    fun leftString(content: String) {
        leftString = change(leftString, content)
    }

    fun rightString(content: String) {
        rightString = change(rightString, content)
    }

    fun prefixStatus(prefixStatus: String) {
        this.prefixStatus = change(this.prefixStatus, prefixStatus)
    }

    fun leftIcon(leftIcon: Int) {
        this.leftIcon = change(this.leftIcon, leftIcon)
    }

    fun rightIconColor(rightIconColor: Int) {
        this.rightIconColor = change(this.rightIconColor, rightIconColor)
    }

    fun rightContent(rightContent: () -> Unit) {
        this.rightContent = change(this.rightContent, rightContent)
    }

    /**
     * This setter assigns background directly, without going through change.
     */
    fun background(resource: Int) {
        this.background = resource
    }

    fun secondBadge(secondBadge: String?) {
        this.secondBadge = change(this.secondBadge, secondBadge)
    }

    private fun defaultRightContent() {
        DSL.v(StatusBadge::class.java) {
            val view = Anvil.currentView<StatusBadge>()
            DSL.id(badgeId)
            // rightIconColor is a mutable property, so it cannot be smart-cast and needs the
            // explicit non-null assertion. When it is null, statusColor is not called and the
            // badge keeps its own color.
            if (rightIconColor != null) {
                view.statusColor(rightIconColor!!)
            }
            view.status(rightString, prefixStatus)
            alignParentEnd()
        }
    }

    private fun renderSecondBadge() {
        DSL.v(StatusBadge::class.java) {
            val view = Anvil.currentView<StatusBadge>()
            // The badge is always created, but it is hidden whenever secondBadge is null or empty.
            DSL.visibility(!secondBadge.isNullOrEmpty())
            toLeftOf(badgeId)
            margin(view.context.dp(R.dimen.margin_xx_default), 0)
            view.status(secondBadge)
        }
    }

}
