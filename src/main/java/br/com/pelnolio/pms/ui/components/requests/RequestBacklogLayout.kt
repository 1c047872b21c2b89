/*
 * Backlog layout whose list area is a full-size request feed, with the tab strip switched off
 * through the overridden flag.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import br.com.pelnolio.pms.ui.components.BaseBacklogLayout
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size

class RequestBacklogLayout(context: Context): BaseBacklogLayout(context) {

    override var tabVisibility: Boolean = false

    override fun renderList() {
        requestFeed {
            size(MATCH, MATCH)
        }
    }

}
