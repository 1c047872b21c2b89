/*
 * Anvil DSL helper that places a SearchPlanningFeedComponent in the current layout, configured by
 * func.
 */
package br.com.pelnolio.pms.ui.components.planning

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline fun searchPlanningFeedComponent(crossinline func: (SearchPlanningFeedComponent).() -> Unit) {
    v(SearchPlanningFeedComponent::class.java, highOrderComponent(func))
}
