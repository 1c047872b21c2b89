/*
 * Same criteria as ProgressServiceFetchPayload, but bounded by a Period instead of a Date.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.payloads.Period

data class ProgressServiceFetchPeriodPayload(
        val period: Period,
        val responsibleInt: Int? = null
)
