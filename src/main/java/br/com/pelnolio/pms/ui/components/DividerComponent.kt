/*
 * Draws a full-width line as an image view. Its height and background can be set through the
 * setter functions inside the DSL lambda before the view is drawn.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.DSL.*

class DividerComponent(context: Context) : RelativeLayoutComponent(context) {

    // The default height comes from a dimension resource through the dp extension.
    var dividerHeight = context.dp(R.dimen.border_one_dip)
    var dividerBackgroundResource = R.drawable.performance_divider

    override fun view() {
        imageView {
            // The line spans the parent's full width, and its height is the configured value.
            size(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight)
            backgroundResource(dividerBackgroundResource)
        }
    }

    fun dividerHeight(height: Int) {
        dividerHeight = height
    }

    fun dividerBackgroundResource(backgroundResource: Int) {
        dividerBackgroundResource = backgroundResource
    }
}
