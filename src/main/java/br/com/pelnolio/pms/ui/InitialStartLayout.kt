/*
 * Renders a full-screen splash: a RelativeLayout filled with the brand red color and a logo image
 * centered in it on a transparent background. The logo carries the LOGO tag, so it can be found by
 * tag.
 */
package br.com.pelnolio.pms.ui

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.BaseDSL.centerInParent
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.imageResource
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.size
import trikita.anvil.DSL.tag

class InitialStartLayout(context: Context) : RelativeLayoutComponent(context) {
    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(context.color(R.color.brand_red))

        imageView {
            tag(LOGO)

            // Width and height both come from gallery_image_size, so the logo is always square.
            val logoSize = context.dp(R.dimen.gallery_image_size)
            size(logoSize, context.dp(R.dimen.gallery_image_size))

            imageResource(R.drawable.ic_dpms_splash)
            backgroundColor(Color.TRANSPARENT)

            centerInParent()
        }
    }

    companion object {
        const val LOGO = "logo"
    }
}
