/*
 * Specializes the template picker for inspections by supplying the record and template type names.
 * It creates a new Inspect from the chosen template, the current app state and the optional
 * request id. Choosing an existing record opens the edit screen by id and finishes the picker.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.SelectTemplateActivity
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Inspect

class InspectionSelectTemplateActivity : SelectTemplateActivity<Inspect>() {

    override fun name() = "inspections"

    override fun flexibleName() = this.getString(R.string.inspection)

    override fun templateType() = "inspection"

    override fun goToEditScreen(id: Int) {
        InspectionEditActivity.open(this, id)
        finish()
    }

    override fun create(eavTemplate: EavTemplate, requestId: Int?) {
        ActionCreator.getInstance().create(Inspect.new(DpmsApplication.redukt.state, eavTemplate, requestId))
    }
}
