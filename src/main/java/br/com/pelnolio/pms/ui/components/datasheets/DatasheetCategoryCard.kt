/*
 * Draws a tappable card for one datasheet category, showing an icon, the category description and
 * a count of its templates, and opens the templates screen when tapped. The feed sets the category
 * through content() and the count through itemsCount(). view() renders nothing until a category is
 * set, then builds the nested layouts through renderFields, renderLeftIcon, renderTitle and
 * renderItemsText. The icon's id comes from the companion object, so the text column can be
 * positioned to its right.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetsTemplateActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.DatasheetCategory

import java.util.Locale

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetCategoryCard(context: Context) : RelativeLayoutComponent(context) {

    // While this is null the card stays empty. The click handler reads it at tap time, so a later
    // content() call changes which screen opens.
    var datasheetCategory: DatasheetCategory? = null
    private var itemsCount: Int = 0

    override fun view() {
        datasheetCategory?.let { datasheetCategory ->
            backgroundColor(context.color(R.color.background_primary))
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                gravity(Gravity.CENTER_VERTICAL)
                orientation(LinearLayout.HORIZONTAL)
                relativeLayout {
                    size(MATCH_PARENT, WRAP_CONTENT)
                    val marginSize = context.dp(R.dimen.padding_medium)
                    padding(marginSize, context.dp(R.dimen.padding_default))
                    renderFields(datasheetCategory)
                }
                // The click handler opens the templates screen for the category the card shows when
                // tapped.
                init {
                    // Anvil's init block runs once when the view is created, so the listener is
                    // attached only once. It looks up the current category on each click rather
                    // than capturing the one from the first render.
                    Anvil.currentView<View>().setOnClickListener {
                        this@DatasheetCategoryCard.datasheetCategory?.let { DatasheetsTemplateActivity.open(context, it) }
                    }
                }
            }

        }
    }

    internal fun renderFields(datasheetCategory: DatasheetCategory) {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_default))
            backgroundResource(R.drawable.rounded_light_action_button)
            renderLeftIcon()
            linearLayout {
                // Relies on renderLeftIcon having given the image view the leftIcon id within this
                // same relative layout.
                toRightOf(leftIcon)
                orientation(LinearLayout.VERTICAL)
                renderTitle(datasheetCategory)
                renderItemsText()
            }
        }
    }

    internal fun renderLeftIcon() {
        imageView {
            id(leftIcon)
            alignParentLeft()
            centerVertical()
            margin(context.dp(R.dimen.margin_medium), 0, context.dp(R.dimen.margin_medium), 0)
            size(context.dp(R.dimen.icon_default), context.dp(R.dimen.icon_default))
            backgroundResource(R.drawable.ic_circle_done_24)
        }
    }

    internal fun renderTitle(datasheetCategory: DatasheetCategory) {
        textView {
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            text(datasheetCategory.description)
            textColor(context.color(R.color.font_basic))
        }
    }


    internal fun renderItemsText() {
        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            Font.fontWeight(context, FontWeight.W400)
            // Joins the raw count with the pluralised word, so a count of 3 yields the number
            // followed by the lowercased plural template string.
            text("$itemsCount $itemsText")
            textColor(context.color(R.color.font_alternate))
        }
    }

    // Picks the plural resource only above one, so counts 0 and 1 both use the singular string,
    // lowercased with the device's default locale.
    private val itemsText
        get() = getString(if (itemsCount > 1) R.string.templates else R.string.template).toLowerCase(Locale.getDefault())

    fun content(datasheetCategory: DatasheetCategory) {
        this.datasheetCategory = datasheetCategory
    }

    fun itemsCount(itemsCount: Int) {
        this.itemsCount = itemsCount
    }

    companion object {
        /**
         * Generated once in the companion, so every card reuses the same id. That works because
         * RelativeLayout resolves its positioning rules only among the children of the same
         * parent.
         */
        val leftIcon = RelativeLayout.generateViewId()
    }

}

fun datasheetCategoryCard(func: DatasheetCategoryCard.() -> Unit) {
    v(DatasheetCategoryCard::class.java, highOrderItemComponent(func))
}
