/*
 * Abstract base for full-width vertical step screens. `view()` lays out an optional centered
 * title, then the subclass's `content()`, with bottom padding equal to `bottom_action_bar_height`.
 * `onChanged` is empty, so app state updates do nothing at this level. `title()` assigns the title
 * through `change()`.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class StepFrame(
    context: Context,
    stateless: Boolean = false
) : ReactiveLinearComponent(context, stateless) {

  protected open var title: String? = null

  override fun onChanged(state: AppState) {
  }

  override fun view() {
    size(MATCH_PARENT, WRAP_CONTENT)
    orientation(VERTICAL)
    // The bottom padding matches `bottom_action_bar_height`, so the end of the content is not
    // covered by a bar of that height.
    padding(0, 0, 0,
        context.dp(R.dimen.bottom_action_bar_height))
    // The title is declared before `content()`, so it sits at the top of the vertical layout.
    buildTitle(title)
    content()
  }

  abstract fun content()

  private fun buildTitle(title: String?) {
    textView {
      size(MATCH_PARENT, WRAP_CONTENT)
      margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_x_large),
          context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_large))
      text(title)
      textColor(context.color(R.color.font_basic))
      textSize(context.sp(R.dimen.title_section_text_size))
      gravity(Gravity.CENTER)
      // The title view is always declared but stays hidden while `title` is null.
      visibility(title != null)
    }
  }

  // Takes only a non-null title; the field's null default is what keeps the title hidden.
  fun title(title: String) {
    this.title = change(this.title, title)
  }
}
