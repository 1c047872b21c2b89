/*
 * Holds fixed color ints parsed from hex strings, plus a color lookup for disciplines; it is
 * deprecated in favor of color resources.
 */
package br.com.pelnolio.pms.ui.components

import android.graphics.Color

import com.pelnolio.pms.sync.models.Discipline

@Deprecated(message = "Use context.color(R.color.[color_name]) instead of")
object Colors {

  val HIGHTLIGHT = Color.parseColor("#FFFF99")
  val CARD_VIEW_TEXT_COLOR = Color.parseColor("#757575")
  val CARD_VIEW_TITLE_COLOR = Color.parseColor("#515151")

    // Brand palette
  val PELNOLIO_RED = Color.parseColor("#E63719")
  val PELNOLIO_GREY = Color.parseColor("#8D8F90")
  val BLUE_GRAY = Color.parseColor("#323C46")
  val GREEN = Color.parseColor("#119911")
  val PELNOLIO_WHITE = Color.parseColor("#FAFAFA")
  val NOTIFICATION_BACKGROUND_COLOR = Color.parseColor("#474747")

    // Extra support colors
  val PELNOLIO_BLACK = Color.parseColor("#151515")
  val TEXT_DEFAULT_BLACK = Color.parseColor("#37383D")

  /**
   * A null discipline or a null color gives white; a malformed color string makes Color.parseColor
   * throw IllegalArgumentException.
   */
  fun getDisciplineColor(discipline: Discipline?): Int {
    return Color.parseColor(discipline?.color ?: "#FFFFFF")
  }

}
