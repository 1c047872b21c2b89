/*
 * Adds a ProgressHeaderReview to the Anvil view tree and configures it with the caller's block.
 */
@file:JvmName("ProgressHeaderReviewKt")

package br.com.pelnolio.pms.ui.components.progresses

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun progressHeaderReview(func: ProgressHeaderReview.() -> Unit) {
    DSL.v(ProgressHeaderReview::class.java, func.highOrderComponent())
}
