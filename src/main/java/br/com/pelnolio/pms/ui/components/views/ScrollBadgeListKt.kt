/*
 * Exposes ScrollBadgeList to Anvil layouts: scrollBadgeList { } passes func through
 * highOrderComponent into DSL.v.
 */
@file:JvmName("ScrollBadgeListKt")

package br.com.pelnolio.pms.ui.components.views

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

inline fun scrollBadgeList(noinline func: ScrollBadgeList.() -> Unit) {
    DSL.v(ScrollBadgeList::class.java, highOrderComponent(func))
}
