/*
 * Request feed limited to progress requests. hasChanged also watches the progresses and
 * progressHistories maps, so edits to either refresh the feed. onChanged replaces the items with
 * the state's request progresses, sorted by sortRequestFeed. Tapping a request opens
 * ProgressesActivity for that request.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import br.com.pelnolio.pms.models.extensions.sortRequestFeed
import br.com.pelnolio.pms.ui.activities.progresses.ProgressesActivity
import br.com.pelnolio.pms.ui.components.requests.RequestFeedComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import trikita.anvil.DSL

class ProgressesByRequestFeedComponent(context: Context) : RequestFeedComponent(context) {

    override fun requestType(): String = "request_progress"

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return super.hasChanged(newState, oldState)
                || newState.progresses != oldState.progresses
                || newState.progressHistories != oldState.progressHistories
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // This runs after the base handler, so this sorted list is the last one set in this call.
        val requestProgresses = state.getRequestProgresses().sortRequestFeed()
        setItems(requestProgresses)
    }

    override fun onItemClicked(request: Request) {
        ProgressesActivity.open(context, request)
    }
}

fun progressesByRequestFeedComponent(func: ProgressesByRequestFeedComponent.() -> Unit) {
    DSL.v(ProgressesByRequestFeedComponent::class.java, highOrderComponent(func))
}
