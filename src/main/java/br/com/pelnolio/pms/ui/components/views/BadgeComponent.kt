/*
 * Renders a clickable badge with Anvil: an optional small icon, an optional "label:" prefix and a
 * value, each text passed through shrink(MAX_BADGE_SIZE). icon, label and value pass through
 * change() and then call renderIfChanged(). The styling setters only store fields that view()
 * reads on its next pass. view() rebuilds the layout on each render. Its init block attaches a
 * click listener that flips extendedMode, reports the value to onClickBadge and re-renders, so the
 * label toggles. Subclasses can override the icon and background accessors.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.extensions.shrink
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class BadgeComponent(context: Context): LinearLayoutComponent(context) {

    private var icon: Int? = null
    private var label: String? = null
    private var value: String? = null
    private var background: Int = R.drawable.rounded_border_badge_visible_field
    private var iconProperties: (ImageView.() -> Unit)? = null

    // Flipped by each tap; while false the label view stays hidden even when a label is set.
    private var extendedMode = false

    private var textSize: Float? = null

    private var fontColor = context.color(R.color.font_basic)

    // Null keeps the drawable's own colours; a value tints the background in view().
    private var backColor: Int? = null

    private var fontWeight = FontWeight.W500

    // Gets the value at tap time, or "" when no value is set.
    private var onClickBadge: ((String) -> Unit)? = null

    companion object {
        /**
         * Limit handed to shrink() for every rendered text, on top of maxLines(1) and end
         * ellipsizing.
         */
        const val MAX_BADGE_SIZE = 20
    }

    protected open fun getIcon() = icon

    protected open fun setIcon(icon: Int?) {
        this.icon = icon
    }

    fun getValue() = value

    fun setValue(value: String?) {
        this.value = value
    }

    protected open fun getBackgroundResource() = background

    protected open fun setBackground(background: Int) {
        this.background = background
    }

    override fun view() {
        size(WRAP_CONTENT, WRAP_CONTENT)

        backgroundResource(getBackgroundResource())

        backColor?.let {
            backgroundTintList(ColorStateList.valueOf(it))
        }

        padding(
            context.dp(R.dimen.padding_default),
            context.dp(R.dimen.padding_tiny))

        gravity(Gravity.CENTER_VERTICAL)

        imageView {

            visibility(getIcon() != null)

            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))

            getIcon()?.let { icon ->
                backgroundResource(icon)
            }

            // The icon is tinted with the text colour, so both match.
            backgroundTintList(ColorStateList.valueOf(fontColor))

            // Runs after the defaults above, so caller settings override the earlier size,
            // background and tint.
            iconProperties?.invoke(Anvil.currentView())

            margin(0, 0, context.dp(R.dimen.margin_small), 0)
        }

        // the label is only shown once the badge has been tapped
        renderText(label + ":", label != null && extendedMode)

        renderText(value, visibility = value != null)

        // Anvil runs init only when the view is created, so the listener is attached once rather
        // than on every render.
        init {
            Anvil.currentView<View>().setOnClickListener {
                extendedMode = !extendedMode
                onClickBadge?.invoke(value ?: "")
                // extendedMode is a plain field, so without this call the label would not toggle
                // until some other render.
                render()
            }
        }
    }

    // A null visibility leaves the view's current visibility untouched.
    private fun renderText(text: String?, visibility: Boolean? = true) {
        textView {

            size(WRAP_CONTENT, WRAP_CONTENT)

            text(text?.shrink(MAX_BADGE_SIZE))

            visibility?.let {
                visibility(it)
            }

            textSize?.let {
                textSize(it)
            }

            Font.fontWeight(context, this@BadgeComponent.fontWeight)

            textColor(fontColor)

            gravity(Gravity.CENTER_VERTICAL)

            // Makes the text follow the CENTER_VERTICAL gravity set just above.
            textAlignment(View.TEXT_ALIGNMENT_GRAVITY)

            ellipsize(TextUtils.TruncateAt.END)

            maxLines(1)
        }
    }

    fun icon(icon: Int?) {
        setIcon(change(
            getIcon(),
            icon))

        renderIfChanged()
    }

    fun label(label: String) {
        this.label = change(
            this.label,
            label)

        renderIfChanged()
    }

    fun value(value: String) {
        this.value = change(
            this.value,
            value)

        renderIfChanged()
    }

    // Unlike icon, label and value, the setters from here down trigger no render; their values
    // show on the next view() pass.
    fun background(background: Int) {
        setBackground(background)
    }

    fun textSizeOfBadge(textSize: Float) {
        this.textSize = textSize
    }

    fun fontColor(fontColor: Int) {
        this.fontColor = fontColor
    }

    fun backColor(backColor: Int) {
        this.backColor = backColor
    }

    fun fontWeight(fontWeight: FontWeight) {
        this.fontWeight = fontWeight
    }

    fun iconProperties(properties: ImageView.() -> Unit) {
        this.iconProperties = properties
    }

    fun onClickBadge(callback: (String) -> Unit) {
        onClickBadge = callback
    }

}
