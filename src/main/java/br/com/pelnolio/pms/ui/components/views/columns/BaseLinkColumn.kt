/*
 * Renders a one-line text cell holding a link, with an icon on the right that opens it. When the
 * column's content differs between old and new state, the raw value is parsed, turned into a
 * string by FormulaUtils and stored through change. Subclasses decide how that string is shown
 * through getFormatted and which link it yields through getLink.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.LinkUtils

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.BaseDSL.padding
import trikita.anvil.DSL.*

abstract class BaseLinkColumn(context: Context) : ColumnScaffold(context, false) {

    // Passed as is to LinkUtils.openLink along with the link; it defaults to false.
    var forceOpen: Boolean = false

    /**
     * Called on every re-render
     */
    abstract fun getFormatted(content: String?): String

    override fun buildContent() {
        textView {
            id(textViewId)
            text(getFormattedContent(content))
            hint(getString(R.string.no_link_associated))
            maxLines(1)
            padding(0, context.dp(R.dimen.padding_default))
            decoration()
        }
        rightIcon(R.drawable.ic_language_black_24dp) { openLink() }
    }

    override fun hasChanged(newState: AppState, oldState: AppState) =
        getContent(newState) != getContent(oldState)

    override fun onChanged(state: AppState) = render {
        changeResult(state, getContent(state))
    }

    private fun changeResult(state: AppState, value: Any?) =
        result(FormulaUtils.getStringResult(state, value.parseValue()))

    fun result(result: String) {
        content = change(content, result)
    }

    private fun openLink() {
        // Nothing opens when no activity is held or the reference returns null.
        activity?.get()?.let { LinkUtils.openLink(it, getLink(content), forceOpen) }
    }

    private fun getFormattedContent(content: String?) = getFormatted(content)

    abstract fun getLink(content: String?): String?

    companion object {
        // Lives in the companion object, so it is generated once and shared by every instance.
        val textViewId: Int = View.generateViewId()
    }
}
