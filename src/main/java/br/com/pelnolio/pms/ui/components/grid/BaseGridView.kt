/*
 * Lays out a map of formatted columns as a vertical list of horizontal rows. It splits the map's
 * values, in iteration order, into groups of numberElementsPerLine and lets a subclass draw each
 * element inside its row. Callers set it up through content, elementsPerLine, titleSize and
 * activity. Only content marks the component as changed, so the other setters show up on the next
 * render that something else triggers. renderDefaultElement gives subclasses a shared way to emit
 * a FormattedColumn child that carries the stored activity.
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.FormattedColumn
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import kotlin.math.ceil

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.v
import trikita.anvil.DSL.weightSum

/**
 * Base view used for grid-based elements
 *
 */
abstract class BaseGridView(context: Context) : LinearLayoutComponent(context) {
    /**
     * The keys are never read for layout; only the values are used, in the map's iteration order.
     */
    private var content: Map<Int, ColumnFormatted> = mapOf()
    protected var numberElementsPerLine: Int = 1
    protected var titleSize: Float = sp(context, R.dimen.body_text_size)
    private var activity: ReactiveActivity? = null

    abstract fun renderLineElements(content: ColumnFormatted): Unit

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        weightSum(1f)
        orientation(VERTICAL)
        // chunked needs a positive size, so numberElementsPerLine of zero or less throws; for
        // example, 5 values with 2 per line give rows of 2, 2 and 1.
        content.values.chunked(numberElementsPerLine).forEach { line: List<ColumnFormatted> ->
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(HORIZONTAL)
                margin(0, dp(context, R.dimen.margin_small))
                line.forEach {
                    renderLineElements(it)
                }
            }
        }
    }

    /**
     * Uses only its arguments, not the fields, rounding the division up: 5 elements at 2 per line
     * give 2.5, which becomes 3.
     */
    fun getTotalLines(contentSize: Int, numberElementsPerLine: Int): Int{
        return ceil((contentSize.toDouble() / numberElementsPerLine)).toInt()
    }

    fun content(content: Map<Int, ColumnFormatted>) {
        // An equal map returns early, so no re-render is requested for unchanged data.
        if (this.content == content) return

        this.content = content
        setHasChanged(true)
    }

    /**
     * Does not mark the view changed, so a new count only applies on a later render.
     */
    fun elementsPerLine(elementsPerLine: Int) {
        this.numberElementsPerLine = elementsPerLine
    }

    fun titleSize(titleSize: Float) {
        this.titleSize = titleSize
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }

    /**
     * The activity is passed only when one was set, and textColor only when non-null, so
     * FormattedColumn otherwise keeps its own defaults; content is applied after the other
     * settings and renderIfChanged then draws the child.
     */
    protected fun renderDefaultElement(content: Any?, type: String?, description: String?, suffix: String = "", textColor: Int? = null) {
        v(FormattedColumn::class.java) {
            val formattedView = Anvil.currentView<FormattedColumn>()
            margin(0, 0, 0, dp(formattedView.context, R.dimen.margin_default))
            activity?.let { activity -> formattedView.activity(activity) }
            formattedView.suffix(suffix)
            formattedView.type(type)
            formattedView.description(description)
            textColor?.let { formattedView.setTextColor(it) }
            formattedView.content(content)
            formattedView.renderIfChanged()
        }
    }

}
