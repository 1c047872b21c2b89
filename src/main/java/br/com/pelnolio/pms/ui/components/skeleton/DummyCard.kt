/*
 * Draws one data-free placeholder card. It is a full-width image view of card height whose card
 * background is tinted with the form border color and inset by margins on every side.
 * FeedSkeletonComponent repeats it inside shimmer containers.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DummyCard(context: Context) :
    LinearLayoutComponent(context) {

    override fun view() {
        DSL.imageView {
            BaseDSL.size(MATCH_PARENT, dp(context, R.dimen.card_height))
            DSL.backgroundResource(R.drawable.background_card)
            DSL.backgroundTintList(ColorStateList.valueOf(color(context, R.color.form_border)))
            // Margins are given in the order left, top, right, bottom.
            DSL.margin(
                dp(context, R.dimen.margin_x_medium),
                dp(context, R.dimen.margin_xx_default),
                dp(context, R.dimen.margin_x_medium),
                dp(context, R.dimen.margin_default)
            )
        }
    }
}
