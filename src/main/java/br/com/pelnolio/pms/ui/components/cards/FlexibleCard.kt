/*
 * Abstract Anvil component that draws a card inside a relative layout with several parts: a top
 * tag, an optional status badge, a header column of headings and badges, a footer tag strip and a
 * right-hand drawer. Every view() pass first calls buildContent(), so subclasses fill the
 * protected fields before any render step reads them. The child views are positioned against each
 * other with relative rules such as below, toLeftOf and alignTop, which refer to ids generated
 * once in the companion object. A single click listener on the card forwards to the clickCard
 * callback.
 */
package br.com.pelnolio.pms.ui.components.cards

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.StatusBadge
import br.com.pelnolio.pms.ui.components.Tag
import br.com.pelnolio.pms.ui.components.TagComponent
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.components.views.ResponsibleBadge
import br.com.pelnolio.pms.ui.components.views.ScrollBadgeList
import br.com.pelnolio.pms.ui.components.views.SyncState
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Employee

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.alignBottom
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.alignParentTop
import trikita.anvil.BaseDSL.alignTop
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.layoutGravity
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.margin
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v
import trikita.anvil.DSL.visibility

/**
 * Subclasses describe a card only through the protected fields below; any field left null makes
 * its part be skipped or hidden instead of failing.
 */
