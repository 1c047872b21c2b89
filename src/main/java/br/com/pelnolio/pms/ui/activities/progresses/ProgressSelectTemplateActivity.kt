/*
 * A template picker for progresses that supplies progress-specific names and actions to
 * SelectTemplateActivity. create asks ActionCreator for a new progress from the chosen template
 * and the optional request id. goToEditScreen opens the editor for the resulting id and passes its
 * own class name as parent, so the editor treats the progress as newly created.
 */
package br.com.pelnolio.pms.ui.activities.progresses

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.SelectTemplateActivity

import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Progress

class ProgressSelectTemplateActivity : SelectTemplateActivity<Progress>() {

  override fun flexibleName() = getString(R.string.performance)

  companion object {
    fun open(context: Context, requestId: Int? = null) {
      val intent = Intent(context, ProgressSelectTemplateActivity::class.java)
      // The "request_id" extra is added only when a request id is given.
      requestId?.run {
        intent.putExtra("request_id", this)
      }
      context.startActivity(intent)
    }
  }

  override fun goToEditScreen(id: Int) {
    ProgressEditActivity.open(this, id, parent = this::class.java.simpleName)
    // Finishing removes the picker from the back stack, so pressing back from the editor does not
    // return to it.
    finish()
  }

  override fun create(eavTemplate: EavTemplate, requestId: Int?) {
    ActionCreator.getInstance().newProgress(eavTemplate, requestId)
  }

  override fun name() = "progresses"

  override fun templateType() = "progress"
}
