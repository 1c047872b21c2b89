/*
 * Builds a full-screen black panel for one datasheet group: a top bar with a back arrow and the
 * group header, then a rounded-corner panel holding an item count and a scrollable vertical list
 * of the group's items. Nothing is drawn until group(...) stores a payload and calls render(),
 * because view() builds nothing while group is null. The back callback is stored on its own
 * through onBackPressed(...) and read only when the arrow is clicked, so it can be set before or
 * after the group. The companion ids tie the layout together: the content panel sits below
 * topBarId, the list below numberItemsId, and the header to the right of iconId.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetGroupItemsScreen(context: Context) : RelativeLayoutComponent(context) {

    // These ids are generated once and shared by every instance, and they serve as anchors for the
    // RelativeLayout rules below.
    companion object {
        val iconId = View.generateViewId()
        val topBarId = View.generateViewId()
        val numberItemsId = View.generateViewId()
    }

    private var onBackPressed: (() -> Unit)? = null
    private var group: DatasheetGroupPayload? = null

    override fun view() {
        // The shadowing local takes a non-null snapshot of the mutable field for this render pass.
        group?.let { group ->
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(Color.BLACK)
            renderTopBar(group.header)
            relativeLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                // With both below(topBarId) and alignParentBottom(), the panel stretches from
                // under the bar to the bottom despite WRAP_CONTENT.
                below(topBarId)
                alignParentBottom()
                backgroundResource(R.drawable.background_top_corners)
                padding(0, context.dp(R.dimen.padding_medium))
                renderNumberOfItems(group.count)
                scrollView {
                    below(numberItemsId)
                    size(MATCH_PARENT, WRAP_CONTENT)
                    linearLayout {
                        size(MATCH_PARENT, WRAP_CONTENT)
                        orientation(VERTICAL)
                        renderItems(group)
                    }
                }
            }
        }
    }

    private fun renderTopBar(header: String) {
        relativeLayout {
            alignParentTop()
            id(topBarId)
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_small), 0, 0)
            imageView {
                id(iconId)
                alignParentLeft()
                centerVertical()
                margin(context.dp(R.dimen.margin_xx_default), 0, context.dp(R.dimen.margin_xx_default), 0)
                padding(context.dp(R.dimen.padding_default))
                size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))
                backgroundResource(R.drawable.ic_arrow_downward_white)
                // The click listener is attached only once, when the view is created
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        // The field is read at click time, so a later onBackPressed(...) takes
                        // effect without re-rendering; while it is null, a click does nothing.
                        onBackPressed?.invoke()
                    }
                }
            }
            textView {
                toRightOf(iconId)
                centerVertical()
                padding(context.dp(R.dimen.padding_default))
                textSize(context.sp(R.dimen.subtitle_text_size))
                text(header)
                textColor(Colors.PELNOLIO_WHITE)
                Font.fontWeight(context, FontWeight.W500)
            }
        }
    }

    private fun renderNumberOfItems(count: Int) {
        textView {
            id(numberItemsId)
            alignParentTop()
            margin(context.dp(R.dimen.margin_xx_default), 0, 0, context.dp(R.dimen.margin_xx_default))
            textSize(context.sp(R.dimen.subheading_text_size))
            // The label is not pluralized; for example, a count of 3 gives "3 " followed by the
            // localized items string.
            text("$count ${getString(R.string.items)}")
            textColor(Colors.PELNOLIO_GREY)
        }
    }

    private fun renderItems(group: DatasheetGroupPayload) {
        linearLayout {
            orientation(VERTICAL)
            size(MATCH_PARENT, WRAP_CONTENT)
            // Medium padding is applied on the left, top and right, with none at the bottom.
            padding(context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_medium), 0)
            // It is called inside this builder, so any views the helper creates become children of
            // this vertical layout.
            DatasheetGroupHelper.addDatasheetGroupItems(group)
        }
    }

    // Each call replaces the payload and redraws the whole screen from it.
    fun group(group: DatasheetGroupPayload) {
        this.group = group
        render()
    }

    // It only stores the callback and does not re-render, since the click listener looks it up
    // when it fires.
    fun onBackPressed(onBackPressed: (() -> Unit)) {
        this.onBackPressed = onBackPressed
    }

}
