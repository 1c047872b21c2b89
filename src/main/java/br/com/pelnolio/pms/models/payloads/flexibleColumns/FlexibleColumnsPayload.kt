/*
 * Pairs an editable flexible object with a map of column keys to nullable values.
 */
package br.com.pelnolio.pms.models.payloads.flexibleColumns

import com.pelnolio.pms.sync.models.base.FlexibleEditable

data class FlexibleColumnsPayload<T : FlexibleEditable>(
    val flexible: T,
    val columns: Map<String, Any?>,
)
