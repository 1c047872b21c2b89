/*
 * Shows a dialog with a titled top bar over a scrollable, padded block of message text on a white
 * background. The static show creates the dialog, stores the title and message, then shows it.
 * content and buildActionBar read those stored fields when they build their views with the Anvil
 * DSL. Because they read the fields at that point, title and message have to be set before the
 * views are built.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.graphics.Color
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

@Suppress("unused")
class FixedToast(context: Context) : BaseDialog(context)
{
    private var title: String = ""
    private var message: String = ""

    companion object
    {
        fun show(context: Context, title: String, message: String)
        {
            val toast = FixedToast(context)
            toast.title(title)
            toast.message(message)
            toast.show()
        }
    }

    /**
     * Padding and text size come from dimension resources converted by the dp and sp extensions.
     */
    override fun content()
    {
        DSL.backgroundColor(Color.WHITE)
        DSL.scrollView {
            DSL.linearLayout {
                DSL.textView {
                    BaseDSL.padding(context.dp(R.dimen.padding_default))
                    BaseDSL.textSize(context.sp(R.dimen.subtitle_text_size))
                    DSL.text(message)
                }
            }
        }
    }

    fun title(title: String)
    {
        this.title = title
    }

    fun message(message: String)
    {
        this.message = message
    }

    /**
     * Places a TopActionBar showing the stored title with its divider hidden.
     */
    override fun buildActionBar()
    {
        DSL.v(TopActionBar::class.java) {
            val bar = Anvil.currentView<TopActionBar>()
            bar.title(title)
            bar.dividerVisibility(false)
        }
    }
}
