/*
 * Builds a full-screen user drawer with the Anvil DSL. It shows the current user's name and work
 * position at the top, then a block of two menu rows and a logout button, with a version bar
 * pinned to the bottom. The views are placed by RelativeLayout rules that refer to the shared
 * companion ids: work position below user, items below work position, and logout below items. The
 * logout and sync actions are stored callbacks that the host sets through onClickLogout and
 * onClickSync, while the "what's new" row opens an activity directly.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.NewFeaturesActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class UserDrawerLayout(context: Context) : RelativeLayoutComponent(context) {

    // Both handlers are nullable and read only when a click happens, so a click before a handler
    // is set does nothing, and a handler set after rendering still takes effect.
    private var onClickLogout: (() -> Unit)? = null
    private var onClickSync: (() -> Unit)? = null

    override fun view() {

        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(context.color(R.color.background_dark))

        // One state snapshot per view() call is shared by the name and work-position renderers, so
        // both show the same state.
        val state = DpmsApplication.redukt.state

        renderUser(state)
        renderWorkPosition(state)
        // Logout is added before the items block but anchors below(itemsId); RelativeLayout
        // resolves the rule by id, not by the order of the children.
        renderLogoutButton()
        renderVersionBar()
        renderItems()
    }

    private fun renderUser(state: AppState) {
        textView {
            id(userId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_x_huge), 0, 0)
            alignParentTop()
            centerHorizontal()
            text(getUserName(state))
            textColor(context.color(R.color.font_user_drawer))
            Font.fontWeight(context, FontWeight.W500)
            textSize(context.sp(R.dimen.title_section_text_size))
        }
    }

    private fun renderWorkPosition(state: AppState) {
        textView {
            id(workPositionId)
            below(userId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_huge))
            centerHorizontal()
            text(getUserWorkPosition(state))
            textColor(context.color(R.color.font_user_drawer))
            Font.fontWeight(context, FontWeight.W500)
            textSize(context.sp(R.dimen.subheading_text_size))
        }
    }

    private fun getUserName(state: AppState): String {
        // With no user the text becomes an empty string rather than null.
        return state.user?.name ?: ""
    }

    private fun getUserWorkPosition(state: AppState): String {
        // The lookup goes user, then employee(state), then workPositions keyed by workPositionId.
        // A missing user, a missing employee, an id absent from the map or a null description each
        // gives "".
        return state.user?.employee(state)?.let { state.workPositions[it.workPositionId] }?.description ?: ""
    }

    private fun renderLogoutButton() {
        textView {
            id(logoutId)
            below(itemsId)
            size(MATCH_PARENT, context.dp(R.dimen.logout_button_height))
            backgroundResource(R.drawable.background_logout_btn)
            margin(context.dp(R.dimen.margin_xx_medium), context.dp(R.dimen.margin_huge), context.dp(R.dimen.margin_xx_medium), 0)
            centerHorizontal()
            gravity(Gravity.CENTER)
            text(getString(R.string.logout))
            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_user_drawer))
            textSize(context.sp(R.dimen.subheading_text_size))
            // The listener reads the onClickLogout field at click time instead of capturing its
            // current value.
            Anvil.currentView<View>().setOnClickListener { onClickLogout?.invoke() }
        }
    }

    private fun renderVersionBar() {
        v(VersionBar::class.java) {
            val bar = Anvil.currentView<VersionBar>()
            // Only a bottom margin is set; together with alignParentBottom it lifts the bar off
            // the bottom edge.
            margin(0, 0, 0, bar.context.dp(R.dimen.margin_x_large))
            bar.color(bar.context.color(R.color.font_user_drawer))
            alignParentBottom()
            centerHorizontal()
        }
    }

    private fun renderItems() {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            id(itemsId)
            below(workPositionId)
            padding(context.dp(R.dimen.padding_xx_medium), 0)

            // This row has no belowId, so it sits at the top of the items container. The sync row
            // passes whatsNewId and stacks underneath it.
            renderItemMenu(whatsNewId, R.drawable.ic_card_giftcard, getString(R.string.whats_new), null, {
                val intent = Intent(context, NewFeaturesActivity::class.java)
                context.startActivity(intent)
            })

            renderItemMenu(syncNowId, R.drawable.ic_autorenew, getString(R.string.sync_now), whatsNewId, {
                onClickSync?.invoke()
            })

        }
    }

    // Each row has a fixed height and draws a top divider, an icon, a title to the right of the
    // icon and a bottom divider. belowId is null only for the first row.
    fun renderItemMenu(id: Int, icon: Int, title: String, belowId: Int? = null, click: () -> Unit) {
        relativeLayout {
            id(id)
            size(MATCH_PARENT, context.dp(R.dimen.main_navigation_bar_item_size))
            belowId?.let { below(it) }
            // A new id is generated on each call so that the title in this row can anchor
            // toRightOf the icon in the same row.
            val imageId = ViewCompat.generateViewId()
            itemDivider { alignParentTop() }
            itemIcon(imageId, icon)
            itemText(imageId, title)
            itemDivider { alignParentBottom() }
            // Anvil runs init only when the view is first created, so the listener keeps the click
            // lambda from that first render.
            init {
                Anvil.currentView<View>().setOnClickListener { click() }
            }
        }
    }

    // The callback runs inside the imageView block, so alignParentTop or alignParentBottom applies
    // to this divider.
    fun itemDivider(alignmentCallback: () -> Unit) {
        imageView {
            alignmentCallback()
            size(MATCH_PARENT, context.dp(R.dimen.user_drawer_divider_height))
            margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_xx_default), 0)
            backgroundResource(R.drawable.user_drawer_divider)
        }
    }

    fun itemIcon(imageId: Int, icon: Int) {
        imageView {
            id(imageId)
            centerVertical()
            alignParentLeft()

            margin(context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_xx_default), 0)
            size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
            backgroundResource(icon)
            // The icon is set as the background, so the tint goes through backgroundTintList
            // rather than an image tint.
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_user_drawer)))

        }
    }

    fun itemText(imageId: Int, title: String) {
        textView {
            toRightOf(imageId)
            centerVertical()
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(title)
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            textColor(context.color(R.color.font_user_drawer))
        }
    }

    fun onClickLogout(onClickLogout: () -> Unit) {
        this.onClickLogout = onClickLogout
    }

    fun onClickSync(onClickSync: () -> Unit) {
        this.onClickSync = onClickSync
    }

    // The companion initializes these ids once, so they stay the same across renders and are
    // shared by every UserDrawerLayout instance.
    companion object {
        val whatsNewId: Int = RelativeLayout.generateViewId()
        val userId: Int = RelativeLayout.generateViewId()
        val workPositionId: Int = RelativeLayout.generateViewId()
        val itemsId: Int = RelativeLayout.generateViewId()
        val logoutId: Int = RelativeLayout.generateViewId()
        val syncNowId: Int = RelativeLayout.generateViewId()
    }

}

/**
 * Wraps the component for use inside a parent Anvil block and passes the configuration lambda, for
 * example the onClickLogout and onClickSync setters, through highOrderComponent.
 */
fun userDrawerLayout(func : UserDrawerLayout.() ->Unit) = v(UserDrawerLayout::class.java, highOrderComponent(func))
