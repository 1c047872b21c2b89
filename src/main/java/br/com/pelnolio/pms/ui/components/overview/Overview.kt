/*
 * Shows an image carousel inside a linear layout. Each time view() runs, the carousel gets a new
 * shuffled copy of the five overview drawables, so the picture order can change between renders.
 */
package br.com.pelnolio.pms.ui.components.overview

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.CarouselViewComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.DSL

class Overview(context: Context) : LinearLayoutComponent(context) {

    override fun view() {
        DSL.v(CarouselViewComponent::class.java) {
            (Anvil.currentView<View>() as CarouselViewComponent).pictures(
                    mutableListOf(
                            R.drawable.pelnolio_overview_01,
                            R.drawable.pelnolio_overview_02,
                            R.drawable.pelnolio_overview_03,
                            R.drawable.pelnolio_overview_04,
                            R.drawable.pelnolio_overview_05).shuffled()
            )
        }


    }
}
