/*
 * Schedule drawer whose body is a full-size ScopeScheduledFeedComponent painted in
 * background_primary; the title and window state come from ScheduleDrawer.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.components.scopes.ScopeScheduledFeedComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class ScopeScheduleDrawer(context: Context) : ScheduleDrawer(context) {
    override fun renderContent() {
        v(ScopeScheduledFeedComponent::class.java) {
            // The cast holds because v created the view from this class.
            val component = Anvil.currentView<View>() as ScopeScheduledFeedComponent
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The color is resolved from the feed's own context on every render.
            backgroundColor(component.context.color(R.color.background_primary))
            component.renderIfChanged()
        }
    }
}
