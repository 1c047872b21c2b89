/*
 * Shows the datasheets of one template, whose id comes from the launching intent, and lets the
 * user search them or create a new one. On each resume it triggers a datasheet sync and fetches
 * the template's datasheets, count and groups, and on destroy it clears the loaded datasheets.
 * Creating a datasheet first records the next free id from the state. When a later state update
 * contains a datasheet under that id, the edit screen for it opens.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetItemsLayout
import br.com.pelnolio.pms.ui.containers.BasicContainer

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EavTemplate

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class DatasheetItemsActivity : StateActivity() {

  /**
   * Null when the intent carries no template id; then content renders nothing and onResume only
   * runs the sync.
   */
  var datasheetTemplateId: Int? = null
  // Id given to a just created datasheet; its edit screen opens once it shows up in the state
  var newDatasheetId: Int? = null

  override fun initialState() {
    if (intent.hasExtra("datasheetTemplate_id")) {
      // The 0 default is never used, because the extra was checked to exist just above.
      this.datasheetTemplateId = intent.getIntExtra("datasheetTemplate_id", 0)
    }
  }

  override fun onResume() {
    super.onResume()
    ActionCreator.getInstance().syncDatasheets()
    this.datasheetTemplateId?.run {
      ActionCreator.getInstance().fetchDatasheetsByTemplate(this)
      ActionCreator.getInstance().fetchDatasheetsCount(listOf(this))
      ActionCreator.getInstance().fetchDatasheetGroups(this)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    ActionCreator.getInstance().clearDatasheets()
  }

  override fun content() {
    datasheetTemplateId?.run {
      v(BasicContainer::class.java) {
        val table = Anvil.currentView<View>() as BasicContainer
        table.body {
          table.apply {
            context.run {
              backgroundColor(color(R.color.background_primary))
            }
            v(DatasheetItemsLayout::class.java) {
              val c = Anvil.currentView<View>() as DatasheetItemsLayout
              size(MATCH_PARENT, MATCH_PARENT)
              c.templateId(this@run)
              c.onClickFloatingButton {
                // The template is looked up by id in the current state; a missing entry yields
                // null and the click does nothing.
                addNewDatasheet(state.eavTemplates[this@run])
              }
            }
          }
        }
      }
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Only a change in datasheets counts, which is all onChanged needs to spot the newly created
    // one.
    return newState.datasheets != oldState.datasheets
  }

  override fun onChanged(state: AppState) {
    newDatasheetId?.run {
      val ds = state.datasheets[this]
      if (ds != null) {
        // Cleared before navigating, so a later datasheet change does not open the edit screen a
        // second time.
        newDatasheetId = null
        goToEditScreen(this)
      }
    }
  }

  fun search() {
    datasheetTemplateId?.run {
      SearchDatasheetItemsActivity.open(this@DatasheetItemsActivity, this)
    }
  }

  private fun addNewDatasheet(datasheetTemplate: EavTemplate?) {
    datasheetTemplate?.run {
      // Taken from the same state passed to Datasheet.new, before the create is dispatched;
      // onChanged then waits for a datasheet under this id.
      newDatasheetId = state.nextAvailableId
      ActionCreator.getInstance().create(Datasheet.new(this, state))
    }
  }


  private fun goToEditScreen(itemId: Int) {
    DatasheetEditActivity.open(this, itemId)
  }

  override fun buildActionBar() {
    v(TopActionBar::class.java) {
      val tab = Anvil.currentView<View>() as TopActionBar
      tab.left(R.drawable.ic_arrow_back_24) { onBackPressed() }
      tab.title(getString(R.string.datasheet_items))
      tab.rightMenuItem(MenuItem(icon = R.drawable.ic_search_icon_24) { search() })
    }
  }

  companion object {
    fun open(context: Context, datasheetTemplate: EavTemplate) {
      context.startActivity(Intent(context, DatasheetItemsActivity::class.java).apply {
        // Only the template id travels in the intent, and initialState reads it back under the
        // same key.
        putExtra("datasheetTemplate_id", datasheetTemplate.id)
      })
    }
  }

}
