/*
 * Inputs for fetching one contract column's values; when omitted, eavColumnsSelected defaults to
 * null and isPackage to false.
 */
package br.com.pelnolio.pms.models.payloads

data class FetchContractColumnValuesPayload(
    val position: Int,
    val disciplineId: Int,
    val eavColumnDescription: String,
    val eavColumnsSelected: Map<String, String>? = null,
    val isPackage: Boolean = false
)
