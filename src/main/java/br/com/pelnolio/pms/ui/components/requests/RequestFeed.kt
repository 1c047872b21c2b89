/*
 * Request feed that lists every request in the application state, with counts hidden and a pin as
 * the drawer icon.
 */
package br.com.pelnolio.pms.ui.components.requests

import android.content.Context
import br.com.pelnolio.pms.R
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request

class RequestFeed(context: Context): RequestFeedComponent(context) {

    override var countVisibility: Boolean = false

    override var drawerIcon: Int = R.drawable.ic_push_pin

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // On each accepted state change, replaces the whole item list and scrolls back to the top.
        setItems(state.requests.values.toList())
        scrollToTop()
    }

    override fun onItemClicked(request: Request) {
    }

    override fun requestType(): String = "requests"

}
