/*
 * Static helpers that each emit one textView into the current Anvil render, for titles, screen
 * headings and descriptions. centeredTitle builds on title by passing it a lambda that centers the
 * text and, optionally, adds a click handler.
 */
package br.com.pelnolio.pms.ui.components.views

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.ui.extensions.bold
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TitleTextView {
    companion object {
        fun centeredTitle(title: String, textColor: Int = Color.BLACK, function: (() -> Unit)? = null) {
            // The String parameter shadows the title function, so this. is needed to call it.
            this.title(title, textColor, {
                gravity(Gravity.CENTER)
                function?.let {
                    // init runs only when the view is created, so the click listener is attached
                    // once.
                    init {
                        Anvil.currentView<View>().setOnClickListener {
                            function()
                        }
                    }
                }
            })
        }

        fun title(title: String, textColor: Int = Color.DKGRAY, function: (() -> Unit)? = null,
                  padding: Int = 0, isBold: Boolean = false) {
            textView {
                text(title)
                padding(padding)
                textSize(sip(16F))
                textColor(textColor)
                bold(isBold)

                // It is invoked inside the textView block, so its DSL calls apply to this text
                // view and come after the defaults above.
                function?.invoke()
            }
        }

        fun screenTitle(title: String, id: Int = 0, padding: Int = dip(8), color: Int = Color.BLACK) {
            textView {
                id(id)
                size(MATCH_PARENT, WRAP_CONTENT)
                textColor(color)
                padding(padding)
                text(title)
                textSize(sip(24F))
                // Left 8dp, top 0, right 0, bottom 4dp.
                margin(dip(8), 0, 0, dip(4))
                typeface(null, Typeface.BOLD)
            }
        }

        fun description(description: String, textColor: Int = Color.BLACK) {
            textView {
                text(description)
                textSize(sip(16F))
                textColor(textColor)
            }
        }
    }
}
