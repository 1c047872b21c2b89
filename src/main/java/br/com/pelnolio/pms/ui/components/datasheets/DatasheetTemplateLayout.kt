/*
 * Fills its parent with a vertical column on the primary background: a thin divider, a one-line
 * title, then a DatasheetTemplatesFeedComponent that takes the remaining space. title() and
 * datasheetCategoryId() only store values. They take effect the next time view() runs, which the
 * datasheetTemplateLayout builder drives. The category id reaches the feed component only once it
 * has been set.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetTemplateLayout(context: Context) : RelativeLayoutComponent(context) {

  private var title = ""
  private var datasheetCategoryId : Int? = null

  override fun view() {
    BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
    DSL.linearLayout {
      DSL.orientation(LinearLayout.VERTICAL)
      BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
      DSL.backgroundColor(context.color(R.color.background_primary))
      renderDivider()
      renderTitle()
      DSL.v(DatasheetTemplatesFeedComponent::class.java) {
        val component = Anvil.currentView<DatasheetTemplatesFeedComponent>()
        BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
        // While no category id is set, the feed component is still created but is never given an
        // id.
        datasheetCategoryId?.also { datasheetCategoryId ->
          component.datasheetCategoryId(datasheetCategoryId)
        }
      }

    }

  }

  private fun renderDivider() {
    DSL.imageView {
      BaseDSL.size(MATCH_PARENT, context.dp(R.dimen.border_one_dip))
      DSL.backgroundResource(R.drawable.performance_divider)
    }
  }

  private fun renderTitle() {
    DSL.textView {
      BaseDSL.size(WRAP_CONTENT, WRAP_CONTENT)
      // Margins are left, top, right and bottom. The title has no right margin.
      BaseDSL.margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_large), 0, context.dp(R.dimen.margin_x_medium))
      DSL.text(this@DatasheetTemplateLayout.title)
      DSL.textColor(context.color(R.color.font_basic))
      BaseDSL.textSize(context.sp(R.dimen.title_text_size))
      Font.fontWeight(context, FontWeight.W500)
      // Together with maxLines(1), a title longer than one line is cut and ends in an ellipsis.
      DSL.ellipsize(TextUtils.TruncateAt.END)
      DSL.maxLines(1)
    }
  }

  /**
   * Neither setter calls render(), so a change shows only after the layout is rendered again.
   */
  fun title(title: String) {
    this.title = title
  }

  fun datasheetCategoryId(datasheetCategoryId:Int) {
    this.datasheetCategoryId = datasheetCategoryId
  }

}

/**
 * Mounts a DatasheetTemplateLayout in the current Anvil layout and applies func through
 * highOrderComponent, typically to set the title and the category id.
 */
fun datasheetTemplateLayout(func: DatasheetTemplateLayout.() -> Unit) {
  DSL.v(DatasheetTemplateLayout::class.java, highOrderComponent(func))
}
