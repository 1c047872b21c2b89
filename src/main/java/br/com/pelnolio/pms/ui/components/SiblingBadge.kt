/*
 * Shows a status-style badge with a text label and an expand arrow, but only once content is set.
 * Tapping it opens an OptionMenuPicker that lists siblingList under the stored title and subtitle.
 * The picked item goes to the onClickBadge callback. The menu is built at tap time, so the title,
 * subtitle and list only need to be set before the user taps.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SiblingBadge(context: Context) : RelativeLayoutComponent(context) {

    private var content: String? = null
    private var title: String? = null
    private var subtitle: String? = null
    private var callback: ((MenuPickItem) -> Unit)? = null
    internal var siblingList: List<MenuPickItem> = emptyList()
    internal var clickableBadge: Boolean = true

    override fun view() {
        // While content is null the badge draws no background and no children.
        content?.let {
            backgroundResource(R.drawable.background_status)

            textView {
                id(textId)
                size(WRAP_CONTENT, WRAP_CONTENT)
                alignParentLeft()
                centerVertical()
                margin(
                    context.dp(R.dimen.margin_xx_default),
                    0,
                    context.dp(R.dimen.margin_xx_default),
                    0
                )
                textSize(context.sp(R.dimen.subtitle_text_size))
                Font.fontWeight(context, FontWeight.W500)
                textColor(context.color(R.color.font_more_details))
                text(it)
                maxLines(1)
            }

            imageView {
                size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))
                // The shared textId lets the arrow sit directly right of the label.
                toRightOf(textId)
                centerVertical()
                margin(
                    0, 0, context.dp(R.dimen.margin_default), 0
                )
                backgroundResource(R.drawable.ic_expand_more_24)
                // Hidden when the badge is not clickable, matching the click listener's check.
                visibility(clickableBadge)
            }

            // Registered once, when the view is created. The listener reads clickableBadge and
            // siblingList at tap time, so later changes take effect without registering again.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    if (clickableBadge) {
                        buildOptionMenu(siblingList)
                    }
                }
            }
            renderIfChanged()
        }
    }

    internal fun buildOptionMenu(siblingList: List<MenuPickItem>) {
        // An empty list opens no menu, even on a clickable badge.
        if (siblingList.isEmpty()) return
        OptionMenuPicker(context).apply {
            title?.let { title(it) }
            subtitle?.let { subtitle(it) }
            menuItems(siblingList)
            callback {
                // The qualified this reaches the badge's callback rather than the picker's own
                // callback.
                this@SiblingBadge.callback?.invoke(it)
            }
            show()
        }
    }

    // Does not request a render, since the title is read only when the menu opens.
    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun content(content: String) {
        this.content = change(this.content, content)
        renderIfChanged()
    }

    fun siblingList (siblingList: List<MenuPickItem>) {
        this.siblingList = siblingList
    }

    fun onClickBadge(callback: (MenuPickItem) -> Unit) {
        this.callback = callback
    }

    fun clickableBadge(isStepBarClickable: Boolean) {
        clickableBadge = change(clickableBadge, isStepBarClickable)
    }

    companion object {
        val textId: Int = View.generateViewId()
    }
}
