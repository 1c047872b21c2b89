/*
 * Lets Anvil render code place a BadgeList, passing its configuration block through
 * highOrderComponent.
 */
@file:JvmName("BadgeListKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

fun badgeList(func: BadgeList.() -> Unit) {
    v(BadgeList::class.java, highOrderComponent(func))
}
