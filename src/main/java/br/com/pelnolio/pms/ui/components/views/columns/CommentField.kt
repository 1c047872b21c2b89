/*
 * Renders a tappable card row that shows a column's comment, or an add prompt when there is none,
 * and hands edits from a CommentDialog back through a callback. Callers set the editable, the
 * column, the comment and the content through the setter methods, and view() reads those fields on
 * each render. The card is shown only for an Inspect whose column reports a visible comment for
 * the current app state and whose content is non-empty. Clearing the content pushes an empty
 * comment through the callback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.dialogs.CommentDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class CommentField(context: Context) : LinearLayoutComponent(context) {

    private var flexibleEditable: FlexibleEditable? = null
    private var eavColumn: EavColumn? = null
    private var comment: String? = null
    private var content: String? = null
    private var onCommentCallback: ((String) -> Unit)? = null

    override fun view() {
        linearLayout {
            size(MATCH, WRAP)
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER)
            visibility(isVisibleComment())
            padding(context.dp(R.dimen.padding_default).toInt())
            margin(0, context.dp(R.dimen.margin_xx_default).toInt(), 0, 0)
            backgroundResource(R.drawable.background_card)

            // A null or empty comment shows the add icon and the add_comment string. Any other
            // comment shows the chat icon and the comment itself, cut to one line by maxLines(1).
            val (icon, commentLabel) = if (comment.isNullOrEmpty()) {
                R.drawable.ic_add_circle_24 to context.getString(R.string.add_comment)
            } else {
                R.drawable.ic_chat_24 to comment
            }

            imageView {
                size(context.dp(R.dimen.icon_xx_tiny).toInt(), context.dp(R.dimen.icon_xx_tiny).toInt())
                backgroundResource(icon)
                backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
                margin(context.dp(R.dimen.margin_small).toInt(), 0)
            }

            textView {
                size(MATCH, WRAP)
                padding(context.dp(R.dimen.padding_default).toInt())
                text(commentLabel)
                maxLines(1)
                textColor(context.color(R.color.font_alternate))
                textSize(context.sp(R.dimen.body_text_size))
                Font.fontWeight(context, FontWeight.W500)
            }

            // Anvil runs init once per created view, so the click listener is attached once rather
            // than on every render.
            init { Anvil.currentView<View>().setOnClickListener { showCommentDialog() } }
        }
    }

    // All three checks must pass. For example, an Inspect with a visible-comment column but empty
    // content stays hidden.
    private fun isVisibleComment(): Boolean {
        val appState = DpmsApplication.redukt.state
        return flexibleEditable is Inspect &&
                eavColumn?.hasVisibleComment(appState) == true &&
                content.isNullOrEmpty().not()
    }

    private fun showCommentDialog() {
        val comment = comment.orEmpty()
        // The dialog starts from the current comment, with null read as empty, and the callback
        // fires only when the result differs. For example, a null comment returned as an empty
        // string emits nothing.
        CommentDialog.show(context, comment) { newComment ->
            if (newComment != comment) {
                onCommentCallback?.invoke(newComment)
            }
        }
    }

    // Unlike comment() and content(), this setter and eavColumn() do not call renderIfChanged().
    fun flexibleEditable(flexibleEditable: FlexibleEditable) {
        this.flexibleEditable = change(this.flexibleEditable, flexibleEditable)
    }

    fun eavColumn(eavColumn: EavColumn) {
        this.eavColumn = change(this.eavColumn, eavColumn)
    }

    fun comment(comment: String?) {
        this.comment = change(this.comment, comment)
        renderIfChanged()
    }

    fun content(content: String?) {
        this.content = change(this.content, content)
        // When content turns null or empty, resetComment emits an empty comment before the
        // re-render. flexibleEditable, eavColumn and the callback must already be set, or the
        // reset does nothing.
        if (this.content.isNullOrEmpty()) {
            resetComment()
        }
        renderIfChanged()
    }

    fun onComment(callback: (String) -> Unit) {
        this.onCommentCallback = callback
    }

    fun resetComment() {
        val appState = DpmsApplication.redukt.state
        // Uses the same first two checks as isVisibleComment and does nothing if no callback is
        // set.
        if (flexibleEditable is Inspect &&
            eavColumn?.hasVisibleComment(appState) == true) {
            onCommentCallback?.invoke("")
        }
    }

}
