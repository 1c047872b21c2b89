/*
 * Shows a column's text in a fixed three-line view, with a justify icon that opens a text dialog
 * only while the column is editable. The dialog's result goes through setState, which re-renders
 * the content via text and then hands the stored content to changeCallback. resetField blanks the
 * text before running the scaffold's own reset.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.dialogs.TextDialog
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class MultilineColumn(context: Context) : ColumnScaffold(context) {

    override fun buildContent() {
        DSL.textView {
            DSL.id(textViewId)
            BaseDSL.size(BaseDSL.FILL, BaseDSL.FILL)
            DSL.text(content ?: "")
            DSL.maxLines(3)
            DSL.lines(3)
            decoration()
        }
        rightIcon(R.drawable.ic_format_align_justify_black_24dp) { if (editable) openTextDialog() }
    }

    private fun openTextDialog() {
        TextDialog.show(context, title ?: "", content ?: "") { text -> setState(text) }
    }

    fun setState(content: String) {
        text(content)
        // Reads this.content after the render block has run, rather than passing the raw argument
        // on.
        changeCallback?.invoke(this.content)
    }

    override fun resetField() {
        // Nothing to reset when the content is already empty
        if (content != null && content!!.isEmpty()) return
        text("")
        super.resetField()
    }

    fun text(text: String) {
        render {
            content(text)
        }
    }

    companion object {

        /**
         * Lives in the companion object, so one id is generated when the class loads and every
         * instance shares it.
         */
        val textViewId = View.generateViewId()
    }
}
