/*
 * A read-only preview block with a small grey title above the content text, drawn on the primary
 * background. The content is cut to five lines and ends in an ellipsis. title() and content() only
 * store strings, which both start empty; view() reads them when it builds the two text views.
 */
package br.com.pelnolio.pms.ui.components.views.fields

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.ellipsize
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class TextPreviewField(context: Context) : LinearLayoutComponent(context) {

    private var title = ""
    private var content = ""

    override fun view() {
        backgroundColor(context.color(R.color.background_primary))
        orientation(LinearLayout.VERTICAL)

        // This is the title line: muted colour, body text size and weight W400.
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(0, context.dp(R.dimen.padding_tiny))
            textColor(context.color(R.color.font_more_details))

            text(title)
            textSize(context.sp(R.dimen.body_text_size))
            Font.fontWeight(context, FontWeight.W400)
        }

        // This is the content line, set larger and in the basic font colour.
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            text(content)
            padding(0, context.dp(R.dimen.padding_tiny))
            textSize(context.sp(R.dimen.subheading_text_size))
            textColor(context.color(R.color.font_basic))

            maxLines(5)
            ellipsize(TextUtils.TruncateAt.END)
        }
    }

    /**
     * This only stores the value. The new text appears when view() runs again on Anvil's next
     * render.
     */
    fun title(title: String) {
        this.title = title
    }

    /**
     * Like title(), this only stores the value until the next render.
     */
    fun content(content: String) {
        this.content = content
    }
}
