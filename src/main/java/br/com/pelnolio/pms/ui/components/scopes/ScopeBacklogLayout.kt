/*
 * Lays out a backlog whose list area is the scope-request feed, filling its parent in both
 * directions. A DSL function lets it be built inside Anvil layouts.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.ui.components.BaseBacklogLayout
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL

class ScopeBacklogLayout(context: Context) : BaseBacklogLayout(context) {

    override fun renderList() {
        requestScopeFeedComponent {
            size(MATCH_PARENT, MATCH_PARENT)
        }
    }
}

fun scopeBacklogLayout(func: ScopeBacklogLayout.() -> Unit) {
    DSL.v(ScopeBacklogLayout::class.java, highOrderComponent(func))
}
