/*
 * Implements BaseFetchPayload with all-default fields, so callers set only the buffer id, key or
 * content they have.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.payloads.BaseFetchPayload

data class BufferPayload(
    val bufferId: Int? = null,
    val bufferKey: String? = null,
    val content: Any? = null,
    override val callerAction: String = ""
): BaseFetchPayload
