/*
 * Draws a top bar as a relative layout with a left icon button, a text field that shows the title
 * as its hint, an optional bottom divider and a right icon group. The setters store options. Only
 * title, style and onTypeSearchField call render(); the other setters take effect on the next
 * render. In the searchable style the search icon enables the field, and typed text reaches the
 * search callback after a 300 ms pause.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class SearchableActionBar(context: Context) : RelativeLayoutComponent(context) {

  // These ids are generated once for the class and shared by every instance. The field's toRightOf
  // and toLeftOf rules use them to place it between the back button and the icon group.
  companion object {
    val topBarId = ViewCompat.generateViewId()
    val backButtonId = ViewCompat.generateViewId()
    val titleId = ViewCompat.generateViewId()
    val iconsGroupId = ViewCompat.generateViewId()

    const val DEFAULT_STYLE = 0
    const val SEARCHABLE_STYLE = 1
  }

  private var title: String? = null
  private var titleColor = color(context, R.color.font_basic)
  var onClickBackButton: (() -> Unit)? = null
  private var onTypeSearchField: ((s: String) -> Unit)? = null
  var leftIcon = R.drawable.ic_arrow_back_24
  private var iconColors = color(context, R.color.icon_top_bar)
  private var barColor = color(context, R.color.background_primary)
  private var hasDivider = true
  var searchField : EditText? = null

  private var style = DEFAULT_STYLE

  override fun view() {
    id(topBarId)
    size(MATCH_PARENT, dp(context, R.dimen.top_action_bar_height))
    backgroundColor(barColor)
    renderBackButton()
    renderTitleView()
    if (hasDivider) renderGrayedLineDivider()
    renderIconsGroup()
  }

  private fun renderBackButton() {
    imageView {
      id(backButtonId)
      size(dp(context, R.dimen.icons_actionBar_default_size), dp(context, R.dimen.icons_actionBar_default_size))
      backgroundResource(leftIcon)
      backgroundTintList(ColorStateList.valueOf(iconColors))
      margin(dp(context, R.dimen.default_elements_horizontal_margin), 0)
      init {
        Anvil.currentView<View>().setOnClickListener {
          onClickBackButton?.invoke()
        }
      }
      centerVertical()
    }
  }

  private fun renderTitleView() {
    editText {
      // Keeps a reference so the search icon's click handler can enable and focus this field.
      searchField = Anvil.currentView<EditText>()
      id(titleId)
      toRightOf(backButtonId)
      toLeftOf(iconsGroupId)
      size(MATCH_PARENT, WRAP_CONTENT)
      title?.let {
        hint(it)
      }
      // Starts disabled; only the search icon, which exists only in SEARCHABLE_STYLE, turns it on.
      enabled(false)
      hintTextColor(titleColor)
      textSize(sp(context, R.dimen.subheading_text_size))
      textColor(titleColor)
      margin(dp(context, R.dimen.default_elements_horizontal_margin), 0)
      backgroundColor(barColor)
      centerVertical()
      Font.fontWeight(context, FontWeight.W500)
      // Anvil runs init once when the view is created, so a single watcher is attached even though
      // render() repeats this block.
      init {
        val view = Anvil.currentView<TextView>()
        // Reports the typed text only after typing has paused for 300 ms
        var typeSearchTimer: Timer? = null
        var oldValue = view.text.toString()
        view.addTextChangedListener(object : TextWatcher {
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each further edit cancels the pending timer, so only the last edit of a burst can
            // report.
            typeSearchTimer?.cancel()
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Snapshot of the text before this edit; typing b after a stores a here.
            oldValue = view.text.toString()
          }

          override fun afterTextChanged(s: Editable?) {
            // A new Timer is made for each edit, and its task runs on the timer's own thread
            // rather than the UI thread.
            val timer = Timer()
            typeSearchTimer = timer
            timer.schedule(object : TimerTask() {
              override fun run() {
                // Reports only when the text differs from the pre-edit snapshot. Going from a to
                // ab and then pausing 300 ms calls the callback with ab. Replacing text with the
                // same string reports nothing.
                if (oldValue != view.text.toString()) {
                  val text = view.text.toString()
                  onTypeSearchField?.invoke(text)
                }
                timer.cancel()
              }
            }, 300)
          }
        })
      }
    }
  }

  private fun renderGrayedLineDivider() {
    view {
      size(MATCH_PARENT, dp(context, R.dimen.border_two_dip))
      alignParentBottom()
      backgroundColor(color(context, R.color.divider_default))
    }
  }

  private fun renderIconsGroup() {
    linearLayout {
      id(iconsGroupId)
      orientation(LinearLayout.HORIZONTAL)
      alignParentRight()
      centerVertical()
      // The search icon exists only in SEARCHABLE_STYLE, and style() re-renders, so switching adds
      // or removes it.
      if (style == SEARCHABLE_STYLE) {
        imageView {
          size(dp(context, R.dimen.icons_actionBar_default_size), dp(context, R.dimen.icons_actionBar_default_size))
          backgroundResource(R.drawable.ic_search_icon_black_24)
          backgroundTintList(ColorStateList.valueOf(iconColors))
          margin(dp(context, R.dimen.default_elements_horizontal_margin), 0)
          init {
            Anvil.currentView<View>().setOnClickListener {
              searchField?.apply {
                isEnabled = true
                requestFocus()
                setHintTextColor(color(this@SearchableActionBar.context, R.color.font_hint_text))
                showKeyboard()
              }
            }
          }
        }
      }
    }
  }

  fun title(title: String?, titleColor: Int = color(context, R.color.font_basic)) {
    // Returns early when the title is unchanged, so a new titleColor passed with the same title is
    // ignored.
    if (this.title == title) return
    this.title = title
    this.titleColor = titleColor
    render()
  }

  fun style(value: Int) {
    if (style == value) return
    style = value
    render()
  }

  fun onTypeSearchField(c: (s: String) -> Unit) {
    onTypeSearchField = c
    render()
  }

  fun onClickBackButton(c: () -> Unit) {
    onClickBackButton = c
  }

  // No render here: leftIcon, iconColors, hasDivider and barColor apply on the next render.
  fun leftIcon(icon: Int) {
    leftIcon = icon
  }

  fun iconColors(color: Int) {
    iconColors = color
  }

  fun hasDivider(has: Boolean) {
    hasDivider = has
  }

  fun barColor(color: Int) {
    barColor = color
  }

}
