/*
 * Anvil DSL entry point that places an InspectScheduleLayout and applies the caller's receiver
 * block through highOrderComponent.
 */
@file:JvmName("InspectScheduleLayoutKt")

package br.com.pelnolio.pms.ui.components.inspections

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

inline fun inspectScheduleLayout(noinline func: InspectScheduleLayout.() -> Unit) = v(InspectScheduleLayout::class.java, highOrderComponent(func))
