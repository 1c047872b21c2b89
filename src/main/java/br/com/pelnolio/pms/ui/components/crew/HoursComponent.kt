/*
 * Shows a titled field holding a time that TimePayload formats, with an h suffix. When the field
 * is editable, a click opens a TimeWheelPicker so the user can choose a new time. The setters
 * store state that view() reads on each Anvil render. A saved or cleared time is passed out only
 * through the result callback, and value stays as it was until value() is called again.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.Gravity.CENTER
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.TimePayload
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.TimeWheelPicker
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class HoursComponent(context: Context) : RelativeLayoutComponent(context) {
    // Time given to TimePayload.of for the displayed text and to the picker as its starting time.
    private var value: Double = 0.0

    // Held weakly, so this component does not keep the activity alive.
    private var activity: WeakReference<StateActivity>? = null
    private var resultCallback: ((newTime: Double) -> Unit)? = null
    private var title: String = ""
    private var background: Int = R.drawable.background_field
    private var isEditable = false

    companion object {
        /**
         * Generated once for the class, so every HoursComponent instance gets this same view id.
         */
        val timePickerId = View.generateViewId()
        /**
         * Upper bound passed to the picker's setMaxHour.
         */
        const val MAX_HOUR = 999
    }

    override fun view() {
        id(timePickerId)

        size(MATCH_PARENT, WRAP_CONTENT)
        backgroundResource(background)
        orientation(LinearLayout.HORIZONTAL)

        textView {
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(0, 0, 0, context.dp(R.dimen.margin_default))
            text(title)
            textColor(context.color(R.color.font_alternate))
            maxLines(1)

            alignParentStart()
            centerVertical()
        }

        textView {
            size(MATCH_PARENT, MATCH_PARENT)
            textSize(context.sp(R.dimen.title_text_size))
            textColor(context.color(R.color.font_basic))
            text("${TimePayload.of(value).formatHoursMinutesAndSeconds("000")} h")
            gravity(CENTER)
            layoutGravity(CENTER)
            maxLines(1)
            centerInParent()
        }

        // Anvil runs init once per view, so the listener is attached on the first render where
        // isEditable is true. The listener reads value at click time, not at the time it is
        // attached.
        if (isEditable) {
            init {
                Anvil.currentView<View>().setOnClickListener {
                    openTimePicker(value)
                }
            }
        }
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    // Runs the state change, then render() runs view() again so the change shows on screen.
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    // Unlike the other setters, this one renders straight away instead of waiting for the parent's
    // next render.
    fun value(value: Double) {
        this.value = value
        setState {
            render()
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun result(callback: (newTime: Double) -> Unit) {
        this.resultCallback = callback
    }

    fun isEditable(isEditable: Boolean) {
        this.isEditable = isEditable
    }

    fun fieldBackground(background: Int) {
        this.background = background
    }

    // Both picker callbacks report through resultCallback and then re-render. Clearing reports
    // 0.0, and nothing is reported if no result callback is set.
    private fun openTimePicker(time: Double) {
        val picker = TimeWheelPicker(context)
        picker.setMaxHour(MAX_HOUR)
        picker.time(time)
        picker.onSaveCallback {
            resultCallback?.invoke(it.toDouble())
            render()
        }
        picker.onClearCallback {
            resultCallback?.invoke(0.0)
            render()
        }
        picker.show()
    }
}
