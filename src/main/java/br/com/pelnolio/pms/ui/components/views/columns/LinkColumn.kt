/*
 * Shows a link column's HTML content as its description text, using the generic link string when
 * that is empty. The target is the link parsed from the HTML, or the raw content if none is found.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import br.com.pelnolio.pms.R
import com.pelnolio.pms.sync.extensions.getLinkDescriptionFromHTML
import com.pelnolio.pms.sync.extensions.getLinkFromHTML

class LinkColumn(context: Context) : BaseLinkColumn(context) {

    override fun getFormatted(content: String?) =
        content?.getLinkDescriptionFromHTML().orEmpty()
            .ifEmpty { context.getString(R.string.link) }

    override fun getLink(content: String?) = content?.getLinkFromHTML() ?: content
}
