/*
 * Wraps caller-built views in an elevated, rounded card that fills the width.
 */
package br.com.pelnolio.pms.ui.components.views

import android.graphics.Color
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.*
import trikita.anvil.BaseDSL.*

object CardViewContainer {

    fun create(backgroundColor:Int = Color.WHITE, margin:Int = dip(8), function: () -> Unit){
        cardView{
            size(FILL,WRAP)
            useCompatPadding(true)
            cardElevation(dip(4.0f))
            radius(dip(5.0f))
            cardBackgroundColor(backgroundColor)
            function.invoke()
            // Horizontal margin only; top and bottom stay zero.
            margin(margin,0)
        }
    }
}
