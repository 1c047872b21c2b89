/*
 * A drawer that shows the details of one inspection. Its content stays empty until both an
 * activity and an inspection are set. inspect() runs the given inspection through InspectPopulator
 * with the current store state before storing it. The right menu item is visible only when that
 * inspection is pending in the store.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.flexibleRequestDetails
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import com.pelnolio.pms.sync.models.Inspect
import trikita.anvil.BaseDSL.*

class InspectionDetailsDrawer(context: Context) : Drawer(context) {
    private var inspect: Inspect? = null
    private var activity: ReactiveActivity? = null

    override val title: DrawerTitle
        get() {
            // The same string serves both header states, so the title does not change on expand.
            val string = context.getString(R.string.inspection_details)
            return DrawerTitle(string, string)
        }

    // With no inspection set, the result is false and the right menu item is hidden.
    override fun rightOptionVisibility() = inspect?.isPending(DpmsApplication.redukt.state) ?: false

    override fun renderContent() {
        // Copied to locals so the null checks smart-cast; the mutable properties cannot be
        // smart-cast directly.
        val currentActivity = activity
        val currentInspect = inspect
        if (currentActivity != null && currentInspect != null) {
            flexibleRequestDetails {
                size(MATCH_PARENT, MATCH_PARENT)
                activity(currentActivity)
                // A request is passed only when the inspection has one.
                currentInspect.request?.let { request(it) }
                flexible(currentInspect)
            }
        }
    }

    // Does not trigger a render itself; the new activity is used on the next render, such as the
    // one after inspect().
    fun activity(activity: ReactiveActivity?) {
        this.activity = activity
    }

    fun inspect(inspect: Inspect) {
        val state = DpmsApplication.redukt.state
        this.inspect = change(this.inspect, InspectPopulator.populate(state, inspect))
        renderIfChanged()
    }
}

/**
 * DSL entry that creates the drawer as an Anvil view and applies func to it.
 */
fun inspectionDetailsDrawer(func: InspectionDetailsDrawer.() -> Unit) {
    v(InspectionDetailsDrawer::class.java, highOrderComponent(func))
}
