/*
 * Read-only detail screen for one scope, chosen by the integer id in the launching intent.
 * initialState looks the scope up in the shared state and populates it, or finishes the activity
 * when no scope is found. The action bar and content builders render only while a scope is held.
 * The bar receives the linked request's status so its menu appears only during scoping, and its
 * edit callback opens the edit screen. onChanged is empty and hasChanged always returns false.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.DetailActionBar
import br.com.pelnolio.pms.ui.components.scopes.ScopeDetailsComponent
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.RequestStatus
import com.pelnolio.pms.sync.models.Scope

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeDetailsActivity : StateActivity() {

    var scope: Scope? = null

    override fun buildActionBar() {
        scope?.let { scope ->
            val request = state.requests[scope.requestId]
            DSL.v(DetailActionBar::class.java) {
                val bar = Anvil.currentView<DetailActionBar>()
                // This is null when the scope's requestId has no entry in the state's requests.
                val requestStatusId = request?.requestStatusId
                bar.title(bar.getString(R.string.scoping_item_details))
                bar.activity(WeakReference(this@ScopeDetailsActivity))
                bar.flexible(scope)
                bar.listActivityClass(ScopesActivity::class.java)
                // Menu is only shown while the request is in scoping
                bar.menuVisibility(requestStatusId == RequestStatus.getStatus(state, "in_scoping")?.id)
                bar.edit {
                    // The callback's Int argument is passed on as the scope id for the edit
                    // screen.
                    ScopeEditActivity.open(activity, it)
                }
            }
        }
    }

    override fun initialState() {
        // With no extras the lookup key is null, and with no "id" extra it is 0. A miss on either
        // leaves scope null, which ends the activity below.
        scope = state.scopes[intent.extras?.getInt("id", 0)]?.let { ScopePopulator.populate(state, it) }
        if (scope == null) {
            finish()
        }
    }

    override fun content() {
        scope?.let { scope ->
            DSL.v(ScopeDetailsComponent::class.java) {
                val component = Anvil.currentView<ScopeDetailsComponent>()
                component.flexible(scope)
                component.activity(this@ScopeDetailsActivity)
            }
        }
    }

    override fun onChanged(state: AppState) {}

    override fun onBackPressed() {
        activity.finish()
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return false
    }

    companion object {

        /**
         * The optional parent is stored under the "parent" extra only when it is given. The edit
         * screen reads that extra to decide whether a scope is newly created.
         */
        fun open(context: Context, id: Int, parent: String? = null) {
            val intent = Intent(context, ScopeDetailsActivity::class.java)
            intent.putExtra("id", id)
            if (parent != null) {
                intent.putExtra("parent", parent)
            }
            context.startActivity(intent)
        }
    }
}
