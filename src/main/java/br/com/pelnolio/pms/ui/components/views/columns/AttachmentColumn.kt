/*
 * Renders an attachment column. It reads a list of attachment uuids stored in the editable's
 * flexible column, keyed by the eavColumn description. It draws one clickable row for each
 * matching attachment, or a single hint row when there is no list. Clicking a row resolves the
 * attachment's link through the editable's flexibleName and hands it to LinkUtils, together with
 * forceOpen and the held activity.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.LinkUtils
import com.pelnolio.pms.sync.models.Attachment
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class AttachmentColumn(context: Context) : ColumnScaffold(context) {
    companion object {
        val textViewId = View.generateViewId()
    }

    var forceOpen = false

    override fun buildContent() {
        // The safe cast gives null both when no value is stored and when the value is not a List;
        // both cases take the empty path below.
        val links = flexibleEditable?.getFlexibleColumn(eavColumn?.description) as? List<*>
        if (links != null) {
            if (links.isEmpty()) {
                emptyBuild()
            } else {
                // Rows follow the order of the attachments list, not the order of links, and uuids
                // that match no attachment are skipped. If nothing matches, no row is drawn at
                // all, not even the hint row.
                flexibleEditable?.attachments?.filter { links.contains(it.uuid) }?.forEach {
                    orientation(LinearLayout.VERTICAL)

                    linearLayout {
                        buildAttachmentLink(it)
                    }
                }
            }
        } else {
            emptyBuild()
        }
    }

    private fun emptyBuild() {
        buildAttachmentLink()
    }

    fun buildAttachmentLink(attachment: Attachment? = null) {
        relativeLayout {
            orientation(LinearLayout.HORIZONTAL)
            imageView {
                size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
                centerVertical()
                backgroundResource(R.drawable.ic_attach_file_24)
            }

            textView {
                id(View.generateViewId())
                text(attachment?.description)
                hint(getString(R.string.no_link_associated))
                maxLines(1)
                margin(context.dp(R.dimen.margin_x_large), 0, 0, 0)
                padding(0, context.dp(R.dimen.padding_default))
                decoration()
                // The listener is bound on every render, so it follows the attachment shown now.
                Anvil.currentView<View>().setOnClickListener { openLink(attachment) }
            }
        }
    }

    // Does nothing when no activity is held. With a null attachment, as in the empty row,
    // LinkUtils receives a null link.
    fun openLink(attachment: Attachment? = null) {
        activity?.get()?.let {
            val link = attachment?.getLink(flexibleEditable?.flexibleName())
            LinkUtils.openLink(it, link, forceOpen)
        }
    }
}
