/*
 * Pairs content of any FlexibleEditable subtype with one EavColumn, both read-only.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

data class LocationPayload<T : FlexibleEditable>(
    val content: T,
    val column: EavColumn
)
