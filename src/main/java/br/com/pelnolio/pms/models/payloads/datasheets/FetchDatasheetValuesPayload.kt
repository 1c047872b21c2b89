/*
 * Request data pairing a template id and an optional column description with the column filters
 * chosen so far.
 */
package br.com.pelnolio.pms.models.payloads.datasheets

data class FetchDatasheetValuesPayload(
    val templateId: Int,
    val columnDescription: String = "",
    val itemsSelected: List<DatasheetFilterPayload>,
)
