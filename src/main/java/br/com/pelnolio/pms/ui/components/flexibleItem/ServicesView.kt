/*
 * Draws a list screen for items of type F as an Anvil component. Each view pass reads the item
 * list from the application state through getContent, draws a top section, then draws either the
 * subclass's feed or an empty state, and finally draws an add button. With the white style the top
 * section is a bar with a drag handle and a title that shows the item count; any other style gets
 * a dark SearchableActionBar. Setters such as parentId, createButtonVisibility and templateId
 * update shared fields and re-render, while style and searchableStyle only take effect on the next
 * render.
 */
package br.com.pelnolio.pms.ui.components.flexibleItem

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.FloatingActionButton
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.EmptyState
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

abstract class ServicesView<F>(context: Context) : RelativeLayoutComponent(
    context
) {

    // Called at the start of every view pass; its result replaces services, which the title count,
    // the drawer click check and the feed-or-empty choice all read.
    abstract fun getContent(state: AppState): List<F>

    abstract fun onClickDrawer()
    abstract fun onClickAdd()

    // Called only when getContent returned at least one item; an empty list shows the empty state
    // instead.
    abstract fun renderFeed(services: List<F>)

    protected var parentId = 0
    private var templateId: Int? = null
    var onClickLeftIcon: (() -> Unit)? = null
    protected var services = listOf<F>()

    // Only WHITE_STYLE gets the white bar; BLACK_STYLE or any other value gets the dark
    // SearchableActionBar.
    protected var style = WHITE_STYLE
    // Passed to SearchableActionBar.style in the dark bar; searchableStyle() ignores any value
    // other than 0 or 1.
    private var searchableStyle = WHITE_STYLE

    private var createButtonVisibility = true

    override fun view() {
        // Must run before renderTopSection, because the title reads the refreshed services list.
        services = this.getContent(DpmsApplication.redukt.state)

        // The same background is then tinted by renderTopSection according to the style.
        DSL.backgroundResource(R.drawable.background_top_corners)

        this.renderTopSection()

        if (services.size > 0) {
            this.renderFeed(services)
        } else {
            this.renderEmptyFeed()
        }

        this.renderFloatingActionButton()
    }

    private fun renderTopSection() =
        if (style == WHITE_STYLE) {
            DSL.backgroundTintList(ColorStateList.valueOf(color(context, R.color.background_primary)))
            renderWhiteBar()
        } else {
            DSL.backgroundTintList(ColorStateList.valueOf(color(context, R.color.background_dark)))
            renderBlackBar()
        }

    private fun renderWhiteBar() {
        DSL.relativeLayout {
            DSL.id(SearchableActionBar.topBarId)
            size(MATCH_PARENT, WRAP_CONTENT)
            alignParentTop()
            padding(
                context.dp(R.dimen.padding_medium),
                context.dp(R.dimen.padding_default)
            )
            renderDrawer()
            renderTitle()
        }
    }

    private fun renderDrawer() {
        DSL.relativeLayout {
            DSL.id(drawerId)
            size(MATCH_PARENT, WRAP_CONTENT)
            alignParentTop()
            padding(
                0,
                context.dp(R.dimen.padding_default)
            )
            DSL.view {
                size(
                    context.dp(R.dimen.drawer_width),
                    context.dp(R.dimen.drawer_height)
                )
                backgroundResource(R.drawable.background_cornered_14dp)
                backgroundTintList(ColorStateList.valueOf(color(context, R.color.icon_drag)))
                centerHorizontal()
                margin(context.dp(R.dimen.margin_small))
            }
            // The listener reads services when the click happens, so tapping the drawer does
            // nothing while the list is empty.
            BaseDSL.init {
                Anvil.currentView<View>().apply {
                    setOnClickListener {
                        if (services.isNotEmpty()) {
                            onClickDrawer()
                        }
                    }
                }
            }
        }
    }

    val title: String
        get() {
            // Three items give the services string followed by " (3)"; zero items give the string
            // followed by a single trailing space.
            val quant: Int? = if (services.size == 0) null else services.size
            return context.getString(R.string.services) + " " +
                    (quant?.let { "($quant)" } ?: "")
        }

    private fun renderTitle() {
        DSL.textView {
            DSL.id(titleId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_tiny), 0, 0, 0)
            alignParentStart()
            below(drawerId)
            text(title)
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(color(context, R.color.font_basic))
            Font.fontWeight(
                context,
                FontWeight.W500
            )
        }
    }

    private fun renderSearchIcon() {
        DSL.imageView {
            size(
                context.dp(R.dimen.icon_small),
                context.dp(R.dimen.icon_small)
            )
            DSL.backgroundResource(R.drawable.ic_search_icon_black_24)
            margin(context.dp(R.dimen.default_elements_horizontal_margin), 0)
            alignParentEnd()
            below(drawerId)
        }
    }

    // A non-null templateId selects the no_items text; a null templateId selects the no-template
    // text. emptySubtitle follows the same rule.
    private fun emptyTitle(): String {
        return templateId?.let {
            context.getString(R.string.no_items)
        } ?: context.getString(R.string.no_services_template)
    }

    private fun emptySubtitle(): String {
        return templateId?.let {
            context.getString(R.string.no_service_items_yet)
        } ?: context.getString(R.string.no_services_template_yet)
    }

    // Re-renders only when the id actually changes; subclasses can read parentId because it is
    // protected.
    fun parentId(parentId: Int) {
        if (this.parentId == parentId) return
        this.parentId = parentId
        render()
    }

    // Does not re-render, so the new style appears only on the next render.
    fun style(style: Int) {
        this.style = style
    }

    // Always re-renders, even when the same callback is passed again.
    fun onClickLeftIcon(callback: () -> Unit) {
        this.onClickLeftIcon = callback
        render()
    }

    fun createButtonVisibility(visibility: Boolean) {
        // An unchanged value returns early, which avoids a redundant render.
        if (this.createButtonVisibility == visibility) return
        this.createButtonVisibility = visibility
        render()
    }


    fun templateId(id: Int?) {
        render {
            templateId = change(templateId, id)
        }
    }

    fun searchableStyle(style: Int) {
        if (style == 1 || style == 0) {
            this.searchableStyle = style
        }
    }

    private fun renderBlackBar() {
        DSL.v(SearchableActionBar::class.java) {
            (Anvil.currentView<View>() as SearchableActionBar).apply {
                style(searchableStyle)
                title(this@ServicesView.title, color(this.context, R.color.font_light))
                leftIcon(R.drawable.ic_arrow_downward_white)
                iconColors(color(this.context, R.color.icon_light))
                hasDivider(false)
                barColor(color(this.context, R.color.background_dark))
                // The back button is wired only when a left-icon callback has been set; otherwise
                // onClickBackButton is not called during this pass.
                this@ServicesView.onClickLeftIcon?.let { callback ->
                    onClickBackButton {
                        callback()
                    }
                }
                renderIfChanged()
            }
        }
    }

    private fun renderEmptyFeed() {
        DSL.v(EmptyState::class.java) {
            (Anvil.currentView<View>() as EmptyState).apply {
                size(MATCH_PARENT, MATCH_PARENT)
                // Placed below the view that holds SearchableActionBar.topBarId, which the white
                // bar assigns to itself.
                below(SearchableActionBar.topBarId)
                title(this@ServicesView.emptyTitle())
                subtitle(this@ServicesView.emptySubtitle())
                // In dark style the empty state gets its own rounded primary-colored background,
                // so it stands apart from the dark-tinted root.
                if (this@ServicesView.style == BLACK_STYLE) {
                    DSL.backgroundResource(R.drawable.background_top_corners)
                    DSL.backgroundTintList(ColorStateList.valueOf(color(context, R.color.background_primary)))
                }
            }
        }
    }

    private fun renderFloatingActionButton() {
        DSL.v(FloatingActionButton::class.java) {
            (Anvil.currentView<View>() as FloatingActionButton).apply {
                size(WRAP_CONTENT, WRAP_CONTENT)
                alignParentRight()
                alignParentBottom()
                // Follows createButtonVisibility, which createButtonVisibility() updates before
                // re-rendering.
                visible(this@ServicesView.createButtonVisibility)
                onClickButton {
                    this@ServicesView.onClickAdd()
                }
            }
        }
    }

    companion object {
        const val WHITE_STYLE = 1
        const val BLACK_STYLE = 2
        /**
         * These ids are generated once per process and shared by every instance; the title and
         * search icon use drawerId in below() to position themselves.
         */
        val drawerId = RelativeLayout.generateViewId()
        val titleId = RelativeLayout.generateViewId()
    }
}
