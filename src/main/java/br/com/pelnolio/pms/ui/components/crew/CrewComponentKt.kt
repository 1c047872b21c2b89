/*
 * Anvil DSL entry point that mounts a CrewComponent and applies the given configuration lambda.
 */
@file:JvmName("CrewComponentKt")

package br.com.pelnolio.pms.ui.components.crew

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL.v

fun crewComponent(func: CrewComponent.() -> Unit) {
    v(CrewComponent::class.java, highOrderComponent(func))
}
