/*
 * Settings for a flexible item: status may be null, and only templateId and requestId lack
 * defaults.
 */
package br.com.pelnolio.pms.models.payloads

data class FlexibleItemPayload(
    val status: String?,
    val scopedStatus: Boolean = true,
    val revisedStatus: Boolean = false,
    val templateId: Int,
    val requestId: Int,
    val skipScoping: Boolean = false
)
