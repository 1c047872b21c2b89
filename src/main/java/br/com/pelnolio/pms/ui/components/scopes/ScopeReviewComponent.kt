/*
 * Review component for a scope. It renders a scope header review, and on store changes it re-reads
 * the flexible, repopulates it with ScopePopulator and renders again.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ScopeReviewComponent(context: Context) : BaseDetailsReview(context) {

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // Throws ClassCastException if the flexible is not a Scope.
        flexible as Scope
        scopeHeaderReview {
            scope(flexible)
            renderIfChanged()
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        (flexible as? Scope)?.let { scope ->
            return newState.scopes[scope.id] != oldState.scopes[scope.id]
        } ?: return false
    }

    override fun onChanged(state: AppState) {
        updateContent(state.getFlexible(flexible), state)
    }

    private fun updateContent(flexible: FlexibleEditable?, state: AppState) {
        flexible?.let {
            // Updates only when the state still holds the flexible; the cast fails for anything
            // other than a Scope.
            this.flexible(ScopePopulator.populate(state, it as Scope))
            renderIfChanged()
        }
    }

    override fun isReview(): Boolean = true
}
