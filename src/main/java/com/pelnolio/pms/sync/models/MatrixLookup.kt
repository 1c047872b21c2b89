/*
 * Pulls matrix_lookup(id, column, row) calls out of an equation string into MatrixLookup records:
 * build finds each call, splits its arguments, and keeps only calls yielding exactly three trimmed
 * terms.
 */
package com.pelnolio.pms.sync.models

data class MatrixLookup(
    var matrixId: Int? = null,
    var columnAxis: String? = null,
    var rowAxis: String? = null,
    var expression: String? = null
) {

    companion object {

        fun build(equation: String): List<MatrixLookup> {
            val lookups = extractMatrixLookups(equation)

            val result = mutableListOf<MatrixLookup>()
            lookups.forEach {
                val terms = extractTerms(it)
                if (terms.size == 3) {
                    result.add(
                        MatrixLookup(
                            matrixId = terms[0].toIntOrNull(),
                            columnAxis = terms[1],
                            rowAxis = terms[2],
                            expression = it
                        )
                    )
                }
            }

            return result
        }

        fun extractMatrixLookups(equation: String): List<String> {
            // Arguments may hold only word characters, spaces, dots, quotes and hyphens, so nested
            // parentheses never match.
            val matrixLookups = Regex("matrix_lookup\\([\\w\\d\\s.\"\\-]+,[\\w\\d\\s.\"\\-]+,[\\w\\d\\s.\"\\-]+\\)")
            return matrixLookups
                .findAll(equation)
                .map { it.value }
                .toList()
        }

        fun extractTerms(equation: String): List<String> {
            // For (12, w, h), the three branches take 12, w and h.
            return Regex("(?<=\\()(.*?)(?=,)|(?<=,)(.*?)(?=,)|(?<=,)(.*?)(?=\\))")
                .findAll(equation)
                .map { it.value.trim() }
                .toList()
        }
    }
}
