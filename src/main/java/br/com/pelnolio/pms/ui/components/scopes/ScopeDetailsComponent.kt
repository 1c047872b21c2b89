/*
 * Shows the details of one scope. It re-renders when that scope's entry in the app state changes.
 * On a change it fetches the current item, fills it in with ScopePopulator from the whole state,
 * stores it, and renders again only if needed.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.DSL

class ScopeDetailsComponent(context: Context) : BaseDetailsReview(context) {

    /**
     * Looks up the scope by id in both states and compares the entries. When the held item is not
     * a Scope, it always reports no change.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val scope = flexible as? Scope
        return scope?.let {
            newState.scopes[it.id] != oldState.scopes[it.id]
        } ?: false
    }

    override fun onChanged(state: AppState) {
        // Fetches the current version of the held item from the new state before filling it in.
        updateContent(state.getFlexible(flexible), state)
    }

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        val scope = flexible as? Scope
        if(scope != null) {
            scopeHeaderDetails {
                scope(scope)
            }
        }
    }

    /**
     * A null item, for example one no longer present in the state, leaves the shown content as it
     * is.
     */
    private fun updateContent(flexible: FlexibleEditable?, currentState: AppState) {
        if (flexible == null) {
            return
        }
        val populated = ScopePopulator.populate(currentState, flexible as Scope)
        val newScope = populated as FlexibleEditable
        this.flexible(newScope)
        renderIfChanged()
    }
}

fun scopeDetailsComponent(func: ScopeDetailsComponent.() -> Unit) {
    DSL.v(ScopeDetailsComponent::class.java, highOrderComponent(func))
}
