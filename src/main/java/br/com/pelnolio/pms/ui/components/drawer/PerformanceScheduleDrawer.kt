/*
 * Schedule drawer whose body is a full-size ProgressesByScheduleFeedComponent on a white
 * background; the title and window state come from ScheduleDrawer.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.ui.components.progresses.ProgressesByScheduleFeedComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class PerformanceScheduleDrawer(context: Context) : ScheduleDrawer(context) {
    override fun renderContent() {
        v(ProgressesByScheduleFeedComponent::class.java) {
            val component = Anvil.currentView<View>() as ProgressesByScheduleFeedComponent
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            backgroundColor(Color.WHITE)
            // Runs on every pass of this block so the feed can redraw itself.
            component.renderIfChanged()
        }
    }
}
