/*
 * Configures the flexible formula middleware for datasheets by supplying its EAV column prefix and
 * sync content type.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.math.BaseEquationHelper

import com.pelnolio.pms.sync.models.Datasheet

class DatasheetFormulaColumnMiddleware(equationHelper: BaseEquationHelper) : FlexibleFormulaMiddleware<Datasheet>(equationHelper) {

    override val prefixEavColumn: String
        get() = "eav_template_datasheet"

    override val syncContentType: String
        get() = "datasheets"

}
