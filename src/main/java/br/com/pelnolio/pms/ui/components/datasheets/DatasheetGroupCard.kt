/*
 * Renders one datasheet group as a card: a header row with the group's title, item count and an
 * expand icon, and below it an items panel shown only while the card is expanded. A group arrives
 * through group(), which stores the payload and re-renders, and view() draws nothing until one is
 * set. Tapping the icon toggles isExpanded and re-renders in place for groups of at most
 * MAX_CARD_ITEMS. Larger groups open the full item list on another screen instead. Each render
 * while expanded also asks ActionCreator to fetch the group's content.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetGroupItemsActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetGroupCard(context: Context) : RelativeLayoutComponent(context) {

    private var group: DatasheetGroupPayload? = null
    // Changes only on icon taps for small groups, and drives the header background, the icon, the
    // items panel visibility and the content fetch.
    var isExpanded = false

    companion object {
        /**
         * A group of 5 toggles in place, while a group of 6 opens the item list screen.
         */
        const val MAX_CARD_ITEMS = 5

        /**
         * Generated once and shared by every card, and below() references resolve against siblings
         * inside each card's own layout.
         */
        val titleId = RelativeLayout.generateViewId()
        val groupCardId = RelativeLayout.generateViewId()
        val expandIconId = RelativeLayout.generateViewId()
    }

    override fun view() {
        group?.let {
            padding(
                    context.dp(R.dimen.padding_medium),
                    context.dp(R.dimen.padding_small)
            )
            renderGroupCard(it)
            renderItemsCard(it)
            // Runs on every render while expanded, not only on the tap that expands, so each
            // re-render issues another fetch.
            if (isExpanded)
                ActionCreator.instance.fetchDatasheetGroupContent(it)
        }
    }

    private fun renderGroupCard(group: DatasheetGroupPayload) {
        relativeLayout {
            id(groupCardId)
            padding(
                    context.dp(R.dimen.padding_xx_medium),
                    context.dp(R.dimen.padding_xx_default)
            )
            backgroundResource(
                    if (isExpanded)
                        R.drawable.rounded_datasheet_group_card_expanded
                    else
                        R.drawable.rounded_datasheet_group_card

            )
            renderTitle(group.header)
            renderNumberOfItems(group.count)
            renderExpandIcon(group)
        }
    }

    private fun renderItemsCard(group: DatasheetGroupPayload) {
        linearLayout {
            // Keeps the panel under the header row, which must carry groupCardId.
            below(groupCardId)
            orientation(LinearLayout.VERTICAL)
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            visibility(isExpanded)
            backgroundResource(R.drawable.rounded_datasheet_group_card_items)
            padding(context.dp(R.dimen.padding_xx_medium), 0)
            DatasheetGroupHelper.addDatasheetGroupItems(group)
        }
    }

    private fun renderTitle(header: String) {
        textView {
            id(titleId)
            alignParentLeft()
            textSize(context.sp(R.dimen.subtitle_text_size))
            text(header)
            textColor(context.color(R.color.font_basic))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderNumberOfItems(count: Int) {
        textView {
            alignParentLeft()
            below(titleId)
            textSize(context.sp(R.dimen.subheading_text_size))
            // Only counts above 1 use the plural string, so 0 and 1 both get the singular one.
            text("$count ${getItemsText(count)}")
            textColor(context.color(R.color.font_more_details))
        }
    }

    private fun renderExpandIcon(payload: DatasheetGroupPayload) {
        imageView {
            id(expandIconId)
            alignParentRight()
            centerVertical()
            margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
            padding(context.dp(R.dimen.padding_default))
            size(
                    context.dp(R.dimen.icons_actionBar_default_size),
                    context.dp(R.dimen.icons_actionBar_default_size)
            )
            backgroundResource(expandIcon)
            // init runs once when the view is created, so the listener reads the group field at
            // tap time rather than the payload passed to this render.
            init {
                // This is the icon view itself, so only taps on the icon respond.
                val card = Anvil.currentView<View>()
                card.setOnClickListener {
                        val current = this@DatasheetGroupCard.group ?: return@setOnClickListener
                        // Small groups expand in place; larger ones open the full item list
                        if (current.count <= MAX_CARD_ITEMS) {
                            isExpanded = !isExpanded
                            render()
                        } else {
                            DatasheetGroupItemsActivity.open(context, current.header)
                        }
                    }
                }
        }
    }

    private val expandIcon get() = if (isExpanded) R.drawable.ic_keyboard_arrow_up_black_24dp else R.drawable.ic_expand_more_24

    fun getItemsText(count: Int) = getString(if (count > 1) R.string.items else R.string.item)

    // The group is stored inside render so that the card redraws with the new payload.
    fun group(group: DatasheetGroupPayload) = render { this.group = change(this.group, group) }
}
