/*
 * Shows a full-width horizontal progress bar whose visibility follows AppState.isSync. onChanged
 * copies the flag into showProgress and asks for a render, and view() reads it.
 * syncProgressComponent mounts the component inside an Anvil DSL tree.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.components.views.horizontalProgressBar

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class SyncProgressComponent(context: Context) : ReactiveRelativeComponent(context) {

    private var showProgress: Boolean = false

    override fun view() {
        DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
        DSL.visibility(showProgress)
        // The negative top margin of margin_x_small pulls the bar up by that amount.
        BaseDSL.margin(0, -dp(context, R.dimen.margin_x_small), 0, 0)
        horizontalProgressBar {
        }
    }

    /**
     * Only a flip of isSync counts as a change, so other AppState updates leave the bar alone.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
            newState.isSync != oldState.isSync

    override fun onChanged(state: AppState) {

        showProgress = showProgress.change(state.isSync)

        renderIfChanged()
    }

}

fun syncProgressComponent(func: SyncProgressComponent.() -> Unit) {
    DSL.v(SyncProgressComponent::class.java,
            highOrderComponent(func))
}
