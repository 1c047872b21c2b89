/*
 * Bundles optional service figures (quantity, crews, crew size and several hour totals), each
 * defaulting to null.
 */
package br.com.pelnolio.pms.models.payloads

data class FormulaServicePayload(
    val quantity: Double? = null,
    val crews: Int? = null,
    val crewSize: Int? = null,
    val workingHours: Double? = null,
    val normHours: Double? = null,
    val teamTargetHours: Double? = null,
    val budgetTargetHours: Double? = null,
)
