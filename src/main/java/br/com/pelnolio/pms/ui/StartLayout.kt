/*
 * Renders a full-screen RelativeLayout holding a logo image that spans the full width, wraps its
 * height and is centered.
 */
package br.com.pelnolio.pms.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.BaseDSL.centerInParent
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageResource
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.size

class StartLayout(context: Context) : RelativeLayoutComponent(context) {
    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)

        imageView {
            id(logoId)

            size(MATCH_PARENT, WRAP_CONTENT)

            imageResource(R.drawable.ic_new_logo_dpms_splash)

            centerInParent()
        }
    }

    companion object {
        /**
         * Generated once, when the companion is initialized, so all StartLayout instances share
         * this id for the logo.
         */
        val logoId = View.generateViewId()
    }
}
