/*
 * Shows a read-only review of one Progress and keeps it in step with the app state.
 * renderGeneralContent puts the held editable into a nested ProgressHeaderReview. hasChanged
 * checks the held progress against its entry in the new state. onChanged looks up the current
 * editable, refreshes it through ProgressPopulator and re-renders.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.View
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressReviewComponent(context: Context) : BaseDetailsReview(context) {

    override fun isReview(): Boolean = true

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // The cast is unchecked, so a non-Progress editable throws here, while hasChanged uses a
        // safe cast instead.
        val progress = flexible as Progress
        DSL.v(ProgressHeaderReview::class.java) {
            val review = Anvil.currentView<View>() as ProgressHeaderReview
            with(review) {
                progress(progress)
                renderIfChanged()
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // A null or non-Progress editable counts as unchanged. oldState is ignored: the held value
        // is compared with the new state. A progress missing from newState.progresses gives null,
        // which is unequal, so its removal counts as a change.
        return (flexible as? Progress)?.let {
            val updatedProgress = newState.progresses[it.id]
            updatedProgress != it
        } ?: false
    }

    override fun onChanged(state: AppState) {
        updateContent(state.getFlexible(flexible), state)
    }

    private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
        // If the state has no matching editable, the current content stays as it is.
        flexible ?: return
        this.flexible(ProgressPopulator.populate(state, flexible as Progress))
        renderIfChanged()
    }

}

/**
 * Adds the component to the current Anvil view tree and passes func through highOrderComponent.
 */
fun progressReviewComponent(func: ProgressReviewComponent.() -> Unit) {
    DSL.v(ProgressReviewComponent::class.java, highOrderComponent(func))
}
