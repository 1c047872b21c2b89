/*
 * Builds a full-screen vertical column holding a thin divider, a one-line title and a feed of
 * datasheet categories, each paired with its template count. Anvil calls view() on each render.
 * The feed's data comes from the datasheetCategoriesAndItemsCount getter, which reads the
 * application's global store and is recomputed every time it is read. Each template is populated
 * against the current state before its category is taken.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.sortCategoryFeed
import br.com.pelnolio.pms.models.populator.EavTemplatePopulator
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.DatasheetCategory

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetCategoryLayout(context: Context) : RelativeLayoutComponent(context) {
    override fun view() {
        size(MATCH, MATCH)

        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(MATCH, MATCH)
            backgroundColor(context.color(R.color.background_primary))

            renderDivider()
            renderTitle()
            // Anvil's v() creates or reuses the feed view, and currentView hands back that
            // instance so its categories can be pushed in on every render pass.
            v(DatasheetCategoriesFeed::class.java) {
                val feed = Anvil.currentView<DatasheetCategoriesFeed>()
                size(MATCH, MATCH)
                feed.datasheetCategories(datasheetCategoriesAndItemsCount)
            }
        }
    }

    internal fun renderDivider() {
        imageView {
            // The height is a single border dimension, so the drawable shows as a horizontal rule
            // across the full width.
            size(MATCH, context.dp(R.dimen.border_one_dip))
            backgroundResource(R.drawable.performance_divider)
        }
    }

    internal fun renderTitle() {
        textView {
            size(WRAP, WRAP)
            margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_large), 0, context.dp(R.dimen.margin_x_medium))
            text(getString(R.string.your_datasheets))
            textColor(context.color(R.color.font_basic))
            textSize(context.sp(R.dimen.title_text_size))
            Font.fontWeight(context, FontWeight.W500)
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
        }
    }

    // This is not cached, so each render re-reads the store. For example, templates with
    // categories A, A and B plus one with no category give [(A, 2), (B, 1)], in the order set by
    // sortCategoryFeed.
    internal val datasheetCategoriesAndItemsCount: List<Pair<DatasheetCategory, Int>> get() {
        val state = DpmsApplication.redukt.state
        val allEavTemplates = state.getDatasheetTemplates()
                .map { EavTemplatePopulator.populate(state, it) }
        // Templates with a null category are dropped here, so they add to no category's count.
        val templateCategories = allEavTemplates.mapNotNull { it.datasheetCategory }
        val datasheetCategories = templateCategories.distinct().sortCategoryFeed()

        // pairs each category with the number of templates that belong to it
        return datasheetCategories.map { category ->
            Pair(category, templateCategories.filter { it.id == category.id }.size)
        }
    }
}
