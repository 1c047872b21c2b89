/*
 * Draws a row of small bars, one per slide, with the bar at the current position in the default
 * button color and the rest in light grey. Callers set position and total through their setters,
 * and each setter asks for a re-render.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL.*

class SlideIndicator(context: Context) : LinearLayoutComponent(context) {

    private var position: Int = 0
    private var total: Int = 0

    override fun view() {
        size(WRAP, WRAP)
        gravity(Gravity.CENTER_HORIZONTAL)
        linearLayout {
            orientation(LinearLayout.HORIZONTAL)

            (0 until total).forEach { bar(position == it) }
        }
    }

    private fun bar(focus: Boolean) {
        imageView {
            // Each bar is margin_large wide and margin_small tall, with margin_small spacing on
            // every side.
            val size = context.dp(R.dimen.margin_large)
            size(size, context.dp(R.dimen.margin_small))
            margin(context.dp(R.dimen.margin_small))

            val color = when (focus) {
                true -> context.color(R.color.background_button_default)
                false -> context.color(R.color.light_grey)
            }
            backgroundColor(color)
        }
    }

    fun position(position: Int) {
        this.position = change(this.position, position)
        renderIfChanged()
    }

    fun total(total: Int) {
        this.total = change(this.total, total)
        renderIfChanged()
    }
}

/**
 * Anvil function to simplify [SlideIndicator] declaration.
 */
fun slideIndicator(func: SlideIndicator.() -> Unit) {
    v(SlideIndicator::class.java, highOrderComponent(func))
}
