/*
 * Applies the shared flexible formula recalculation to inspections, using the inspection template
 * prefix and the inspections content type.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.pelnolio.pms.sync.models.Inspect

class InspectFormulaColumnMiddleware(equationHelper: BaseEquationHelper) :
    FlexibleFormulaMiddleware<Inspect?>(equationHelper) {
    override val prefixEavColumn: String get() = "eav_template_inspection"
    override val syncContentType: String get() = "inspections"

}
