/*
 * Lays out a padded vertical block with a title line above a description. Both texts come from
 * fields set by the secondary constructor or by the setters. The description sits inside a scroll
 * view, so long content scrolls while the title stays in place.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.widget.LinearLayout

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class InfoDialogComponent(context: Context): LinearLayoutComponent(context) {
    // Both default to empty strings when only the context constructor is used.
    private var title = ""
    private var content = ""

    // Content comes before title in this parameter order, which is the reverse of the field order.
    constructor(context: Context, content: String, title: String):
            this(context) {
        this.title = title
        this.content = content
    }

    override fun view() {
        size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        padding(dip(16))
        orientation(LinearLayout.VERTICAL)

        TitleTextView.title(title)

        DSL.scrollView({
            size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            TitleTextView.description(content)
        })
    }

    fun title(title: String) {
        this.title = title
    }

    fun content(content: String) {
        this.content = content
    }
}
