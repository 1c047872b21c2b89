/*
 * Holds one column filter: two column keys, the accepted values, and a step type defaulting to
 * DATASHEET_FILTER_COLUMN.
 */
package br.com.pelnolio.pms.models.payloads.datasheets

import br.com.pelnolio.pms.ui.components.base.StepType

data class DatasheetFilterPayload(
    val flexibleColumnKey: String,
    val datasheetColumnKey: String,
    val value: List<String>,
    val type: StepType = StepType.DATASHEET_FILTER_COLUMN,
)
