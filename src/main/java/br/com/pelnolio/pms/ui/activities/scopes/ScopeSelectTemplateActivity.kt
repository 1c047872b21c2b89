/*
 * Lets the user pick a "scoping" template to create a new scope, optionally tied to a request. The
 * base class drives selection: create passes the chosen template and request id to
 * ActionCreator.newScope, and goToEditScreen then opens the editor for the new id and closes this
 * screen.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.SelectTemplateActivity

import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Scope

class ScopeSelectTemplateActivity : SelectTemplateActivity<Scope>() {

  companion object {
    fun open(context: Context, requestId: Int? = null) {
      val intent = Intent(context, ScopeSelectTemplateActivity::class.java)
      // The extra is added only for a non-null id, so its absence means no request.
      if (requestId != null) {
        intent.putExtra("request_id", requestId)
      }
      context.startActivity(intent)
    }
  }

  override fun flexibleName(): String = getString(R.string.scoping)

  override fun templateType(): String = "scoping"

  override fun create(eavTemplate: EavTemplate, requestId: Int?) =
      ActionCreator.getInstance().newScope(eavTemplate, requestId)

  override fun goToEditScreen(id: Int) {
    val intent = Intent(this, ScopeEditActivity::class.java)
    intent.putExtra("id", id)
    // The editor receives this class's simple name as the "parent" extra.
    intent.putExtra("parent", ScopeSelectTemplateActivity::class.java.simpleName)
    startActivity(intent)

    // Finishing here keeps Back from returning to template selection after the editor closes.
    finish()
  }

  override fun name(): String = "scopes"
}
