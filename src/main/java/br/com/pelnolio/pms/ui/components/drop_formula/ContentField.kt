/*
 * One-line text field in a RelativeLayout, with a tinted icon at its right edge that runs a
 * callback when tapped. Callers push text through content and push the icon, enabled flag and
 * callback through icon. view lays out the icon first so that the text can be placed to its left
 * by id. The tap handler reads the flag and the callback at click time, so later icon calls change
 * what a tap does without rebinding the listener.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class ContentField(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        /**
         * Generated once when the class loads and shared by every instance; RelativeLayout
         * resolves it only among siblings in the same field.
         */
        val iconId = View.generateViewId()
    }

    private var content: String? = null
    private var icon: Int? = null
    private var enableField: Boolean = false
    private var action: (() -> Unit)? = null

    override fun view() {
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        imageView {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            id(iconId)
            val iconSize = context.dp(R.dimen.icons_actionBar_default_size)
            size(iconSize, context.dp(R.dimen.icons_actionBar_default_size))
            centerVertical()
            alignParentRight()
            // A null icon leaves the background unset.
            icon?.let { backgroundResource(it) }
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
            val marginSmall = context.dp(R.dimen.margin_small)
            val marginDefault = context.dp(R.dimen.margin_default)
            margin(marginSmall, marginDefault)

            init {
                // init runs once when the view is created, so the listener is attached a single
                // time.
                Anvil.currentView<View>().setOnClickListener {
                    if (enableField) action?.invoke()
                }
            }
        }

        textView {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The text fills the width up to the icon's left edge.
            toLeftOf(iconId)
            padding(0, context.dp(R.dimen.padding_default))
            text(content)
            textColor(context.color(R.color.font_basic))
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
        }
    }

    fun content(content: String) {
        this.content = this.content change content
        renderIfChanged()
    }

    fun icon(iconRes: Int, enable: Boolean, action: (() -> Unit)? = null) {
        render {
            icon = icon change iconRes
            enableField = enableField change enable
            this@ContentField.action = this@ContentField.action change action
        }
    }
}
