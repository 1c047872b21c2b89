/*
 * Gives a DSL entry point that mounts FlexibleItemHeader, passing func through highOrderComponent.
 */
@file:JvmName("FlexibleItemHeaderKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.v

fun flexibleItemHeader(func: FlexibleItemHeader.() -> Unit) {
    v(FlexibleItemHeader::class.java, highOrderComponent(func))
}
