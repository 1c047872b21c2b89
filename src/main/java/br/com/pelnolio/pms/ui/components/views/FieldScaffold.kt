/*
 * Base class for a form field built with the Anvil DSL, rendering a vertical stack of an optional
 * title row, a bordered body with optional left and right icons around subclass content, an error
 * footer and an optional comment area. Setters store title, information, icons, helper text and
 * status in fields, and view() reads them on each render, so a setter's effect appears on the next
 * render pass. Subclasses supply buildContent() and may override backgroundResource(),
 * buildFooter() and buildComment().
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.dialogs.FixedToast
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class FieldScaffold(context: Context, stateless: Boolean): ReactiveLinearComponent(context, stateless) {

    // Ids are generated once per process and shared by every instance, so the body's toRightOf and
    // toLeftOf rules always name the same left and right icon ids.
    companion object {
        val titleId = View.generateViewId()
        val infoIconId = View.generateViewId()
        val leftIconId = View.generateViewId()
        val rightIconId = View.generateViewId()
    }

    protected var title: String? = null
    protected var information: String? = null
    protected var required: Boolean = false
    private var leftIcon: Int? = null
    private var rightIcon: Int? = null
    private var leftAction: (() -> Unit)? = null
    private var rightAction: (() -> Unit)? = null
    private var helperText: String? = null
    // Drives both the body background and whether the error footer is shown.
    private var status = FieldStatus.DEFAULT
    private var isVisible = true

    // When hidden, nothing is rendered at all, not even the outer size or padding.
    override fun view() {
        if(!isVisible) { return }

        size(MATCH, WRAP)
        padding(context.dp(R.dimen.padding_default))
        margin(0, context.dp(R.dimen.margin_small))
        orientation(LinearLayout.VERTICAL)
        centerVertical()

        buildTitle()
        buildBody()
        buildFooter()
        buildComment()
    }

    // A null or empty title skips the whole row, so the information icon and its toast are also
    // unavailable.
    private fun buildTitle() {
        val title = title ?: return
        if(title.isEmpty()) { return }

        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(WRAP, WRAP)
            gravity(Gravity.CENTER_VERTICAL)

            textView {
                id(titleId)
                size(WRAP, WRAP)
                padding(context.dp(R.dimen.padding_default))

                text(
                        if (required) {
                            TextFormatter.formatMandatoryLabel(context, title)
                        } else {
                            title
                        }
                )

                textColor(context.color(R.color.font_alternate))
                textSize(context.sp(R.dimen.subheading_text_size))
                Font.fontWeight(context, FontWeight.W500)
            }

            imageView {
                id(infoIconId)
                size(
                        context.dp(R.dimen.icons_actionBar_default_size),
                        context.dp(R.dimen.icons_actionBar_default_size)
                )
                // The info icon shows only when there is non-empty information to display.
                visibility(!information.isNullOrEmpty())

                backgroundResource(R.drawable.ic_baseline_info_24)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_title)))
                padding(context.dp(R.dimen.padding_default))
            }

            // The listener is set on the whole title row, not just the icon, and it reads
            // information when clicked, so a later change to information is used without
            // reattaching.
            init {
                val view = currentView<View>()
                view.setOnClickListener {
                    information?.let {
                        if(it.isNotEmpty()) {
                            FixedToast.show(context, context.getString(R.string.additional_information), it)
                        }
                    }
                }
            }
        }
    }

    // The left icon, the content and the right icon are placed in a relative layout, with the
    // content anchored between the two icon ids.
    private fun buildBody() {
        relativeLayout {
            size(MATCH, MATCH)
            centerVertical()
            backgroundResource(backgroundResource())

            buildIcon(leftIconId, leftIcon, leftAction)

            linearLayout {
                size(MATCH, WRAP)
                toRightOf(leftIconId)
                toLeftOf(rightIconId)
                buildContent()
            }

            // The right icon passes a layout lambda so it is aligned to the parent's right edge.
            buildIcon(rightIconId, rightIcon, rightAction, { alignParentRight() })
        }
    }

    abstract fun buildContent()

    // FOCUSED gets the focused drawable; DEFAULT, ERROR and any other status fall back to the
    // plain field background.
    open fun backgroundResource(): Int {
        return when(status) {
            FieldStatus.FOCUSED -> R.drawable.background_field_focused
            else -> R.drawable.background_field
        }
    }

    // A null icon adds no view at all; the optional layout lambda runs before centerVertical and
    // the other attributes are applied.
    protected fun buildIcon(id: Int, icon: Int?, action: (() -> Unit)?, layout: (() -> Unit)? = null) {
        icon?.let { intValue ->
            imageView {
                id(id)
                size(
                        context.dp(R.dimen.icons_actionBar_default_size),
                        context.dp(R.dimen.icons_actionBar_default_size)
                )
                layout?.invoke()

                centerVertical()
                backgroundResource(intValue)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
                margin(context.dp(R.dimen.margin_small), context.dp(R.dimen.margin_default))

                currentView<ImageView>().setOnClickListener {
                    // A click with no action does nothing.
                    action?.let { it() }
                }
            }
        }
    }

    // The footer row is always built but is visible only in the ERROR status, showing the helper
    // text on one line, or an empty string when none was set.
    open fun buildFooter() {
        textView {
            size(MATCH, WRAP)
            visibility(status == FieldStatus.ERROR)
            padding(context.dp(R.dimen.padding_default))
            text(helperText ?: "")
            maxLines(1)
            textColor(context.color(R.color.brand_red))
            textSize(context.sp(R.dimen.body_text_size_small))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    open fun buildComment() {}

    // Applies to whatever view is current in the DSL, so it is meant to be called inside a
    // subclass's child view block; inputType is set only when a value is given.
    fun decoration(inputType: Int? = null) {
        size(MATCH, MATCH)
        backgroundColor(android.graphics.Color.TRANSPARENT)
        centerVertical()
        textSize(context.sp(R.dimen.subtitle_text_size))

        inputType?.let { inputType(inputType) }
    }

    fun fieldStatus(status: FieldStatus) {
        this.status = this.status.change(status)
    }

    // Focus gain sets FOCUSED and focus loss sets DEFAULT, so either change replaces an ERROR
    // status and hides the error footer.
    fun focused(hasFocus: Boolean) {
        if(hasFocus) {
            this.fieldStatus(FieldStatus.FOCUSED)
        } else {
            this.fieldStatus(FieldStatus.DEFAULT)
        }
    }

    open fun title(title: String) {
        this.title = this.title.change(title)
    }

    open fun information(information: String) {
        this.information = this.information.change(information)
    }

    fun required(required: Boolean) {
        this.required = this.required.change(required)
    }

    fun helperText(helperText: String) {
        this.helperText = this.helperText.change(helperText)
    }

    fun leftIcon(icon: Int, action: (() -> Unit)? = null) {
        this.leftIcon = this.leftIcon.change(icon)
        this.leftAction = this.leftAction.change(action)
    }

    fun rightIcon(icon: Int, action: (() -> Unit)? = null) {
        this.rightIcon = this.rightIcon.change(icon)
        this.rightAction = action
    }

    // Assigned directly, unlike the other setters; when false, the next render draws nothing.
    fun visible(isVisible: Boolean) {
        this.isVisible = isVisible
    }
}
