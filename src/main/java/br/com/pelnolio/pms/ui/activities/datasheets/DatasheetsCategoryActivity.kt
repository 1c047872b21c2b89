/*
 * Datasheet category screen inside the feed layout: the action bar shows the title, the datasheet
 * button of the main navigation bar is marked active, and the body is a full-size category layout.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.datasheets.DatasheetCategoryLayout
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBarLayout

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class DatasheetsCategoryActivity : FeedActivity() {
  override fun title(): String {
    return getString(R.string.datasheet)
  }

  override fun iconActive(): Int {
    return MainNavigationBarLayout.datasheetButtonId
  }

  override fun onResume() {
    super.onResume()
    // Asks for a fresh sync status each time the screen comes back to the foreground.
    ActionCreator.getInstance().requestSyncStatusUpdate()
  }

  override fun buildActionBar() {
    v(TopActionBar::class.java) {
      (Anvil.currentView<View>() as TopActionBar).title(title())
    }
  }

  override fun mainContent() {
    v(DatasheetCategoryLayout::class.java) {
      val container = Anvil.currentView<View>() as DatasheetCategoryLayout
      size(MATCH_PARENT, MATCH_PARENT)
    }
  }

  override fun search() {
  }
}
