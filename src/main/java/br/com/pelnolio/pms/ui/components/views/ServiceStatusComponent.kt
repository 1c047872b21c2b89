/*
 * Shows a service's schedule status as an icon followed by bold text, derived from one signed
 * integer. content(Int) turns the number into a (status code, text) pair with formatStatusContent.
 * It stores the pair and calls render only when the pair differs from the one already stored.
 * view() draws nothing until content has been set once. The sign picks the case: negative means
 * delayed, positive means in advance and zero means on time.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.bold
import br.com.pelnolio.pms.ui.extensions.getString

import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.textView

class ServiceStatusComponent(context: Context) : LinearLayoutComponent(context) {

    companion object {
        /**
         * Status codes kept as the first element of content; view() maps each one to an icon.
         */
        const val DELAYED = -1
        const val ON_TIME = 0
        const val IN_ADVANCE = 1
    }

    /**
     * Null until the first content() call, so the first render after creation is empty.
     */
    private var content: Pair<Int, String>? = null

    override fun view() {
        // Copied to a local so the null check smart-casts for the rest of the method.
        val content = this.content
        if (content != null) {
            size(WRAP_CONTENT, MATCH_PARENT)
            orientation(HORIZONTAL)
            gravity(Gravity.CENTER)
            imageView {
                size(BaseDSL.dip(25), BaseDSL.dip(25))
                when (content.first) {
                    DELAYED -> backgroundResource(R.drawable.ic_status_service_delayed_red)
                    IN_ADVANCE -> backgroundResource(R.drawable.ic_status_service_advanced_blue)
                    else -> backgroundResource(R.drawable.ic_alarm_on_green_24px)
                }
            }
            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                DSL.gravity(Gravity.CENTER)
                BaseDSL.padding(BaseDSL.dip(4), BaseDSL.dip(4))
                DSL.text(content.second)
                DSL.textColor(Colors.TEXT_DEFAULT_BLACK)
                bold()
            }
        }
    }

    fun content(content: Int) {
        val statusContent = formatStatusContent(content)
        // Pair equality compares both the code and the text, so passing the same number again
        // skips the render.
        if (this.content == statusContent) return
        this.content = statusContent
        render()
    }

    /**
     * The text carries the magnitude plus a localized word, e.g. -5 gives (DELAYED, "5 " + delayed
     * string) and 3 gives (IN_ADVANCE, "3 " + in_advance string); 0 gives only the on_time string,
     * with no number.
     */
    fun formatStatusContent(value: Int): Pair<Int, String> {
        val absValue = Math.abs(value)
        return if (value < 0)
            Pair(DELAYED, "$absValue ${getString(R.string.delayed)}")
        else if (value > 0)
            Pair(IN_ADVANCE, "$absValue ${getString(R.string.in_advance)}")
        else
            Pair(ON_TIME, getString(R.string.on_time))
    }
}
