/*
 * Renders one datasheet as a card with Anvil's DSL inside a relative layout: the datasheet id on
 * the left, its number on the right, a column of formatted preview values, an optional position
 * counter and a bottom divider. Callers fill it through the datasheet overloads, isGroupItem and
 * clickCard. The two datasheet overloads replace the columns with EAV columns read from the
 * application's redukt state and then call render(), while setDatasheet only stores the value.
 * view() draws nothing until a datasheet is set. Siblings are placed relative to two view ids
 * created once in the companion object.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.populator.BasePopulator
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderItemComponent
import br.com.pelnolio.pms.ui.extensions.bold
import br.com.pelnolio.pms.utils.ColumnValueFormat
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetItemCard(context: Context) : RelativeLayoutComponent(context) {

    // Stays null until a setter runs, and while it is null view() emits no children.
    private var datasheet: Datasheet? = null
    // Only the Pair overload sets this; when it is non-null, a counter text is drawn.
    private var position: Int? = null
    private var isGroupItem: Boolean = false

    // The click listener reads this at click time, so a callback swapped in after the view exists
    // still fires.
    private var clickCard: (() -> Unit)? = null

    override fun view() {
        datasheet?.let { datasheet ->
            padding(context.dp(R.dimen.padding_xx_medium), context.dp(R.dimen.padding_medium), context.dp(R.dimen.padding_xx_medium), 0)
            renderTitle(datasheet)
            renderNumber(datasheet)
            renderFlexibleContent(datasheet)
            position?.let { renderItemCount() }
            renderDivider()
            // Anvil runs init only when the view is created, so the listener is attached once, not
            // on every render.
            init {
                Anvil.currentView<View>().setOnClickListener { clickCard?.invoke() }
            }
        }
    }

    private fun renderTitle(datasheet: Datasheet) {
        textView {
            id(titleId)
            alignParentTop()
            alignParentLeft()
            padding(0, 0, 0, context.dp(R.dimen.padding_medium))
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W500)
            text(TextFormatter.getNumber(context, datasheet.id))
            textColor(context.color(R.color.font_basic))
        }
    }

    private fun renderNumber(datasheet: Datasheet) {
        textView {
            alignParentTop()
            alignParentRight()
            padding(0, 0, 0, context.dp(R.dimen.padding_medium))
            textSize(context.sp(R.dimen.subtitle_text_size))
            Font.fontWeight(context, FontWeight.W400)
            text(TextFormatter.getNumber(context, datasheet.number))
            textColor(context.color(R.color.font_basic))
        }
    }

    private fun renderDivider() {
        imageView {
            alignParentBottom()
            centerHorizontal()
            // Width is MATCH and the view is pinned to the bottom, so it spans the card beneath
            // the preview block.
            below(flexiblesId)
            size(MATCH, context.dp(R.dimen.border_one_dip))
            backgroundResource(R.drawable.performance_divider)
        }
    }

    private fun renderFlexibleContent(flexible: FlexibleEditable) {
        relativeLayout {
            id(flexiblesId)
            toRightOf(titleId)
            alignParentTop()
            padding(context.dp(R.dimen.padding_xx_medium), 0, 0, context.dp(R.dimen.padding_medium))
            // Computed on every render pass, so the preview follows the datasheet's current
            // columns.
            val flexibleContent = buildFlexibleContent(flexible)
            linearLayout {
                orientation(LinearLayout.VERTICAL)
                size(WRAP, WRAP)
                flexibleContent.forEachIndexed {
                    index: Int,  value: String -> setFlexibleItem(index, value)
                }
            }
        }
    }

    // Group items shift the styled rows down by one position.
    internal fun setFlexibleItem(idx: Int, text: String) {
        // Only three indices are styled. Of the up to four values, a plain card shows indices 0, 1
        // and 2 and drops 3. A group item shows 1, 2 and 3 and drops 0.
        when(idx) {
            if (isGroupItem) 1 else 0 -> { renderItemText(text, id = R.dimen.subtitle_text_size, styleColor = context.color(R.color.font_alternate), bold = true) }
            if (isGroupItem) 2 else 1 -> { renderItemText(text, id = R.dimen.subheading_text_size, styleColor = context.color(R.color.font_alternate)) }
            if (isGroupItem) 3 else 2 -> { renderItemText(text, id = R.dimen.subheading_text_size, styleColor = context.color(R.color.font_alternate)) }
            else -> Unit
        }
    }

    // Here id is a dimension resource for the text size, not a view id.
    private fun renderItemText(text: String, id: Int, styleColor: Int, bold: Boolean = false) {
        textView {
            textSize(context.sp(id))
            text(text)
            textColor(styleColor)
            bold(bold)
        }
    }

    private fun renderItemCount() {
        textView {
            alignParentRight()
            alignParentTop()
            textSize(context.sp(R.dimen.subheading_text_size))
            // Called only when position is non-null, so the text is a number such as "3", never
            // "null".
            text(position.toString())
            textColor(context.color(R.color.font_more_details))
        }
    }

    // Keeps summary entries whose previewOnMobile is exactly true, so null counts as false. Each
    // kept entry is formatted with its column's value as a string, and the first four results are
    // kept. take runs after map, so every kept entry is still formatted.
    fun buildFlexibleContent(flexible: FlexibleEditable): List<String> {
        return flexible
                .getFilteredFlexibleSummaryList(flexible)
                .filter { it.previewOnMobile == true }
                .map {
                    ColumnValueFormat(
                            it,
                            flexible.getFlexibleColumn(it.description).toString(),
                            context
                    ).getFormatted() }
                .take(4)
    }

    fun datasheet(datasheet: Datasheet) {
        // A null eavTemplateId is looked up as template 0. copy leaves the caller's datasheet
        // unchanged.
        this.datasheet = datasheet.copy(columns = BasePopulator.getEavColumns(DpmsApplication.redukt.state, datasheet.eavTemplateId ?: 0))
        render()
    }

    fun datasheet(item: Pair<Datasheet, Int>) {
        this.datasheet = item.first.copy(columns = BasePopulator.getEavColumns(DpmsApplication.redukt.state, item.first.eavTemplateId ?: 0))
        this.position = item.second
        render()
    }

    // Stores the datasheet as given, with no column lookup and no render.
    fun setDatasheet(datasheet: Datasheet) {
        this.datasheet = datasheet
    }

    // Takes effect on the next render, where it shifts which preview rows setFlexibleItem shows.
    fun isGroupItem(isGroupItem: Boolean) {
        this.isGroupItem = isGroupItem
    }

    fun clickCard(callback: () -> Unit) {
        this.clickCard = callback
    }

    companion object {
        /**
         * Created once and shared by every card. They only need to be unique within one card's
         * layout.
         */
        val titleId = RelativeLayout.generateViewId()
        val flexiblesId = RelativeLayout.generateViewId()
    }
}

/**
 * Mounts a DatasheetItemCard through Anvil's v(), with func applied via highOrderItemComponent.
 */
fun datasheetItemCard(func: DatasheetItemCard.() -> Unit) {
    v(DatasheetItemCard::class.java, highOrderItemComponent(func))
}
