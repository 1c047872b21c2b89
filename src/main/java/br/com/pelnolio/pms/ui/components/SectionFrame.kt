/*
 * Renders one EAV section as a scrollable vertical list of column editors, and sends each editor's
 * value and comment changes to ActionCreator for the current record. The section, flexible and
 * activity setters fill the private fields, and content() draws nothing until all three are set
 * and the activity is still reachable. Each render reads the global redukt state to attach column
 * types. The flexible setter swaps the given record for the one that updateFlexible finds in the
 * current state.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.ScrollView

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SectionFrame(context: Context) : StepFrame(context, true) {

  // Gives the frame access to the component DSL helpers.
  companion object : ComponentsDSL()

  private var eavSection: EavSection? = null
  private var flexible: FlexibleEditable? = null
  // Held weakly so the frame does not keep the activity from being garbage collected; content()
  // bails out once it has been collected.
  private var activity: WeakReference<ReactiveActivity>? = null
  var sectionScrollView: ScrollView? = null

  override fun content() {
    // Early returns mean a frame missing its section, record or activity renders an empty view
    // rather than failing.
    val eavSection = eavSection ?: return
    val flexible = flexible ?: return
    val activity = activity?.get() ?: return

    val state = DpmsApplication.redukt.state

    scrollView {
      // The public field is reassigned on every render to the ScrollView Anvil is currently
      // building.
      sectionScrollView = Anvil.currentView<ScrollView>()
      sectionScrollView?.let { scrollTo(0, it.top) }
      linearLayout {
        size(MATCH_PARENT, MATCH_PARENT)
        orientation(LinearLayout.VERTICAL)
        // The bottom padding is the bottom action bar's height, not the default padding, unlike
        // the other three sides.
        padding(
          context.dp(R.dimen.padding_default),
          context.dp(R.dimen.padding_default),
          context.dp(R.dimen.padding_default),
          context.dp(R.dimen.bottom_action_bar_height)
        )

        // A null columns map renders no editors, and the editors appear in the map's iteration
        // order.
        eavSection.columns?.values?.forEach {
          // The column is copied with its columnType resolved from the state's columnTypes by
          // columnTypeId, so each editor gets the type as of this render.
          val eavColumn = it.copy(columnType = state.columnTypes[it.columnTypeId])
          buildColumn(flexible, eavColumn, activity)
        }
      }
    }
  }

  // Resolves the record as currently held in the app state.
  private fun updateFlexible(flexible: FlexibleEditable?, state: AppState = DpmsApplication.redukt.state) =
    flexible?.let { state.getRecordByUuid(it) }

  private fun buildColumn(
    flexible: FlexibleEditable,
    eavColumn: EavColumn,
    activity: ReactiveActivity
  ) = with(eavColumn) {

    val column = flexible.getFlexibleColumn(description)
    // When the record has no column under this description and the column has a non-empty default,
    // the default is dispatched as a content change during rendering. For example, a default of
    // "0" on a record without that column dispatches updateFlexibleColumn(record, column, "0").
    // This repeats on every render until the record holds the column.
    if (column == null && !eavColumn.defaultValue.isNullOrEmpty())
      contentChanged(this@with, defaultValue)

    columnComponent {
      eavColumn(eavColumn)
      editable(true)
      activity(activity)
      flexibleEditable(flexible)
      onChange { contentChanged(this@with, it) }
      onComment { commentChanged(this@with, it) }
      renderIfChanged()
    }
  }

  // Uses the frame's current flexible field, not the record captured at build time, and does
  // nothing while that field is null.
  private fun contentChanged(eavColumn: EavColumn, value: Any?) {
    flexible?.let { ActionCreator.instance.updateFlexibleColumn(it, eavColumn, value) }
  }

  private fun commentChanged(eavColumn: EavColumn, value: String) {
    flexible?.let { ActionCreator.instance.updateFlexibleComment(it, eavColumn, value) }
  }

  fun section(section: EavSection) {
    eavSection = change(eavSection, section)
  }

  fun flexible(flexible: FlexibleEditable) {
    this.flexible = change(this.flexible, updateFlexible(flexible))
  }

  fun activity(activity: ReactiveActivity) {
    this.activity = change(this.activity, WeakReference(activity))
  }
}
