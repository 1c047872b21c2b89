/*
 * Renders one value as an Anvil horizontal row whose look depends on a type string: plain text, a
 * badge, a scrolling badge list, a link, a yes/no icon, a signature, a picture gallery or
 * attachment rows. Callers set the fields through the setter methods, and then view() reads them
 * on each render and picks one renderer. Empty content falls back to a "not available" text.
 * Pictures, signatures and attachments also fall back to it when the content has an unexpected
 * kind. defaultTextView and renderIcon build the shared text and icon views, and the other
 * renderers adjust them through their lambdas.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.TooltipCompat

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.ScrollBadgeList
import br.com.pelnolio.pms.ui.components.views.columns.Gallery
import br.com.pelnolio.pms.ui.components.views.columns.Signature
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.LinkUtils

import com.pelnolio.pms.sync.extensions.getLinkDescriptionFromHTML
import com.pelnolio.pms.sync.extensions.getLinkFromHTML
import com.pelnolio.pms.sync.models.Attachment
import com.pelnolio.pms.sync.models.Picture

import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class FormattedColumn(context: Context) : LinearLayoutComponent(context) {
    // Only renderGallery reads this, and while it is null the gallery case draws nothing, not even
    // the fallback text.
    private var activity: ReactiveActivity? = null
    private var type: String? = null
    // Holds a plain value, a list of Attachment or Picture, or a single Picture, depending on
    // type.
    private var content: Any? = null
    private var description: String? = null
    private var contentSize = sp(context, R.dimen.subheading_text_size)
    private var textColor = color(context, R.color.font_basic)
    // An empty suffix means defaultTextView shows the content alone.
    private var suffix: String = ""

    override fun view() {
        DSL.orientation(LinearLayout.HORIZONTAL)
        size(WRAP, WRAP)
        DSL.gravity(Gravity.CENTER_VERTICAL)
        when {
            // Checked before the type, so null, "" or any object whose toString is empty shows the
            // fallback. An empty list prints as "[]" and passes this check, which is why the
            // gallery and attachment renderers test isEmpty themselves.
            content?.toString().isNullOrEmpty() -> renderNullContent()
            type == "lookup" -> {
                renderBadge(content.toString())
            }
            type == "matrix" -> {
                renderBadge(content.toString())
            }

            //formula field
            type == "formula" -> renderFormulaText(content.toString())

            //drop formula field
            type == "drop_formula" -> renderFormulaText(description + " — " + content.toString())

            //datasheet with filter.
            type == "multiple_datasheet_filter" || type == "datasheet_result" || type == "multiple_drop" -> renderMultiBadges()

            //link field
            type == "link" -> renderLinkText()

            //signature field
            type == "signature" -> renderSignature()

            type == "drop" -> renderBadge(content.toString())

            type == "boolean" -> renderBooleanText()

            //pictures field
            type == "picture" -> renderGallery()

            //attachment field
            type == "attachment" -> renderAttachmentText()

            else -> defaultTextView()
        }
    }

    private fun renderMultiBadges() {
        v(ScrollBadgeList::class.java) {
            (currentView() as ScrollBadgeList).run {
                this@FormattedColumn.content?.toString()?.let { content(it.split(",")) }
                backResource(R.drawable.background_status)
                textSizeOfBadge(contentSize)
                fontColor(textColor)
                fontWeight(FontWeight.W400)
            }

        }
    }

    // The properties lambda runs last, so callers can override the text, size or maxLines set
    // here.
    private fun defaultTextView(properties: (() -> Unit)? = null) {
        textView {
            size(WRAP, WRAP)
            textSize(contentSize)
            ellipsize(TextUtils.TruncateAt.END)
            //show suffix if it exists.
            text(if (suffix.isEmpty()) "$content" else "$content $suffix")
            DSL.textColor(textColor)
            maxLines(10)
            properties?.invoke()
        }
    }

    private fun renderNullContent() {
        defaultTextView {
            // Replaces the text that defaultTextView set, because the lambda runs after it.
            text(context.getString(R.string.na))
        }
    }

    // The icon comes before the text. Its look is decided by booleanIconProperties, so for values
    // other than yes or no it stays an empty image.
    private fun renderBooleanText() {
        renderIcon {
            booleanIconProperties()
        }
        defaultTextView()
    }

    // The default argument reads the field at call time. The listener goes on Anvil's current
    // view, which is the enclosing layout once the child blocks have closed, so in renderLinkText
    // the whole row is clickable.
    private fun linkProperties(content: String = this.content.toString()) {
        currentView<View>().setOnClickListener { LinkUtils.openLink(context, content) }
    }

    private fun renderLinkText() {
        defaultTextView {
            // Zero width with weight lets the one-line text share the row and ellipsize while the
            // icon keeps its fixed size.
            size(0, WRAP)
            weight(0.7f)
            maxLines(1)
            var desc = content?.toString()?.getLinkDescriptionFromHTML() ?: ""
            if (desc.isEmpty()) desc = context.getString(R.string.link)
            text(desc)
        }
        renderIcon {
            margin(dp(context, R.dimen.margin_x_small), 0)
            imageResource(R.drawable.ic_call_made)
        }
        // Uses the URL extracted from the HTML when there is one, and otherwise the raw content
        // string.
        linkProperties(content?.toString()?.run { this.getLinkFromHTML() } ?: content.toString())
    }

    private fun renderAttachmentText() {
        // A local extension, so description and filePath refer to the attachment being drawn.
        fun Attachment.renderLinearLayoutAttachment() {
            linearLayout {
                DSL.orientation(LinearLayout.HORIZONTAL)
                margin(0, dp(context, R.dimen.margin_x_small), 0, 0)
                padding(dp(context, R.dimen.padding_xx_default), dp(context, R.dimen.padding_x_small))
                backgroundResource(R.drawable.background_status)

                renderIcon {
                    imageResource(R.drawable.ic_attach_file)
                }
                defaultTextView {
                    text(this@renderLinearLayoutAttachment.description)
                    maxLines(1)
                }
                // Called inside the linearLayout block, so each attachment box opens its own file
                // path.
                linkProperties(filePath.orEmpty())
            }
        }
        if (content is ArrayList<*>) {
            if ((content as ArrayList<Attachment>).isEmpty()) {
                renderNullContent()
            } else {
                // Switches this row to vertical so several attachment boxes stack.
                DSL.orientation(LinearLayout.VERTICAL)
                (content as ArrayList<Attachment>).forEach { it.renderLinearLayoutAttachment() }
            }
        } else {
            renderNullContent()
        }
    }

    // The result of let is returned, and a null activity skips rendering entirely.
    private fun renderGallery() = activity?.let {
        if (content is List<*>) {
            if ((content as List<Picture>).isEmpty()) {
                renderNullContent()
            } else v(Gallery::class.java) {
                (currentView() as Gallery).run {
                    margin(0, 0, 0, dp(context, R.dimen.margin_default))
                    editable(false)
                    activity(it)
                    pictures(this@FormattedColumn.content as List<Picture>)
                }
            }
        } else {
            renderNullContent()
        }
    }

    private fun renderSignature() {
        // Checking it with is smart-casts it to Picture for signature().
        content.let {
            if (it is Picture) {
                v(Signature::class.java) {
                    (currentView() as Signature).run {
                        signature(it)
                        editable(false)
                        renderIfChanged()
                    }
                }
            } else {
                renderNullContent()
            }
        }
    }

    private fun renderIcon(properties: (() -> Unit)? = null) {
        imageView {
            size(dp(context, R.dimen.icon_small), dp(context, R.dimen.icon_small))
            margin(0, 0, dp(context, R.dimen.margin_x_small), 0)
            properties?.invoke()
        }
    }

    private fun booleanIconProperties() {
        when {
            // Content must equal the localized yes string with its first letter capitalized, e.g.
            // "yes" becomes "Yes".
            content == context.getString(R.string.yes).capitalize() -> {
                BaseDSL.visibility(true)
                imageResource(R.drawable.round_check_circle)
                colorFilter(color(context, R.color.status_approved_done))
            }
            content == context.getString(R.string.no).capitalize() -> {
                // Hiding the icon for no leaves only the text in the row.
                BaseDSL.visibility(false)
            }
        }
    }

    private fun renderFormulaText(text: String) {
        defaultTextView {
            BaseDSL.text(text)
        }
        renderIcon {
            margin(dp(context, R.dimen.margin_x_small), 0)
            imageResource(R.drawable.ic_info_24)
            // The tooltip attaches to the icon being built, because currentView is the imageView
            // inside its block.
            TooltipCompat.setTooltipText(currentView() as ImageView, context.getString(R.string.formula_field_tooltip))
        }
    }

    private fun renderBadge(content: String) {
        // Padding and background go on the FormattedColumn itself, not the text, so the whole row
        // takes the badge shape.
        padding(dp(context, R.dimen.padding_xx_default), dp(context, R.dimen.padding_x_small))
        backgroundResource(R.drawable.background_status)
        defaultTextView {
            text(content)
        }
    }

    fun content(content: Any?) {
        this.content = change(this.content, content)
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }

    fun type(type: String?) {
        this.type = type
    }

    fun contentSize(contentSize: Float) {
        this.contentSize = contentSize
    }

    fun description(description: String?) {
        this.description = description
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun suffix(suffix: String) {
        this.suffix = suffix
    }
}
