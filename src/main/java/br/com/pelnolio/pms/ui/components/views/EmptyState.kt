/*
 * Draws a placeholder for an empty list: a rounded, tinted box with an inbox icon, then a one-line
 * title and a one-line subtitle. Every position is set relative to a 1x1 dp anchor centred in this
 * layout, so the box sits above the centre and the texts sit below it. view() reads title and
 * subtitle each time it runs. They can be assigned directly or set through title() and subtitle(),
 * which also call renderIfChanged.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.widget.RelativeLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class EmptyState(context: Context) : RelativeLayoutComponent(context) {

    var title: String? = null
    var subtitle: String? = null

    // These ids are generated once and shared by every EmptyState. Rules such as above and below
    // only resolve among children of the same RelativeLayout, so separate instances do not
    // interfere with each other.
    companion object {
        val imageGroupId = RelativeLayout.generateViewId()
        val titleId = RelativeLayout.generateViewId()
        val subtitleId = RelativeLayout.generateViewId()
        val referenceViewId = RelativeLayout.generateViewId()
    }

    override fun view() {
        relativeLayout {
            // Both sides use the same dimen, so the box is square.
            size(context.dp(R.dimen.empty_warning_group_size), context.dp(R.dimen.empty_warning_group_size))
            id(imageGroupId)
            // The box sits above the centred anchor, and its bottom margin leaves a gap between
            // the box and the title.
            above(referenceViewId)
            centerHorizontal()
            margin(0, 0, 0, context.dp(R.dimen.margin_xx_default))
            backgroundResource(R.drawable.background_cornered_80dp)
            backgroundTintList(ColorStateList.valueOf(context.color(R.color.background_secondary)))

            view {
                size(context.dp(R.dimen.icon_large), context.dp(R.dimen.icon_large))
                centerInParent()
                // The icon is set as a tinted background of a plain view and centred inside the
                // box.
                backgroundResource(R.drawable.ic_inbox_sharp_18dp)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_badge)))
            }
        }
        // Centered anchor: the image group sits above it, the texts below it
        view {
            id(referenceViewId)
            size(dip(1), dip(1))
            centerInParent()
        }
        textView {
            id(titleId)
            size(WRAP, WRAP)
            // title starts out null, which leaves the TextView empty until a value is set.
            text(title)
            below(referenceViewId)
            centerHorizontal()
            textSize(context.sp(R.dimen.subtitle_text_size))
            maxLines(1)
            // A long title is cut with an ellipsis at the end instead of wrapping onto a second
            // line.
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.text_item_content))
            margin(context.dp(R.dimen.margin_small))
        }
        textView {
            id(subtitleId)
            size(WRAP, WRAP)
            text(subtitle)
            // The subtitle is anchored to the title, not to the centre, so it moves with the
            // title's height and margin.
            below(titleId)
            centerHorizontal()
            textSize(context.sp(R.dimen.subheading_text_size))
            maxLines(1)
            ellipsize(TextUtils.TruncateAt.END)
            textColor(context.color(R.color.pelnolio_grey))
            margin(context.dp(R.dimen.margin_tiny))
        }
    }

    // This setter passes the value through change and then calls renderIfChanged. Assigning the
    // public var directly skips that call.
    fun title(title: String) {
        this.title = change(this.title, title)
        renderIfChanged()
    }

    fun subtitle(subtitle: String) {
        this.subtitle = change(this.subtitle, subtitle)
        renderIfChanged()
    }
}
