/*
 * Abstract full-screen chooser stacked in a RelativeLayout: a title reading "create" plus the
 * record name, a fixed subtitle, a feed drawn by the subclass, and a bottom confirm bar.
 * Subclasses implement renderFeed and setContent, and they record the user's pick through setItem.
 * The confirm bar stays faint and zero-height until an item is set. Its save button then passes
 * the item to the callback registered with onItemSelected.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.SearchableActionBar
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import java.lang.ref.WeakReference

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class SelectGridBadgeLayout<T>(context: Context) : RelativeLayoutComponent(context) {

  private var item: T? = null
  protected var callback: ((T) -> Unit)? = null
  private var flexibleName: String? = null
  private var activity: WeakReference<ReactiveActivity>? = null

  // The ids are generated once per process in the companion, so every instance and subclass shares
  // them, and a feed can position itself against subTitleId or bottomButtonId.
  companion object {
    val titleId: Int = RelativeLayout.generateViewId()
    val subTitleId: Int = RelativeLayout.generateViewId()
    val feedId: Int = RelativeLayout.generateViewId()
    val bottomButtonId: Int = RelativeLayout.generateViewId()
  }

  protected fun getItem(): T? = item

  // Only assigns the field. The confirm bar's visibility changes on the next render, not
  // immediately.
  fun setItem(item: T?) {
    this.item = item
  }

  override fun view() {

    size(MATCH_PARENT, MATCH_PARENT)
    backgroundColor(context.color(R.color.background_primary))

    // Children are added in this order, so the button bar is drawn above the feed wherever they
    // overlap.
    renderTitle()
    renderSubTitle()
    renderFeed()
    renderButton()
  }

  abstract fun renderFeed()

  private fun renderTitle() {

    textView {
      id(titleId)
      size(MATCH_PARENT, WRAP_CONTENT)
      below(SearchableActionBar.topBarId)
      gravity(Gravity.CENTER_HORIZONTAL)
      textSize(context.sp(R.dimen.title_section_text_size))
      // With no flexibleName the title is the "create" string followed by a trailing space.
      text("${context.getString(R.string.create)} ${flexibleName ?: ""}")
      textColor(context.color(R.color.font_basic))
      margin(0, context.dp(R.dimen.margin_huge), 0, context.dp(R.dimen.margin_default))
      Font.fontWeight(context, FontWeight.W600)
    }
  }

  private fun renderSubTitle() {
    textView {
      id(subTitleId)
      size(MATCH_PARENT, WRAP_CONTENT)
      below(titleId)
      gravity(Gravity.CENTER_HORIZONTAL)
      textSize(context.sp(R.dimen.subtitle_text_size))
      text(context.getString(R.string.select_one_option_to_continue))
      textColor(context.color(R.color.font_alternate))
      margin(0, 0, 0, context.dp(R.dimen.margin_xxx_large))
      Font.fontWeight(context, FontWeight.W400)
    }
  }

  fun onItemSelected(callback: (T) -> Unit) {
    this.callback = callback
  }

  fun activity(activity: ReactiveActivity) {
    this.activity = WeakReference(activity)
  }

  fun flexibleName(name: String) {
    flexibleName = name
  }

  abstract fun setContent(): Map<Int, Pair<T, Int?>>

  private fun renderButton() {
    bottomActionBarComponent {
      id(bottomButtonId)
      alignParentBottom()
      barStyle(BottomActionBarComponent.CONFIRM_BAR_STYLE)
      margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_medium))
      saveButtonText(context.getString(R.string.let_start))

      // With no selection the bar collapses to zero height at 0.2 alpha. Once an item is set, it
      // takes the full bottom action bar height at full opacity.
      if (item == null) {
        alpha(0.2f)
        size(MATCH_PARENT, 0)
      } else {
        alpha(1f)
        size(MATCH_PARENT, context.dp(R.dimen.bottom_action_bar_height))
      }

      // The item is read at click time, so a tap with no item or no callback does nothing.
      onClickSaveButton { item?.let { callback?.invoke(it) } }
    }
  }
}
