/*
 * Pairs a discipline id with a required, non-null map of selected column values used to filter
 * contracts.
 */
package br.com.pelnolio.pms.models.payloads

data class FetchFilteredContractsPayload(val disciplineId: Int, val eavColumnsSelected: Map<String, String>)
