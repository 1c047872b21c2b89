/*
 * Groups an editable flexible item with its variable and result columns, plus the formula and
 * variables it needs.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

/**
 * Overrides the DropFormulaPayload properties formula and variables as var, so they and flexible
 * can be reassigned, which also changes equals and hashCode.
 */
data class FlexibleDropFormulaPayload(
    var flexible: FlexibleEditable,
    val variableColumn: EavColumn,
    val resultColumn: EavColumn,
    override var formula: Formula,
    override var variables: Map<String, String>
): DropFormulaPayload
