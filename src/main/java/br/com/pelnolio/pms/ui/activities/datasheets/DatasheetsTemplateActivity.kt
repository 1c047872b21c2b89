/*
 * Lists the datasheet templates of one category, whose id and title arrive in the launching
 * intent. On start it reads those extras and asks for datasheet counts for every template id the
 * state holds for that category, and on destroy those counts are cleared. The body is a full-size
 * template layout given the category's title and id, and back simply finishes the activity.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetTemplateLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout

import com.pelnolio.pms.sync.models.DatasheetCategory

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class DatasheetsTemplateActivity : FeedActivity() {
  private var datasheetCategoryId: Int? = null
  private var datasheetCategoryTitle: String? = null

  override fun title(): String {
    return getString(R.string.datasheet_templates)
  }

  override fun iconActive(): Int {
    return MainNavigationBarLayout.datasheetButtonId
  }

  override fun onStart() {
    super.onStart()
    // Bundle.getInt gives 0 when the key is absent, so the id is null only when the intent has no
    // extras at all.
    datasheetCategoryId = intent.extras?.getInt("datasheetCategory_id")
    datasheetCategoryTitle = intent.extras?.getString("datasheetCategory_title")
    val state = DpmsApplication.redukt.state
    // Falls back to category 0 when no id could be read.
    val templateIds = state.getDatasheetTemplateIds(datasheetCategoryId ?: 0)
    ActionCreator.getInstance().fetchDatasheetsCount(templateIds)
  }

  override fun onResume() {
    super.onResume()
    ActionCreator.getInstance().requestSyncStatusUpdate()
  }

  override fun onDestroy() {
    // Clears the counts fetched in onStart before handing off to the base class.
    ActionCreator.getInstance().clearDatasheetTemplatesCount()
    super.onDestroy()
  }

  override fun onBackPressed() {
    finish()
  }

  override fun buildActionBar() {
    v(TopActionBar::class.java) {
      val tab = Anvil.currentView<View>() as TopActionBar
      tab.title(title())
      tab.left(R.drawable.ic_arrow_back_24) { onBackPressed() }
    }
  }

  override fun search() {

  }

  override fun mainContent() {
    v(DatasheetTemplateLayout::class.java) {
      val container = Anvil.currentView<View>() as DatasheetTemplateLayout
      size(MATCH_PARENT, MATCH_PARENT)
      // A missing title or id is simply not set on the layout.
      datasheetCategoryTitle?.run { container.title(this) }
      datasheetCategoryId?.run { container.datasheetCategoryId(this) }
    }
  }

  companion object {
    fun open(context: Context, datasheetCategory: DatasheetCategory) {
      val intent = Intent(context, DatasheetsTemplateActivity::class.java).apply {
        putExtra("datasheetCategory_id", datasheetCategory.id)
        putExtra("datasheetCategory_title", datasheetCategory.description)
      }
      context.startActivity(intent)
    }
  }
}
