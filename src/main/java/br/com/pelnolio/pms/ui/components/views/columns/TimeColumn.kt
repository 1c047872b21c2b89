/*
 * A time column that shows a time string as text next to a clock icon; tapping the icon opens a
 * TimeWheelPicker when the column is editable. time() stores the value after passing it through
 * TimeHelper.getTime, changeTime() also reports it to changeCallback, and resetField() clears it
 * through the same path.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.TimeWheelPicker
import com.pelnolio.pms.commons.utils.TimeHelper
import trikita.anvil.BaseDSL.padding
import trikita.anvil.DSL.id
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textView

open class TimeColumn(context: Context) : ColumnScaffold(context) {

    companion object {
        /**
         * Held in the companion, so it is created once and every TimeColumn's text view carries
         * the same id.
         */
        val textViewId = LinearLayout.generateViewId()
    }

    /**
     * Subclasses override this to show a different icon with the same behaviour.
     */
    open val iconResource: Int
        get() = R.drawable.ic_access_time_grey_24px

    fun time(time: String?) {
        render {
            content(TimeHelper.getTime(time)?.toString())
        }
    }

    override fun buildContent() {
        textView {
            id(textViewId)
            text(content)
            padding(0, context.dp(R.dimen.padding_default))
            decoration()
        }

        rightIcon(iconResource) {
            if (editable) {
                openTimePicker(content)
            }
        }
    }

    /**
     * The picker starts at the current content when there is one. A save goes through changeTime
     * as the picked value's toLocalTime string, and a clear goes through resetField.
     */
    protected open fun openTimePicker(content: String?) {
        if (editable) {
            TimeWheelPicker(context).apply {
                content?.let { time(it) }
                onSaveCallback { changeTime(it.toLocalTime()?.toString()) }
                onClearCallback { resetField() }
            }.show()
        }
    }

    fun changeTime(time: String?) {
        time(time)
        changeCallback?.invoke(time)
    }

    /**
     * This skips an already empty column, so the change callback never gets a repeated null.
     */
    override fun resetField() {
        if (content != null) {
            changeTime(null)
        }
    }
}
