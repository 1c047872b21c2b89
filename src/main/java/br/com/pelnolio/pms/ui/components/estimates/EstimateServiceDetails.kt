/*
 * Shows a read-only review of an estimate service on top of BaseDetailsReview, with an
 * EstimateServiceHeaderDetails view as its general content. When the state entry for the service's
 * id changes, onChanged looks up the current flexible in the state. It then repopulates that
 * service with EstimateServicePopulator and re-renders only if something differs. A flexible that
 * is not an EstimateService is ignored at each of these points.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.annotation.SuppressLint
import android.content.Context

import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

@SuppressLint("ViewConstructor")
class EstimateServiceDetails(context: Context) : BaseDetailsReview(context) {

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        (flexible as? EstimateService)?.also { estimateService ->
            v(EstimateServiceHeaderDetails::class.java) {
                val details = Anvil.currentView<EstimateServiceHeaderDetails>()
                details.estimateService(estimateService)
                // Copying to a local allows the null check to smart-cast before it is passed on.
                val activity = activity
                if (activity != null) {
                    details.activity(activity)
                }
            }
        }
    }

    // Reports no change when flexible is not an EstimateService.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        (flexible as? EstimateService)?.apply {
            return newState.estimateServices[id] != oldState.estimateServices[id]
        }
        return false
    }

    override fun onChanged(state: AppState) {
        updateContent(state.getFlexible(this.flexible), state)
    }

    // A null or non-EstimateService lookup result leaves the current content untouched.
    private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
        (flexible as? EstimateService)?.also { estimateService ->
            this.flexible(EstimateServicePopulator.populate(state, estimateService))
            renderIfChanged()
        }
    }
}
