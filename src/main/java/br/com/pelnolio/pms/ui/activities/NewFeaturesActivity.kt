/*
 * Screen that shows one full-screen FeaturesStep and hands it this activity; it sends no initial
 * actions and ignores state changes.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.features.FeaturesStep
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*

class NewFeaturesActivity : StateActivity() {

    override fun initialState() {}

    override fun onChanged(state: AppState) {}

    override fun content() {
        v(FeaturesStep::class.java) {

            val step = currentView<FeaturesStep>()

            size(MATCH, MATCH)
            step.activity(this@NewFeaturesActivity)
        }
    }
}
