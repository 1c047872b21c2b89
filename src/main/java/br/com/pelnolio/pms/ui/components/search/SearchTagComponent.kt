/*
 * Draws a clickable tag chip that shows a SearchParam's name. Its tagSelected flag picks both the
 * background drawable and the text color. A click flips the flag, reports the param to
 * onTagClicked and re-renders.
 */
package br.com.pelnolio.pms.ui.components.search

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.int
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import com.pelnolio.pms.sync.extensions.shrink
import com.pelnolio.pms.sync.models.base.SearchParam
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SearchTagComponent(context: Context): RelativeLayoutComponent(context) {
    var tagSelected: Boolean = false
    var searchParam: SearchParam? = null
    private var onTagClicked: ((SearchParam) -> Unit)? = null

    override fun view() {
        // The name is shortened by shrink, using the badge_text_size integer; the text is empty
        // when no param is set.
        val safeText = searchParam?.paramName?.shrink(context.int(R.integer.badge_text_size)) ?: ""

        BaseDSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DSL.backgroundResource(getBackgroundResource())
        BaseDSL.padding(context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_small))
        BaseDSL.margin(context.dp(R.dimen.margin_default))

        // The listener reads searchParam and onTagClicked only when a click happens, so values set
        // after the view is created still apply.
        BaseDSL.init {
            val view = Anvil.currentView<View>()
            view.setOnClickListener {
                // Toggled locally before the callback runs, so the chip shows its new state even
                // if the parent never calls tagSelected.
                tagSelected = !tagSelected
                searchParam?.let { params -> onTagClicked?.invoke(params) }
                this.render()
            }
        }


        DSL.textView(Anvil.Renderable{
            BaseDSL.text(safeText)
            val textColor = if (tagSelected) {
                context.color(R.color.font_user_drawer)
            } else {
                context.color(R.color.font_alternate)
            }
            DSL.textColor(textColor)
            DSL.ellipsize(TextUtils.TruncateAt.END)
            DSL.maxLines(1)
        })
    }

    private fun getBackgroundResource(): Int {
        return if (tagSelected) {
            R.drawable.background_tag_active
        } else {
            R.drawable.background_status
        }
    }

    fun tagSelected(selected: Boolean) {
        // Skips the render when the value is unchanged, e.g. when a parent passes the same
        // selection on each of its own renders.
        if (selected != tagSelected) {
            tagSelected = selected
            this.render()
        }
    }

    /**
     * Stores the param without rendering; the new name shows on the next render.
     */
    fun searchParam(searchParam: SearchParam) {
        this.searchParam = searchParam
    }

    fun onTagClicked(callback: (SearchParam) -> Unit) {
        onTagClicked = callback
    }
}
