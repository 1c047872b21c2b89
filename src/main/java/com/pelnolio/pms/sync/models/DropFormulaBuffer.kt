package com.pelnolio.pms.sync.models

/**
 * The result of a drop formula for a result column, with the variables it was computed from.
 */
data class DropFormulaBuffer(
    val formulaId: Int,
    val columnId: Int,
    val variables: Map<String, String>,
    val result: Double?
)
