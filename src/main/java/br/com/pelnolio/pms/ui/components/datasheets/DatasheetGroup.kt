/*
 * A header row for a datasheet list that shows a count with a localized label and two icons that
 * switch between a flat item view and a grouped view. The isGrouping flag decides which count is
 * shown, which icon looks active and which word the label uses. Tapping an icon goes through
 * setGroupState, which tells the onClickGroup listener, updates the flag and re-renders. Counts
 * are pushed in by the owner through groupsCount and datasheetsCount.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import java.util.Locale
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetGroup(context: Context) : RelativeLayoutComponent(context) {

    private var templateId: Int? = null
    // False shows datasheet items and true shows groups; every icon, count and label choice reads
    // this flag.
    private var isGrouping: Boolean = false
    private var groupsCount: Int = 0
    private var datasheetsCount: Int = 0
    // Receives the newly chosen grouping state when an icon is tapped.
    private var onClickGroup: ((Boolean) -> Unit)? = null

    override fun view() {

        padding(context.dp(R.dimen.padding_x_medium), 0)
        margin(0, context.dp(R.dimen.margin_xx_medium))
        backgroundColor(context.color(R.color.background_primary))

        renderNumberOfItemsText()
        renderIcons()
    }

    private fun renderNumberOfItemsText() = textView {
        alignParentLeft()
        centerVertical()
        textSize(context.sp(R.dimen.subheading_text_size))
        // The count comes first and the label second, so 3 items in flat mode give "3 " followed
        // by the in_your_datasheet text with "items" filled in.
        text("%s %s".format(getDatasheetItemsCount(), getText()))
        textColor(context.color(R.color.font_more_details))
    }

    private fun renderIcons() = relativeLayout {
        size(context.dp(R.dimen.datasheet_group_icons_width), context.dp(R.dimen.datasheet_group_icons_height))
        alignParentRight()
        centerVertical()
        backgroundResource(R.drawable.background_datasheet_group_icon)

        imageView {
            alignParentLeft()
            centerVertical()
            margin(context.dp(R.dimen.margin_xx_default), 0, 0, 0)
            padding(context.dp(R.dimen.padding_default))
            val iconSize = context.dp(R.dimen.icons_actionBar_default_size)
            size(iconSize, iconSize)
            backgroundResource(getItemIcon())

            init {
                // The init block attaches the listener once, when the view is created, rather than
                // on every render; this icon selects the flat view.
                Anvil.currentView<View>().setOnClickListener { setGroupState(false) }
            }
        }

        imageView {
            alignParentRight()
            centerVertical()
            margin(0, 0, context.dp(R.dimen.margin_xx_default), 0)
            padding(context.dp(R.dimen.padding_default))
            val iconSize = context.dp(R.dimen.icons_actionBar_default_size)
            size(iconSize, iconSize)
            backgroundResource(getGroupIcon())

            init {
                Anvil.currentView<View>().setOnClickListener { setGroupState(true) }
            }
        }
    }

    // Sets only the flag, with no render and no callback, so the caller must trigger a render to
    // show the change.
    fun setGroup(grouping: Boolean) {
        isGrouping = grouping
    }

    fun getText(): String {
        return if (isGrouping) {
            String.format(
                getString(R.string.in_your_datasheet),
                getString(if (getDatasheetItemsCount() > 1) R.string.groups else R.string.group)
                    .toLowerCase(Locale.getDefault())
            )
        } else {
            String.format(
                getString(R.string.in_your_datasheet),
                getString(if (getDatasheetItemsCount() > 1) R.string.items else R.string.item)
                    .toLowerCase(Locale.getDefault())
            )
        }

    }

    // The listener runs before the flag changes, so inside it getDatasheetItemsCount still returns
    // the count for the old mode.
    internal fun setGroupState(value: Boolean) {
        onClickGroup?.invoke(value)
        this.isGrouping = value
        render()
    }

    fun getItemIcon() =
        if (isGrouping) R.drawable.ic_view_headline else R.drawable.ic_view_headline_active

    fun getGroupIcon() =
        if (isGrouping) R.drawable.ic_view_stream_active else R.drawable.ic_view_stream

    // Grouped mode shows groupsCount and flat mode shows datasheetsCount.
    fun getDatasheetItemsCount() = if (isGrouping) groupsCount else datasheetsCount

    fun templateId(id: Int) {
        templateId = id
    }

    fun onClickGroup(callback: (Boolean) -> Unit) {
        onClickGroup = callback
    }

    fun groupsCount(count: Int) {
        // The update is wrapped in render so that the new count reaches the text.
        render {
            groupsCount = change(groupsCount, count)
        }
    }

    fun datasheetsCount(count: Int) {
        render {
            datasheetsCount = change(datasheetsCount, count)
        }
    }
}
