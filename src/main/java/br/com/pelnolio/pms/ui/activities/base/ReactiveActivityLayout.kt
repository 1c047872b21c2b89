/*
 * Builds the activity's root view as a vertical layout, adding the action bar before the content,
 * then saves the rendered layout in activity.layout so later render calls can redraw it, and
 * finally notifies any anvilRenderable.
 */
package br.com.pelnolio.pms.ui.activities.base

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ReactiveActivityLayout internal constructor(
        private val activity: ReactiveActivity,
        context: Context
) : LinearLayoutComponent(context) {

    override fun view() {
        DSL.orientation(LinearLayout.VERTICAL)
        DSL.backgroundColor(context.color(R.color.background_primary))

        activity.buildActionBar()
        activity.content()
        activity.layout = Anvil.currentView<LinearLayoutComponent>()
        activity.anvilRenderable?.onAnvilRendered()
    }
}
