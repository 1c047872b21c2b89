/*
 * Shows one editable item found by the id in the intent, built by the subclass through
 * buildFlexible and filled by Populator, first in initialState and again on each store change.
 * While any fetch action is pending, a loading layout is visible and the item's own content is
 * skipped.
 */
package br.com.pelnolio.pms.ui.activities.base

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class FlexibleItemActivity<F : FlexibleEditable> : StateActivity() {

    companion object {
        const val ID = "id"
    }

    var flexible: F? = null
    var fetchLoading = true

    override fun initialState() {
        if (intent.extras != null) {
            // Bundle.getInt returns 0 when the key is missing, so an absent id is looked up as id
            // 0.
            val id = intent.extras.getInt(ID)
            flexible = buildFlexible(DpmsApplication.redukt.state, id)?.let {
                Populator.populate(DpmsApplication.redukt.state, it) as F
            }
            if (flexible == null) finish()
        }
    }

    override fun onStart() {
        // super.onStart calls onChanged first, so fetchLoading and the item are refreshed before
        // fetchContent starts.
        super.onStart()
        flexible?.let { fetchContent(it) }
    }

    open fun fetchContent(flexible: F): Unit? = null

    abstract fun buildFlexible(state: AppState = DpmsApplication.redukt.state, flexibleId: Int): F?

    abstract fun content(flexible: F)

    override fun content() {
        DSL.v(LoadingLayout::class.java) {
            val component = Anvil.currentView<RelativeLayoutComponent>()
            DSL.visibility(fetchLoading)
            // renders the loading layout's own content
            component.view()
        }
        if (fetchLoading) return
        flexible?.let { content(it) }
    }

    /**
     * Counts as a change only when fetch actions go from none to some or back; a list that changes
     * while staying non-empty triggers nothing.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
            newState.fetchActions.isEmpty() != oldState.fetchActions.isEmpty()


    override fun onChanged(state: AppState) {
        fetchLoading = state.fetchActions.isEmpty().not()

        flexible?.let {
            flexible = buildFlexible(state, it.id)?.let { built ->
                Populator.populate(state, built) as F
            }
            layout?.render()
        }
    }

    override fun onBackPressed() {
        activity.finish()
    }
}
