/*
 * Builds a clickable card for one EavTemplate with Anvil's DSL: a folder icon on the left, the
 * template title above a count of its datasheets, and an arrow on the right. view() draws nothing
 * until a template is stored, either through content(), which stores it and calls render(), or by
 * the function passed to the datasheetTemplateCard builder. The count comes from the
 * application-wide redukt state map keyed by template id. A tap anywhere on the outer row opens
 * DatasheetItemsActivity for the template held at that moment.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetItemsActivity
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.EavTemplate

import java.util.Locale

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class DatasheetTemplateCard(context: Context) : RelativeLayoutComponent(context) {

  companion object {
    /**
     * Generated once per process and shared by every card. The text column anchors to it with
     * toRightOf, so the icon and that column must stay in the same RelativeLayout.
     */
    val leftIcon = RelativeLayout.generateViewId()
  }

  var datasheetTemplate : EavTemplate? = null
  /**
   * Only assigned here, so titles are drawn in black.
   */
  private var statusColor: Int = ColorStateList.valueOf(Color.BLACK).defaultColor

  override fun view() {
    // With no template set the card renders no children at all.
    datasheetTemplate?.also { datasheetTemplate ->
      DSL.linearLayout {
        DSL.size(MATCH_PARENT, WRAP_CONTENT)
        DSL.gravity(Gravity.CENTER_VERTICAL)
        DSL.orientation(LinearLayout.HORIZONTAL)
        DSL.relativeLayout {
          DSL.size(MATCH_PARENT, WRAP_CONTENT)
          BaseDSL.padding(context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_default))
          renderFields(datasheetTemplate)
        }
        BaseDSL.init {
          // The listener reads the field again at tap time instead of the captured parameter, so
          // it opens whatever template is current then, and does nothing if the field has become
          // null.
          Anvil.currentView<View>().setOnClickListener {
            this@DatasheetTemplateCard.datasheetTemplate?.let { DatasheetItemsActivity.open(context, it) }
          }
        }
      }
    }
  }

  /**
   * Stores the template and calls render(), so Anvil rebuilds this card's tree with the new title
   * and count.
   */
  fun content(datasheetTemplate: EavTemplate) {
    this.datasheetTemplate = datasheetTemplate
    render()
  }

  private fun renderFields(datasheetTemplate: EavTemplate) {
    DSL.relativeLayout {
      DSL.size(MATCH_PARENT, WRAP_CONTENT)
      BaseDSL.padding(0, context.dp(R.dimen.padding_default))
      DSL.backgroundResource(R.drawable.rounded_light_action_button)
      renderLeftIcon()
      DSL.linearLayout {
        BaseDSL.toRightOf(leftIcon)
        DSL.orientation(LinearLayout.VERTICAL)
        renderTitle(datasheetTemplate)
        renderItemsText()
      }
      renderRightIcon()
    }
  }

  private fun renderLeftIcon() {
    DSL.imageView {
      DSL.id(leftIcon)
      BaseDSL.alignParentLeft()
      BaseDSL.centerVertical()
      BaseDSL.margin(context.dp(R.dimen.margin_medium), 0, context.dp(R.dimen.margin_medium), 0)
      DSL.size(context.dp(R.dimen.icon_xxx_medium), context.dp(R.dimen.icon_xxx_medium))
      DSL.backgroundResource(R.drawable.ic_circle_folder)
    }
  }

  private fun renderTitle(datasheetTemplate: EavTemplate) {
    DSL.textView {
      BaseDSL.textSize(context.sp(R.dimen.subtitle_text_size))
      Font.fontWeight(context, FontWeight.W500)
      DSL.text(datasheetTemplate.title)
      DSL.textColor(statusColor)
    }
  }

  private fun renderItemsText() {
    DSL.textView {
      BaseDSL.textSize(context.sp(R.dimen.subheading_text_size))
      Font.fontWeight(context, FontWeight.W400)
      // Both the number and the word call getDatasheetItemsCount(), so both read the same redukt
      // state during one render.
      DSL.text("${getDatasheetItemsCount()} ${getItemsText()}")
      DSL.textColor(Colors.PELNOLIO_GREY)
    }
  }

  fun getDatasheetItemsCount() : Int {
    val countByTemplate = DpmsApplication.redukt.state.datasheetCountByTemplate
    // A template id missing from the map, or a null template, yields 0.
    return countByTemplate[this.datasheetTemplate?.id] ?: 0
  }

  private fun getItemsText(): String {
    // A count of 2 or more picks R.string.items, while 0 and 1 pick R.string.item. For example, 3
    // gives "3 items" and 1 gives "1 item", each lowercased with the device's default locale.
    return  getString(if (getDatasheetItemsCount() > 1) {
      R.string.items
    } else R.string.item).toLowerCase(Locale.getDefault())
  }

  private fun renderRightIcon() {
    DSL.imageView {
      BaseDSL.alignParentRight()
      BaseDSL.centerVertical()
      BaseDSL.margin(0, 0, context.dp(R.dimen.margin_medium), 0)
      DSL.size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
      DSL.backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
      // The tint recolours the arrow drawable to the icon_badge colour.
      DSL.backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_badge)))
    }
  }

}

/**
 * Mounts a DatasheetTemplateCard in the current Anvil layout and applies func to it through
 * highOrderItemComponent, typically to call content().
 */
fun datasheetTemplateCard(func: DatasheetTemplateCard.() -> Unit) {
  DSL.v(DatasheetTemplateCard::class.java, highOrderItemComponent(func))
}
