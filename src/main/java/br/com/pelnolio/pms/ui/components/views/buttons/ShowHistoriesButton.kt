/*
 * Builds a button row with a small history icon, a label reading the show-all-histories string and
 * a right arrow, using the Anvil DSL inside a RelativeLayout. The view ids live in the companion
 * and are generated once. As a result, every instance shares the same ids, and the toRightOf chain
 * can link each child to the one before it.
 */
package br.com.pelnolio.pms.ui.components.views.buttons

import android.content.Context
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ShowHistoriesButton(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        val historyButtonId = RelativeLayout.generateViewId()
        val historyIconId = RelativeLayout.generateViewId()
        val textViewId = RelativeLayout.generateViewId()
        val arrowId = RelativeLayout.generateViewId()
    }

    override fun view() {
        id(historyButtonId)
        padding(0, context.dp(R.dimen.padding_default))

        imageView {
            id(historyIconId)
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            backgroundResource(R.drawable.ic_history_black_24)
        }

        textView {
            id(textViewId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(context.getString(R.string.show_all_histories))
            padding(context.dp(R.dimen.padding_default), 0)

            // Without toRightOf, RelativeLayout places children at the top-left corner, so the
            // label would sit on top of the icon.
            toRightOf(historyIconId)
        }

        imageView {
            id(arrowId)
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)

            // Chained to the label rather than the icon, so the arrow moves right as the label
            // text gets longer.
            toRightOf(textViewId)
        }
    }
}
