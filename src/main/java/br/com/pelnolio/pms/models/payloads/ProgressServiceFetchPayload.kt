/*
 * Fetch criteria: a nullable Date and an optional responsible id defaulting to null.
 */
package br.com.pelnolio.pms.models.payloads

import java.util.Date

data class ProgressServiceFetchPayload(
        val date: Date?,
        val responsibleInt: Int? = null
)
