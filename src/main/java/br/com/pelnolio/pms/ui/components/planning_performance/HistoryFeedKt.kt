/*
 * Anvil DSL entry point that mounts a HistoryFeed view with the configuration block wrapped by
 * highOrderComponent.
 */
@file:JvmName("HistoryFeedKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun historyFeed(func: HistoryFeed.() -> Unit) {
    DSL.v(HistoryFeed::class.java, highOrderComponent(func))
}
