/*
 * Renders a tappable row for a datasheet filter group: the template title, a tag badge, one
 * "title: value" line per EAV column, and a right-arrow icon, arranged inside a relative layout.
 * init copies the group's template id, tag and columns through change and then calls
 * renderIfChanged. On state updates, hasChanged compares each column's content between the old and
 * new flexible record, and onChanged swaps in the new record so the next render reads fresh
 * values. A click opens DatasheetFilterActivity with the current tag, record and template id.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.datasheets.DatasheetFilterActivity
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.MultiDropUtils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.getContent

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

open class DataSheetFilterGroupColumn(context: Context) : ColumnScaffold(context, false) {

    // Ids are generated once per process and shared by every instance; the relative-layout rules
    // (below, toLeftOf, toRightOf, alignTop) find siblings through them.
    companion object {
        val datasheetFilterGroupId = LinearLayout.generateViewId()
        val templateTitleId = LinearLayout.generateViewId()
        val tagId = LinearLayout.generateViewId()
        val columnsGroupId = LinearLayout.generateViewId()
        val rightOptionId = LinearLayout.generateViewId()
    }

    private var datasheetTemplateId: Int = 0
    private var tag: String = ""
    private var columns: List<EavColumn> = emptyList()

    fun init(eavColumn: EavColumn) {
        // Without a filter group the method returns before touching any field, so nothing is
        // re-rendered.
        val group = eavColumn.datasheetFilterGroup ?: return
        datasheetTemplateId = change(datasheetTemplateId, group.datasheetTemplateId)
        tag = change(tag, group.tag)
        columns = change(columns, group.columns)
        title("")
        renderIfChanged()
    }

    override fun buildContent() {
        DSL.id(datasheetFilterGroupId)
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(VERTICAL)

        DSL.relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)

            renderTitle()

            renderTagBadge()

            renderColumns()

            renderRightOption()
        }

        // Anvil runs init only when the view is first created, so the listener is attached once;
        // it reads the fields at click time and sees later init updates.
        BaseDSL.init {
            Anvil.currentView<View>().setOnClickListener {

                // Open activity for filtering the group column
                val reactiveActivity = activity?.get() ?: return@setOnClickListener
                flexibleEditable?.let {
                    DatasheetFilterActivity.open(context, reactiveActivity, tag, it, datasheetTemplateId)
                }

            }
        }
    }

    private fun renderTitle() {
        val state = DpmsApplication.redukt.state

        DSL.textView {
            DSL.id(templateTitleId)
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_default))

            // A template id with no match in the state's templates yields null text, which leaves
            // the title empty.
            text(state.eavTemplates[datasheetTemplateId]?.title)
            textColor(context.color(R.color.black))
            textSize(context.sp(R.dimen.subheading_text_size))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderColumns() {
        DSL.linearLayout {
            DSL.id(columnsGroupId)
            size(MATCH_PARENT, WRAP_CONTENT)
            // Rules by id work even though the arrow view is declared after this layout.
            toLeftOf(rightOptionId)
            below(templateTitleId)
            orientation(VERTICAL)


            columns.forEach {
                // The value is looked up by the column's description; a null record or a missing
                // key falls back to the not-available string. For example, a column titled
                // "Weight" with value 12 shows "Weight: " followed by the result of format("12",
                // false).
                val contentValue = flexibleEditable?.run {
                    flexibleColumns?.get(it.description)
                }

                DSL.textView {
                    size(WRAP_CONTENT, WRAP_CONTENT)
                    text("${it.title}: ${MultiDropUtils.format(contentValue?.toString() ?: getString(R.string.na), false)}")
                    textSize(context.sp(R.dimen.subheading_text_size))
                    margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_small))
                }
            }
        }
    }

    private fun renderRightOption() {
        DSL.imageView {
            DSL.id(rightOptionId)
            size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
            centerVertical()
            alignParentRight()
            alignParentTop()
            alignParentBottom()
            DSL.backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
        }
    }

    // Returns true as soon as one column's content differs; with no columns it is always false. A
    // null description is looked up under an empty key.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return columns.any {
            newState.getFlexible(flexibleEditable)?.run { getContent(it.description ?: "") } != oldState.getFlexible(flexibleEditable)?.run { getContent(it.description ?: "") }
        }
    }

    override fun onChanged(state: AppState) {
        // Without this swap, the next render would still read values from the old record.
        flexibleEditable = state.getFlexible(flexibleEditable)
    }

    private fun renderTagBadge() {
        v(BadgeComponent::class.java, highOrderLinearComponent<BadgeComponent> {

            size(WRAP_CONTENT, WRAP_CONTENT)
            DSL.id(tagId)
            toRightOf(templateTitleId)
            alignTop(templateTitleId)

            // The qualified this is needed because a bare tag inside the badge builder would
            // resolve to the badge's own View tag.
            value(this@DataSheetFilterGroupColumn.tag)

            textSizeOfBadge(context.sp(R.dimen.body_text_size))
            fontColor(context.color(R.color.font_light))
            background(R.drawable.rounded_badge_datasheet_tag)
            fontWeight(FontWeight.W400)

        })
    }

}
