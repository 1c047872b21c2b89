/*
 * Identifies the discipline whose contract columns are fetched; isPackage stays false unless
 * given.
 */
package br.com.pelnolio.pms.models.payloads

data class FetchContractColumnsPayload(val disciplineId: Int, val isPackage: Boolean = false)
