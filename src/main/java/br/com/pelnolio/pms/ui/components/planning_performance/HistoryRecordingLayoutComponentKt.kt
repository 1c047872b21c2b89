/*
 * Anvil DSL entry point that mounts a HistoryRecordingLayoutComponent view, passing the
 * configuration lambda through highOrderComponent as the view's initializer.
 */
@file:JvmName("HistoryRecordingLayoutComponentKt")

package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun historyRecordingLayoutComponent(func: HistoryRecordingLayoutComponent.() -> Unit) {
    DSL.v(HistoryRecordingLayoutComponent::class.java, highOrderComponent(func))
}
