package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Formula

/**
 * A drop formula to evaluate with the variables the user entered.
 */
interface DropFormulaPayload {
    var formula: Formula
    var variables: Map<String, String>
}
