/*
 * Bundles a formula, its variable values keyed by name, and a buffer payload into one immutable
 * value.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Formula

data class DropFormulaBufferPayload(
    val formula: Formula,
    val variables: Map<String, String>,
    val bufferPayload: BufferPayload
)
