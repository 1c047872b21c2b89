/*
 * Shows a TextDialog titled for adding a comment, capped at COMMENT_MAX_SIZE and prefilled with
 * the given comment, and passes the edited text to callback; with a null callback the text is
 * dropped.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import br.com.pelnolio.pms.R

class CommentDialog {

    companion object {

        fun show(context: Context, comment: String, callback: ((comment: String) -> Unit)?=null) {
            val dialog = TextDialog(context)
            dialog.title(context.getString(R.string.add_a_comment))
            dialog.maxLength(TextDialog.COMMENT_MAX_SIZE)
            dialog.content(comment)
            dialog.callback { content ->
                callback?.invoke(content)
            }
            dialog.show()
        }
    }
}
