/*
 * Names an inspection and an optional inspected item, whose type defaults to "Request".
 */
package br.com.pelnolio.pms.models.payloads

data class InspectedFieldsPayload(
    val inspectionId: Int,
    val inspectedId: Int? = null,
    val inspectedType: String = "Request"
)
