/*
 * Describes one step, identified by key; label defaults to the key.
 */
package br.com.pelnolio.pms.ui.components.base

import com.pelnolio.pms.sync.models.base.Model

data class Step(
    val key: String,
    val label: String = key,
    val model: Model? = null,
    val content: List<Any>? = null,
    val type: StepType
)
