/*
 * Picks a matrix by id, with column and row ids defaulting to null.
 */
package br.com.pelnolio.pms.models.payloads

data class MatrixCellsPayload(
    val matrixId: Int,
    val columnId: Int? = null,
    val rowId: Int? = null
)
