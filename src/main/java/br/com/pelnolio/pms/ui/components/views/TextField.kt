/*
 * Fills the scaffold's content area with a single-line text label that shows the stored content
 * string.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TextField(context: Context): FieldScaffold(context, true) {
    private var content: String? = null

    override fun buildContent() {
        textView {
            padding(0, context.dp(R.dimen.padding_default))
            text(content)
            decoration()
            textColor(context.color(R.color.font_basic))
            maxLines(1)
        }
    }

     // Stores whatever change() returns for the old and new text. buildContent reads it the next
     // time it runs.
     fun content(content: String) {
        this.content = change(this.content, content)
    }
}
