/*
 * Turns actual over total into a percentage, as a Double or as a string.
 */
package br.com.pelnolio.pms.models

import br.com.pelnolio.pms.models.extensions.toPercent

data class ProgressBar(
    val actual: Double = 0.0,
    val total: Double = 0.0,
    val unit: String = "",
    val productivity: Double = 0.0
) {
    /**
     * Total 0 returns 0 rather than dividing; actual 3, total 4 gives 75.0.
     */
    fun calculateProgress(): Double {
        return when {
            total == 0.0 -> 0.0
            else -> actual / total * 100.00
        }
    }
    val progressAsPercentageString: String
        get() {
            return when {
                total == 0.0 -> "0 %"
                else -> (actual / total).toPercent(0)
            }
        }
}