abstract class FlexibleCard(
        context: Context
) : ReactiveRelativeComponent(context) {

    /**
     * Passed together with labelStatus to StatusBadge; the prefix alone never makes a badge
     * appear, because the badge is rendered only when labelStatus is non-null.
     */
    protected var prefixStatus: String? = null
    protected var labelStatus: String? = null
    /**
     * Uses the larger subtitle style, while the other three headings use the default heading
     * style; a blank string still adds a view but hides it.
     */
    protected var headingOne: String? = null
    protected var headingTwo: String? = null
    protected var headingThree: String? = null
    protected var headingFour: String? = null
    /**
     * Handed as-is to ScrollBadgeList; when null, the list is laid out but given no content.
     */
    protected var contentBadges: Map<String, String>? = null
    protected var responsible: Employee? = null
    protected var template: EavTemplate? = null
    protected var discipline: Discipline? = null
    protected var clickCard: (() -> Unit)? = null
    /**
     * ERROR and SYNCING replace the discipline look of the top tag; any other state keeps it.
     */
    protected var syncState: SyncState = SyncState.DEFAULT
    protected var footerTag: Tag? = null
    /**
     * Controls both whether the drawer is visible and whether the status badge also pins itself to
     * the parent's right edge.
     */
    protected var drawer: Boolean = false

    private var drawerIcon: Int = R.drawable.ic_keyboard_arrow_right_24px

    /**
     * Holds a color resource id rather than a color value; it is resolved with context.color only
     * when the footer is tinted.
     */
    protected var footerBackgroundColor: Int = R.color.background_secondary

    /**
     * Called at the start of every render pass, so it must be cheap and must leave the fields in a
     * consistent state each time.
     */
    abstract fun buildContent()

    open fun isResponsibleVisible(): Boolean = false

    /**
     * Rendered last inside the header column, below the badges row.
     */
    open fun renderBottomArea(): Unit {}

    override fun view() {
        buildContent()
        size(MATCH, WRAP)
        backgroundResource(R.drawable.background_card)
        // Arguments are left, top, right and bottom margins.
        margin(
                context.dp(R.dimen.margin_x_medium),
                context.dp(R.dimen.margin_xx_default),
                context.dp(R.dimen.margin_x_medium),
                context.dp(R.dimen.margin_default)
        )

        renderTopTag()

        labelStatus?.let { label ->
            renderStatus(label)
        }

        renderHeaderLayout()
        renderFooter()
        renderRightDrawer()

        // init runs only when the card view is first created, so the listener is attached once; it
        // reads clickCard at click time, so a callback set later still takes effect.
        init {
            Anvil.currentView<View>().setOnClickListener {
                clickCard?.invoke()
            }
        }
    }

    /**
     * The column sits below the top tag and to the left of the drawer id, and its id is the anchor
     * that both the drawer and the footer position against.
     */
    private fun renderHeaderLayout(): Unit {
        linearLayout {
            id(headerLayoutId)
            below(topTag)
            toLeftOf(drawerId)
            size(MATCH, WRAP)
            orientation(LinearLayout.VERTICAL)
            padding(context.dp(R.dimen.margin_default))
            headingOne?.let { headingOne ->
                renderHeadingOne(headingOne)
            }
            headingTwo?.let { headingTwo ->
                renderHeading(headingTwo)
            }
            headingThree?.let { headingThree ->
                renderHeading(headingThree)
            }
            headingFour?.let { headingFour ->
                renderHeading(headingFour)
            }
            renderBadges()
            renderBottomArea()
        }
    }

    private fun renderRightDrawer(): Unit {
        linearLayout {
            id(drawerId)
            visibility(drawer)
            size(context.dp(R.dimen.margin_xxx_large), WRAP)
            margin(context.dp(R.dimen.margin_medium), 0, 0, 0)
            gravity(Gravity.CENTER)
            backgroundResource(R.drawable.request_card_drawer)
            alignParentRight()
            // Aligning to the top tag's top and the header's bottom makes the drawer span the full
            // height of the tag plus the header.
            alignTop(topTag)
            alignBottom(headerLayoutId)
            imageView {
                size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))
                layoutGravity(Gravity.CENTER)
                backgroundResource(drawerIcon)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_default)))
            }
        }
    }

    private fun renderTopTag(): Unit {
        val icon = discipline.disciplineIcon()

        val iColor: Int? = context.color(R.color.background_primary)

        // Falls back in order: template title, then discipline description, then an empty string;
        // for example, a null template and a discipline described as "Civil" give the label
        // "Civil".
        val tagLabel = template?.title ?: discipline?.description ?: ""
        val labelColor = context.color(R.color.font_basic)

        val tag = Tag(icon, iColor, tagLabel, labelColor)

        // ERROR swaps the icon, the label text and the label color and clears the icon tint.
        // SYNCING swaps only the icon and clears the tint, keeping the label. The value of the
        // expression is the circle background drawn behind the icon.
        val backgroundIcon = when (syncState) {
            SyncState.ERROR -> {
                tag.icon = R.drawable.ic_error_no_border_24
                tag.labelColor = context.color(R.color.brand_red)
                tag.label = getString(R.string.item_sync_failed)
                tag.iconColor = null
                R.drawable.background_ic_circle_error
            }
            SyncState.SYNCING -> {
                tag.icon = R.drawable.ic_sync_24dp
                tag.iconColor = null
                R.drawable.background_ic_circle_success
            }
            else -> R.drawable.ic_circle_discipline
        }

        v(TagComponent::class.java) {
            val component = Anvil.currentView<TagComponent>()
            id(topTag)
            alignParentLeft()
            alignParentTop()
            size(WRAP, WRAP)
            component.background(backgroundIcon)
            padding(component.context.dp(R.dimen.margin_default))
            component.tag(tag)
            // Render the tag's own content once it is configured
            component.view()
        }
    }

    private fun renderHeadingOne(heading: String): Unit {
        renderHeading(heading) {
            textSize(context.sp(R.dimen.subtitle_text_size))
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    /**
     * The default style is applied first and properties last, so the lambda's settings win;
     * headingOne, for instance, replaces the subheading text size with the subtitle size.
     */
    private fun renderHeading(text: String, properties: (() -> Unit)? = null): Unit {
        textView {
            size(MATCH, WRAP)
            padding(context.dp(R.dimen.padding_default), context.dp(R.dimen.padding_tiny))
            // A blank heading stays in the layout but is hidden, so the order of the views does
            // not change.
            visibility(!text.isBlank())
            text(text)
            textSize(context.sp(R.dimen.subheading_text_size))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W400)

            properties?.invoke()
        }
    }

    private fun renderBadges(): Unit {
        linearLayout {
            size(WRAP, WRAP)
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER_VERTICAL)
            v(ResponsibleBadge::class.java) {
                val badge = Anvil.currentView<ResponsibleBadge>()
                size(WRAP, WRAP)
                margin(badge.context.dp(R.dimen.margin_default), 0, 0, 0)
                visibility(isResponsibleVisible())
                // When responsible is null, badge.responsible is not called at all, and the
                // badge's visibility depends only on isResponsibleVisible().
                this@FlexibleCard.responsible?.let { responsible ->
                    badge.responsible(responsible)
                }
            }
            v(ScrollBadgeList::class.java) {
                val list = Anvil.currentView<ScrollBadgeList>()
                size(MATCH, WRAP)
                this@FlexibleCard.contentBadges?.let { contentBadges ->
                    list.content(contentBadges)
                }
                padding(list.context.dp(R.dimen.padding_default), 0)
            }
        }
    }

    /**
     * Only stores the callback; the listener attached in view() reads this field when the card is
     * tapped.
     */
    fun clickCard(callback: () -> Unit) {
        this.clickCard = callback
    }

    /**
     * Open so that subclasses can replace the footer; any replacement should keep footerLayoutId
     * if other views anchor to it.
     */
    open fun renderFooter() {
        linearLayout {
            id(footerLayoutId)
            below(headerLayoutId)
            margin(0, context.dp(R.dimen.margin_small), 0, 0)
            size(MATCH, context.dp(R.dimen.card_footer_height))
            // Without a footerTag, the strip is hidden, though it is still created with its
            // background and tint.
            visibility(footerTag != null)
            backgroundResource(R.drawable.background_card_footer_grey)
            backgroundTintList(ColorStateList.valueOf(context.color(footerBackgroundColor)))

            v(TagComponent::class.java) {
                val component = Anvil.currentView<TagComponent>()
                component.background(R.color.transparent)
                margin(0, component.context.dp(R.dimen.margin_small), 0, 0)
                // When footerTag is null, the inner tag is left unconfigured, but the strip around
                // it is hidden anyway.
                footerTag?.let { footerTag ->
                    component.tag(footerTag)
                }
                // Render the tag's own content once it is configured
                component.view()
            }
        }
    }

    /**
     * Stores a drawable resource id that renderRightDrawer uses as the icon background on the next
     * render.
     */
    fun drawerIcon(drawerIcon: Int) {
        this.drawerIcon = drawerIcon
    }

    /**
     * Pinned to the top of the card and to the left of the drawer id; the status text comes from
     * label and the optional prefix.
     */
    private fun renderStatus(label: String): Unit {
        v(StatusBadge::class.java) {
            val badge = Anvil.currentView<StatusBadge>()
            margin(badge.context.dp(R.dimen.margin_default))
            badge.status(label, prefixStatus)
            toLeftOf(drawerId)
            alignParentTop()
            // When there is no drawer, the badge is also pinned to the parent's right edge, so it
            // stays in the top-right corner.
            if (!drawer)
                alignParentRight()
        }
    }

    /**
     * The ids are generated once for the class and shared by every card, which is fine because
     * each card resolves them only among its own children.
     */
    companion object {
        val drawerId = ViewCompat.generateViewId()
        val topTag = ViewCompat.generateViewId()
        val headerLayoutId = ViewCompat.generateViewId()
        val footerLayoutId = ViewCompat.generateViewId()
    }
}
