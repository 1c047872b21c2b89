/*
 * Groups a dated history entry's hours, quantities, progress, crews and comment; only
 * dailyQuantity may be omitted.
 */
package br.com.pelnolio.pms.models.payloads

import org.threeten.bp.LocalDate

data class CreateHistoryPayload(
    val date: LocalDate,
    val dailyHours: Double,
    val workingHours: Double,
    val accumulatedProgress: Double?,
    val accumulatedQuantity: Double,
    val dailyQuantity: Double? = null,
    val crews: Int,
    val crewSize: Int,
    val comment: String?
)
