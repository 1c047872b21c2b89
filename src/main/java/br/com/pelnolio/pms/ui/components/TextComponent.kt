/*
 * Base for form fields. It draws a padded, vertical field box with an optional header title, then
 * lets each subclass add the field itself through renderField(). title, id and editable are set
 * through their builder methods. view() reads title, and subclasses can read id and editable.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.HeaderView

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class TextComponent(context: Context) : LinearLayoutComponent(context) {

    var id: Int? = null

    var title: String? = null

    var editable: Boolean = true

    override fun view() {

        DSL.linearLayout {

            DSL.backgroundResource(R.drawable.background_field)

            DSL.padding(dp(context, R.dimen.padding_default_views))
            DSL.margin(0, 0, 0, dp(context, R.dimen.padding_default_views))

            DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
            DSL.orientation(LinearLayout.VERTICAL)

            // The local copy lets the mutable property be smart-cast to non-null for the header
            // call.
            val title = title

            if (title != null)
                HeaderView.title(context, title)

            renderField()

        }

    }

    fun title(title: String) {
        this.title = this.title.change(title)
    }

    fun id(id: Int) {
        this.id = id
    }

    fun editable(editable: Boolean) {
        this.editable = this.editable.change(editable)
    }

    /**
     * Runs inside the field box after the header, so the field content appears below the title.
     */
    abstract fun renderField()

}
