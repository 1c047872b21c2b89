/*
 * Draws a labelled date field with Anvil: a title line above a box holding a calendar icon and the
 * formatted date. Tapping the icon opens a DatePicker only while editable is true, seeded with the
 * current date, minDate and allowClear. A save or a clear is routed through changeDate. changeDate
 * stores the formatted text in content, notifies listeners, then stores the date and re-renders.
 * The title and date setters re-render; editable, minDate and allowClear do not, so they take
 * effect on the next render or the next picker opening.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.toDate
import br.com.pelnolio.pms.ui.extensions.toLocalDate
import br.com.pelnolio.pms.utils.DateFormatter
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import org.threeten.bp.LocalDate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DateComponent(context: Context) : LinearLayoutComponent(context) {
  // Holds the formatted text from the latest changeDate or setState call, not the date itself.
  var content: String? = null

  /** Do not use directly: use [date] instead */
  private var date: LocalDate? = null
  private var title: String = ""

  // Read at render time for the icon's alpha and at click time in openDatePicker. Because the
  // setter does not render, the alpha only changes on the next render.
  private var editable = true

  private var allowClear: Boolean = true
  private var minDate: LocalDate? = null
  // Receives the picked date, or null after a clear.
  private var datePickedCallback: ((LocalDate?) -> Unit)? = null

  private var callback: (() -> Unit)? = null

  override fun view() {
    orientation(LinearLayout.VERTICAL)
    margin(context.dp(R.dimen.margin_default),
        context.dp(R.dimen.margin_default),
        context.dp(R.dimen.margin_default),
        context.dp(R.dimen.margin_xx_medium))
    textView {
      textSize(context.sp(R.dimen.subheading_text_size))
      margin(0, 0, 0, context.dp(R.dimen.margin_default))
      text(title)
      textColor(context.color(R.color.font_alternate))
      Font.fontWeight(context, FontWeight.W500)
      maxLines(1)
    }
    relativeLayout {
      backgroundResource(R.drawable.background_field)
      size(context.dp(R.dimen.sign_thumbnail_height), context.dp(R.dimen.date_component_height))
      orientation(LinearLayout.HORIZONTAL)
      gravity(Gravity.CENTER_VERTICAL)
      imageView {
        id(iconId)
        size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
        margin(context.dp(R.dimen.margin_xx_default))
        alignParentLeft()
        centerVertical()
        alpha(if (editable) 1F else 0.2F)
        backgroundResource(R.drawable.ic_date_range_grey_24dp)
        backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
        // Click listener is attached once, when the view is created
        BaseDSL.init {
          // The listener reads the date field when the click happens, so it opens the picker at
          // the latest date even though it is attached only once.
          Anvil.currentView<View>().setOnClickListener {
            openDatePicker(date)
          }
        }
      }
      textView {
        id(dateContentId)
        size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        toRightOf(iconId)
        textSize(context.sp(R.dimen.body_text_size))
        margin(context.dp(R.dimen.margin_xx_default))
        textColor(context.color(R.color.font_basic))
        // A null date leaves the text null, so the box shows nothing.
        text(date?.let { date -> formatContent(date) })
        gravity(Gravity.CENTER_VERTICAL)
        maxLines(1)
      }
    }
  }

  companion object {
    /**
     * These ids are shared by every instance; toRightOf resolves them among siblings inside each
     * RelativeLayout.
     */
    val dateContentId: Int = View.generateViewId()
    val iconId: Int = View.generateViewId()
  }

  internal fun formatContent(date: LocalDate?): String {
    return DateFormatter.format(date)
  }

  internal fun openDatePicker(localDate: LocalDate?) {
    if (editable) {
      DatePicker(context).apply {
        // A null date skips this call, so the picker keeps its own starting date.
        localDate?.toDate()?.let { date(it) }
        clearVisibility(allowClear)
        minDate(this@DateComponent.minDate)
        saveCallback { date -> changeDate(date.toLocalDate()) }
        clearCallback { changeDate(null) }
      }.show()
    }
  }

  // The steps run in order: content and its callback first, then datePickedCallback, then the date
  // is stored and rendered. So datePickedCallback still sees the previous value in the date field.
  fun changeDate(localDate: LocalDate?) {
    setState(formatContent(localDate))
    datePickedCallback?.invoke(localDate)
    date(localDate)
  }

  fun onSetDateCallback(onDatePicked: (LocalDate?) -> Unit) {
    datePickedCallback = onDatePicked
  }

  fun setState(state: String) {
    content = state
    callback?.invoke()
  }

  fun date(date: LocalDate?) {
    this.date = date
    render()
  }

  fun title(title: String) {
    this.title = title
    render()
  }

  // Does not render, so call it before the view is drawn or follow it with a render.
  fun editable(editable: Boolean){
    this.editable = editable
  }

  fun minDate(minDate: LocalDate?) {
    this.minDate = minDate
  }

  fun allowClear(allowClear: Boolean) {
    this.allowClear = allowClear
  }
}
