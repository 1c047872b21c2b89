/*
 * Shows one integer between a title and a subtitle on a single white row, built with Anvil's DSL
 * inside a relative layout. Callers configure it through the numberComponent builder by setting
 * title, subtitle and value. view() sets up the row, and content() then emits three single-line
 * text views. The three views share renderText for size, colour and vertical centring, and each is
 * then positioned by its own style function. Only value() and setState() call render(), so title()
 * and subtitle() just store text that appears on the next render.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class NumberComponent(context: Context) : RelativeLayoutComponent(context) {

    private var value: Int = 0
    private var title: String = ""
    private var subtitle: String = ""
    private var callback: (() -> Unit)? = null

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.HORIZONTAL)
        backgroundResource(R.drawable.background_default_white)

        content()
    }

    // Holds the setup common to all three text views. properties runs last so a style lambda can
    // override these defaults, as numberValueStyle does when it switches to the basic font colour.
    private fun renderText(text: String, textSize: Float, properties: () -> Unit) {
        textView {
            textSize(textSize)
            text(text)
            textColor(context.color(R.color.font_alternate))
            maxLines(1)
            centerVertical()
            properties()
        }
    }

    private fun content() {
        renderText(this@NumberComponent.title, context.sp(R.dimen.subheading_text_size)) { numberTitleStyle() }
        // The value is shown as its decimal string, so 42 becomes the text 42, in the larger title
        // size.
        renderText("${this@NumberComponent.value}", context.sp(R.dimen.title_text_size)) { numberValueStyle() }
        renderText(this@NumberComponent.subtitle, context.sp(R.dimen.subheading_text_size)) { numberSubtitleStyle() }
    }

    // As in HoursComponent: the title at the start, the value in the centre in the basic font
    // colour, the subtitle at the end.
    private fun numberTitleStyle() {
        alignParentStart()
    }

    private fun numberValueStyle() {
        textColor(context.color(R.color.font_basic))
        centerInParent()
    }

    private fun numberSubtitleStyle() {
        alignParentEnd()
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }

    // Runs the given state change first and re-renders afterwards, so the view reflects whatever
    // fields the lambda changed.
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    fun value(value: Int) {
        this.value = value
        render()
    }

    fun title(title: String) {
        this.title = title
    }

    fun subtitle(subtitle: String) {
        this.subtitle = subtitle
    }

}

fun numberComponent(func: NumberComponent.() -> Unit) {
    v(NumberComponent::class.java, highOrderComponent(func))
}
