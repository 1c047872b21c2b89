/*
 * Shows a dialog where the user picks hours, minutes and seconds on three wheel pickers, built
 * with the Anvil DSL. Callers store a starting time through one of the time overloads, and can set
 * an hour limit and the clear and save callbacks. content() then renders a title, the three wheels
 * separated by colons, and a row of clear, cancel and save buttons. The wheels take the stored
 * hour, minute and second values when they are rendered. Save reads the wheels back into those
 * fields and passes a TimePayload to the save callback. Clear runs its callback, and every button
 * dismisses the dialog.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.TimePayload
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import com.pelnolio.pms.commons.utils.TimeHelper
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.above
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.BaseDSL.weight
import trikita.anvil.DSL

@Suppress("ktlint:standard:backing-property-naming")
class TimeWheelPicker(
    context: Context,
) : BaseDialog(context) {
    @Suppress("ktint:standard:backing-property-naming")
    companion object {
        /**
         * Bounds of the wheels: hours run from 0 to 23 by default, and minutes and seconds run
         * from 0 to 59.
         */
        const val MIN_VALUE = 0
        const val MAX_HOUR = 23
        const val MAX_MIN_SEC = 59

        /**
         * These ids are generated once per process in the companion, so every instance shares
         * them. findViewById and the relative-layout rules (above, toLeftOf) use them to locate
         * the wheels and the save button.
         */
        val layoutId = View.generateViewId()
        val hourId = View.generateViewId()
        val minuteId = View.generateViewId()
        val secondId = View.generateViewId()
        val saveId = View.generateViewId()
    }

    /**
     * These fields seed the wheels when rendering and are overwritten with the chosen values on
     * save, so a reopened instance starts from the last saved time.
     */
    private var hour = 0
    private var minute = 0
    private var second = 0
    /**
     * Upper bound of the hour wheel. setMaxHour can lower or raise it before rendering, for
     * example to 12 so hours run from 0 to 12.
     */
    private var maxHour = MAX_HOUR
    private var onClearCallback: (() -> Unit)? = null
    private var onSaveCallback: ((TimePayload) -> Unit)? = null

    override fun content() {
        DSL.id(layoutId)
        context.dp(R.dimen.dialog_item_width).let { width ->
            context.dp(R.dimen.dialog_item_height).let { height ->
                size(width, height)
            }
        }

        context.dp(R.dimen.padding_x_large).let { padding ->
            padding(padding)
        }

        renderTitle()

        // The relative layout holds both the wheel row and the buttons, so the wheels can be
        // anchored above the save button.
        DSL.relativeLayout {
            size(MATCH, MATCH)

            numberPickers()
            dialogButtons()
        }
    }

    private fun renderTitle() {
        DSL.textView {
            size(MATCH, WRAP)
            context.dp(R.dimen.margin_default).let { bottom ->
                margin(0, 0, 0, bottom)
            }
            DSL.text(context.getString(R.string.select_time))
            DSL.textColor(Color.BLACK)
            context.sp(R.dimen.title_text_size).let { textSize ->
                textSize(textSize)
            }
        }
    }

    private fun numberPickers() {
        DSL.linearLayout {
            size(MATCH, MATCH)
            // Placing the row above saveId keeps the wheels from overlapping the buttons pinned to
            // the bottom of the relative layout.
            above(saveId)
            DSL.orientation(LinearLayout.HORIZONTAL)
            DSL.gravity(Gravity.CENTER)

            DSL.v(CustomNumberPicker::class.java) {
                DSL.id(hourId)
                wheelProperties(maxHour, hour)
            }

            renderSeparator()

            DSL.v(CustomNumberPicker::class.java) {
                DSL.id(minuteId)
                wheelProperties(MAX_MIN_SEC, minute)
            }

            renderSeparator()

            DSL.v(CustomNumberPicker::class.java) {
                DSL.id(secondId)
                wheelProperties(MAX_MIN_SEC, second)
            }
        }
    }

    /**
     * RelativeLayout resolves sibling rules by id rather than by child order. That lets cancel use
     * toLeftOf(saveId) even though save is added after it.
     */
    private fun dialogButtons() {
        clearButton()

        cancelButton()

        saveButton()
    }

    private fun clearButton() {
        DSL.textView {
            context.dp(R.dimen.margin_xx_medium).let { margin ->
                margin(0, margin, 0, 0)
            }
            context.sp(R.dimen.subtitle_text_size).let { textSize ->
                textSize(textSize)
            }
            DSL.textColor(Color.BLACK)
            alignParentBottom()
            alignParentLeft()
            size(WRAP, WRAP)
            DSL.text(context.getString(R.string.clear))
            // init runs when the view is first created, so the click listener is attached once
            // rather than on every Anvil render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    onClearCallback?.invoke()
                    // dismiss is called through the BaseDialog superclass after the callback has
                    // run.
                    super@TimeWheelPicker.dismiss()
                }
            }
        }
    }

    private fun cancelButton() {
        DSL.textView {
            toLeftOf(saveId)
            alignParentBottom()
            context.dp(R.dimen.margin_xx_medium).let { margin ->
                margin(0, margin, 0, 0)
            }
            DSL.textColor(Color.BLACK)
            size(WRAP, WRAP)
            context.sp(R.dimen.subtitle_text_size).let { textSize ->
                textSize(textSize)
            }
            DSL.text(context.getString(R.string.cancel))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    super@TimeWheelPicker.dismiss()
                }
            }
        }
    }

    private fun saveButton() {
        DSL.textView {
            DSL.id(saveId)
            alignParentRight()
            alignParentBottom()
            context.dp(R.dimen.margin_xx_medium).let { margin ->
                margin(margin, margin, 0, 0)
            }
            size(WRAP, WRAP)
            context.sp(R.dimen.subtitle_text_size).let { textSize ->
                textSize(textSize)
            }
            DSL.textColor(Color.BLACK)
            DSL.text(context.getString(R.string.save))
            init {
                Anvil.currentView<View>().setOnClickListener {
                    // The wheels are read at click time. For example, wheels showing 08, 30 and 05
                    // produce TimePayload(8, 30, 5).
                    hour = findViewById<CustomNumberPicker>(hourId).value
                    minute = findViewById<CustomNumberPicker>(minuteId).value
                    second = findViewById<CustomNumberPicker>(secondId).value
                    onSaveCallback?.invoke(TimePayload(hour, minute, second))
                    super@TimeWheelPicker.dismiss()
                }
            }
        }
    }

    private fun renderSeparator() {
        DSL.textView {
            size(WRAP, WRAP)
            DSL.text(":")
            DSL.textColor(Color.BLACK)
            context.sp(R.dimen.title_text_size).let { textSize ->
                textSize(textSize)
            }
        }
    }

    /**
     * Called inside each CustomNumberPicker block, so the weight, margin and range apply to that
     * wheel. Each wheel gets weight 0.3 and spans from MIN_VALUE to maxValue.
     */
    private fun wheelProperties(
        maxValue: Int,
        selectedValue: Int,
    ) {
        weight(0.3f)
        context.dp(R.dimen.margin_xx_medium).let { margin ->
            margin(margin, 0)
        }
        DSL.minValue(MIN_VALUE)
        DSL.maxValue(maxValue)
        DSL.value(selectedValue)

        // Pads each shown value to two digits, so 7 appears as "07".
        DSL.formatter { i ->
            String.format("%02d", i)
        }
    }

    /**
     * When TimeHelper.getTime returns null, all three fields fall back to 0.
     */
    fun time(time: String) {
        val localTime = TimeHelper.getTime(time)
        hour = localTime?.hour ?: 0
        minute = localTime?.minute ?: 0
        second = localTime?.second ?: 0
    }

    fun time(time: TimePayload) {
        hour = time.hours
        minute = time.minutes
        second = time.seconds
    }

    /**
     * TimePayload.of converts the number into hours, minutes and seconds, which are then stored
     * for the next render.
     */
    fun time(time: Double) {
        val payload = TimePayload.of(time)
        hour = payload.hours
        minute = payload.minutes
        second = payload.seconds
    }

    fun setMaxHour(maxHour: Int) {
        this.maxHour = maxHour
    }

    fun onSaveCallback(onSaveCallback: ((TimePayload) -> Unit)) {
        this.onSaveCallback = onSaveCallback
    }

    fun onClearCallback(callback: (() -> Unit)) {
        onClearCallback = callback
    }

    /**
     * Renders nothing, so the dialog's heading comes only from renderTitle.
     */
    override fun buildActionBar() {
    }
}
