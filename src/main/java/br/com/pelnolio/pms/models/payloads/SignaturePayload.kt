/*
 * Bundles a model, a name, an EavColumn and optional signature bytes, which may be null.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.Model

data class SignaturePayload<T : Model>(
                val content: T,
                val name: String,
                val column: EavColumn,
                val signatureBytes: ByteArray?)
