/*
 * Draws the title area of a top action bar as a one-line title on the left, followed by a centered
 * BadgeComponent that shows a label, the upper-cased tagTitle and a tinted icon. tagTitle is
 * stored through change from TopActionBar, and renderTitle reads it during each Anvil render. The
 * taggedTopBar function at the end mounts the bar inside an Anvil layout.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class TaggedTopBar(context: Context) : TopActionBar(context) {

    /**
     * Starts empty, so the badge shows no value until tagTitle is called.
     */
    internal var tagTitle: String = ""

    override fun renderTitle(title: String?) {
        DSL.relativeLayout {
            DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
            DSL.orientation(LinearLayout.HORIZONTAL)
            BaseDSL.toRightOf(TopActionBar.leftMenuItemId)
            DSL.toLeftOf(TopActionBar.rightMenuItemId)
            BaseDSL.centerVertical()
            BaseDSL.margin(
                context.dp(R.dimen.margin_default),
                0,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default)
            )

            DSL.textView {
                DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
                BaseDSL.centerVertical()
                BaseDSL.alignParentLeft()
                // Ends the title at the badge's left edge so the text does not run under it. A
                // long title is cut off with an ellipsis after one line.
                DSL.toLeftOf(tagTitleId)
                Font.fontWeight(context, FontWeight.W500)
                BaseDSL.text(title)
                BaseDSL.textSize(context.sp(R.dimen.title_text_size))
                DSL.textColor(context.color(style.textColor))
                DSL.ellipsize(TextUtils.TruncateAt.END)
                DSL.maxLines(1)
            }
            DSL.v(BadgeComponent::class.java) {
                val badge = Anvil.currentView<BadgeComponent>()
                DSL.size(BaseDSL.WRAP, BaseDSL.WRAP)
                // The title's toLeftOf call anchors on this id, so the two must stay the same
                // value.
                DSL.id(tagTitleId)
                BaseDSL.centerInParent()
                badge.label(badge.context.getString(R.string.tag))
                // toUpperCase uses the device's default locale, so the result can differ between
                // locales.
                badge.value(tagTitle.toUpperCase())
                badge.textSizeOfBadge(badge.context.sp(R.dimen.subheading_text_size))
                badge.fontColor(Color.WHITE)
                badge.background(R.drawable.rounded_badge_datasheet_tag)
                badge.icon(R.drawable.ic_done_white_24)
                badge.iconProperties {
                    // Tints the icon's background with the primary background color.
                    DSL.backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_primary)))
                }
                badge.view()
            }
        }
    }

    fun tagTitle(title: String) {
        tagTitle = change(tagTitle, title)
    }

    companion object {
        /**
         * Generated once for the whole process and shared by every TaggedTopBar.
         */
        val tagTitleId: Int = RelativeLayout.generateViewId()
    }
}

fun taggedTopBar(func: TaggedTopBar.() -> Unit) {
    DSL.v(TaggedTopBar::class.java, highOrderComponent(func))
}
