/*
 * Renders a top bar with Anvil: a header row holding an optional left icon, a title and a right
 * icon, then an optional one-line subtitle and a divider below. Setters store the title, subtitle,
 * menu items, style and divider flag in fields, and view() reads those fields on each render. Only
 * title() and subtitle() call setHasChanged, and only when the value actually differs. Two or more
 * right items collapse into one overflow icon that opens an OptionMenu. Sibling views position
 * each other through the fixed ids in the companion object.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.core.view.ViewCompat

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.components.DividerComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class TopActionBar(context: Context) : RelativeLayoutComponent(context) {

    private var title: String? = null
    private var subtitle: String? = null
    private var leftMenuItem: MenuItem? = null
    private var rightMenuItems: List<MenuItem>? = null
    private var dividerVisibility = true
    // Starts with the default StylePayload colors; view() and buildMenuItem read its background,
    // text and icon colors on every render.
    protected var style = whiteBarStyle()

    override fun view() {

        id(topBarId)
        size(MATCH_PARENT, WRAP_CONTENT)
        backgroundColor(context.color(style.backgroundColor))

        renderMainHeader()

        // With a subtitle, a bottom margin is added to the bar view itself, not to the subtitle
        // text.
        subtitle?.let {

            margin(0, 0, 0, context.dp(R.dimen.margin_x_medium))
            renderSubtitle(it)
        }

        renderDivider()
    }

    private fun renderMainHeader() {

        relativeLayout {

            id(mainHeaderId)
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_small))
            renderLeftMenuItem(leftMenuItem)
            renderTitle(title)
            renderRightMenu()
        }
    }

    private fun renderLeftMenuItem(leftMenuItem: MenuItem?) {

        buildMenuItem(leftMenuItemId, leftMenuItem)
    }

    open fun renderTitle(title: String?) {

        // The title uses margin_default as its left inset after a left icon, or margin_x_medium
        // when there is no left icon.
        val leftMargin = if (leftMenuItem != null) {
            context.dp(R.dimen.margin_default)
        } else {
            context.dp(R.dimen.margin_x_medium)
        }

        textView {

            id(titleId)
            // A null title hides the view instead of leaving it out.
            visibility(title != null)
            centerVertical()
            margin(
                leftMargin,
                0,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default)
            )
            // The title is anchored between the two icon slots. The left slot is always declared,
            // even when hidden, because buildMenuItem runs with a null item.
            toRightOf(leftMenuItemId)
            toLeftOf(rightMenuItemId)
            size(MATCH_PARENT, WRAP_CONTENT)
            Font.fontWeight(context, FontWeight.W500)
            text(title)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(style.textColor))
        }
    }

    private fun renderSubtitle(subtitle: String) {

        // The subtitle indent is margin_subtitle_large when there is a left icon, otherwise it
        // matches the title's margin_x_medium.
        val leftMargin = if (leftMenuItem != null) {
            context.dp(R.dimen.margin_subtitle_large)
        } else {
            context.dp(R.dimen.margin_x_medium)
        }

        textView {

            id(subtitleId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            below(mainHeaderId)
            margin(
                leftMargin,
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default),
                context.dp(R.dimen.margin_default)
            )
            text(subtitle)
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
        }
    }

    protected open fun renderRightMenu() {

        rightMenuItems?.let {

            // A list such as [a, b] becomes one overflow icon that lists both when tapped. A list
            // of one item shows that item directly. An empty list gives null from firstOrNull, so
            // no right icon is built.
            val optionMenuItem = if (it.size > 1) {

                MenuItem(icon = R.drawable.ic_more_vert_black_24dp) {

                    showMenu(it)
                }
            } else {

                it.firstOrNull()
            }

            optionMenuItem?.let { item ->

                buildMenuItem(rightMenuItemId, item) {

                    // Runs inside the imageView block through the layout lambda, so only the right
                    // slot is pinned to the parent's right edge.
                    alignParentRight()
                }
            }
        }
    }

    private fun showMenu(it: List<MenuItem>) {

        // A new OptionMenu is built on every tap of the overflow icon.
        val menu = OptionMenu(context)
        menu.menuItems(it)
        menu.show()
    }

    // Declares one icon slot under the given id. A null item hides the slot and its click does
    // nothing. The optional layout lambda adds extra positioning rules.
    private fun buildMenuItem(iconId: Int, item: MenuItem?, layout: (() -> Unit)? = null) {

        imageView {

            id(iconId)
            visibility(item != null)
            centerVertical()
            size(
                context.dp(R.dimen.icons_actionBar_default_size),
                context.dp(R.dimen.icons_actionBar_default_size)
            )
            layout?.invoke()
            item?.icon?.let { backgroundResource(it) }
            margin(context.dp(R.dimen.default_elements_horizontal_margin), context.dp(R.dimen.margin_default))
            // The listener is attached on every render so it always runs the current item's
            // callback.
            Anvil.currentView<View>().setOnClickListener { item?.callback?.invoke() }
            // The icon is drawn as the view's background, so the tint goes through
            // backgroundTintList, not an image tint.
            backgroundTintList(ColorStateList.valueOf(context.color(style.iconColor)))
        }
    }

    fun title(title: String?) {

        // Returning early on an equal value avoids marking the component changed.
        if (this.title == title) return

        this.title = title

        setHasChanged(true)
    }

    fun subtitle(subtitle: String?) {

        if (this.subtitle == subtitle) return

        this.subtitle = subtitle

        setHasChanged(true)
    }

    // This setter and the other item, style and divider setters below do not call setHasChanged.
    fun leftMenuItem(leftMenuItem: MenuItem) {

        this.leftMenuItem = leftMenuItem
    }

    fun left(icon: Int, callback: () -> Unit) {

        leftMenuItem = MenuItem(icon = icon, callback = callback)
    }

    fun rightMenuItems(rightMenuItems: List<MenuItem>) {

        this.rightMenuItems = rightMenuItems
    }

    fun rightMenuItem(rightMenuItem: MenuItem) {

        rightMenuItems = listOf(rightMenuItem)
    }

    fun right(icon: Int, callback: () -> Unit) {

        rightMenuItems = listOf(MenuItem(icon = icon, callback = callback))
    }

    fun style(style: StylePayload) {

        this.style = style
    }

    fun dividerVisibility(visibility: Boolean) {

        dividerVisibility = visibility
    }

    // Uses whatever default colors StylePayload declares.
    fun whiteBarStyle() = StylePayload()

    fun blackBarStyle() =
        StylePayload(
            backgroundColor = R.color.background_dark,
            textColor = R.color.font_top_bar_secondary,
            iconColor = R.color.icon_top_bar_secondary
        )

    private fun renderDivider() {

        v(DividerComponent::class.java) {

            val component: DividerComponent = Anvil.currentView()
            visibility(dividerVisibility)
            // The divider follows whichever block is lowest: the subtitle when one is set,
            // otherwise the header row.
            below(if (subtitle != null) subtitleId else mainHeaderId)
        }
    }

    companion object {
        /**
         * Each id is generated once, when the class loads, and is shared by every TopActionBar
         * instance.
         */
        val topBarId = ViewCompat.generateViewId()
        val leftMenuItemId = ViewCompat.generateViewId()
        val titleId = ViewCompat.generateViewId()
        val subtitleId = ViewCompat.generateViewId()
        val rightMenuItemId = ViewCompat.generateViewId()
        val mainHeaderId = ViewCompat.generateViewId()
    }
}
