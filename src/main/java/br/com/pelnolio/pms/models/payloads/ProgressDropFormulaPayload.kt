/*
 * Implements DropFormulaPayload with a formula and its named string variables, plus two optional
 * histories defaulting to null.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory

data class ProgressDropFormulaPayload(
        val progressHistory: ProgressHistory? = null,
        val progressServiceHistory: ProgressServiceHistory? = null,
        override var formula: Formula,
        override var variables: Map<String, String>
) : DropFormulaPayload
