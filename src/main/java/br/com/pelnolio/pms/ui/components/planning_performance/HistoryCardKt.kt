/*
 * Anvil DSL helper that places a HistoryCard, built through highOrderLinearComponent and
 * configured by func.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderLinearComponent

import trikita.anvil.DSL.v

inline fun historyCard(crossinline func: (HistoryCard).() -> Unit) {
    v(HistoryCard::class.java, highOrderLinearComponent(func))
}
