/*
 * Builds a vertical detail screen for one progress service with the Anvil DSL. It shows a card, an
 * optional package banner, a divider and an expandable drawer whose scrollable content comes from
 * abstract render hooks that subclasses supply. Callers must set the activity and a
 * progressServiceId before view() draws anything. The id is looked up in the app-wide redukt state
 * and populated into the stored progressService. Tapping the drawer flips isDrawerExpanded,
 * notifies an outer callback and renders again, and the drawer's right icon opens an option menu
 * built from the same state.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.PackageBanner
import br.com.pelnolio.pms.ui.components.action_bars.OptionMenu
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.drawer.PerformanceServiceDetailsDrawer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL
import trikita.anvil.DSL.*

abstract class PerformanceDetailsLayout(context: Context) : LinearLayoutComponent(context) {

    // Held weakly so this layout does not keep the activity alive; if it has been collected, the
    // drawer's menu click does nothing.
    protected var activity: WeakReference<StateActivity>? = null

    private var progressServiceId: Int? = null
    private var progressService: ProgressService? = null
    private var contentEditable = false

    // When true, the package banner and dividers are hidden and the top padding is dropped,
    // leaving the space to the drawer.
    var isDrawerExpanded = false
    var onClickDrawer: (() -> Unit)? = null

    override fun view() {
        // Until both activity() and a resolvable progressServiceId() have been called, this
        // renders no children at all.
        if (activity == null || progressService == null) return
        // Copied into a local val because the mutable property cannot be smart-cast to non-null.
        val progressService = progressService as ProgressService

        orientation(VERTICAL)
        size(MATCH_PARENT, MATCH_PARENT)
        orientation(VERTICAL)
        backgroundColor(context.color(R.color.background_secondary))

        // Collapsed state keeps a top gap of margin_xx_default; expanded state removes it so the
        // drawer reaches the top edge.
        if (!isDrawerExpanded) {
            padding(0, context.dp(R.dimen.margin_xx_default), 0, 0)
        } else {
            padding(0)
        }

        renderContent(progressService)
    }

    // Children are added in this order: card, banner with its own leading divider when a package
    // exists, divider, then drawer.
    private fun renderContent(progressService: ProgressService) {
        renderPerformanceCardInfo(progressService)
        renderPackageBanner(progressService)
        renderDivider()
        renderDrawer(progressService)
    }

    abstract fun renderPerformanceCardInfo(progressService: ProgressService)

    private fun renderDivider() {
        DSL.view {
            backgroundColor(context.color(R.color.background_secondary))
            size(MATCH_PARENT, context.dp(R.dimen.flexible_item_divider_height))
            // Hidden while the drawer is expanded, like the banner.
            visibility(!isDrawerExpanded)
        }
    }

    private fun renderPackageBanner(progressService: ProgressService) {
        // With no matching package, both the banner and its leading divider are skipped, so only
        // one divider is drawn.
        getPackage(progressService)?.let { sp ->
            renderDivider()
            v(PackageBanner::class.java) {
                with(Anvil.currentView<PackageBanner>()) {
                    visibility(!this@PerformanceDetailsLayout.isDrawerExpanded)
                    padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.margin_x_medium))
                    servicePackage(sp)
                }
            }
        }
    }

    private fun getPackage(service: Service): ServicePackage? {
        // A servicePackageId with no entry in the state map yields null, which suppresses the
        // banner.
        return DpmsApplication.redukt.state.servicePackages[service.servicePackageId]
    }

    private fun renderDrawer(progressService: ProgressService) {
        // Read once per render, so the menu opened later uses the state as it was at the last
        // render.
        val state = DpmsApplication.redukt.state

        v(PerformanceServiceDetailsDrawer::class.java) {
            with(Anvil.currentView<PerformanceServiceDetailsDrawer>()) {
                content {
                    scrollView {
                        size(MATCH_PARENT, MATCH_PARENT)
                        backgroundColor(Color.WHITE)

                        linearLayout {
                            size(MATCH_PARENT, WRAP_CONTENT)
                            orientation(VERTICAL)

                            renderSummaryInfo(progressService)
                            renderProgressServiceInfo(progressService)
                            renderFlexibleSections(progressService)
                            renderRequestInfo(progressService)

                            // The scoping section appears only when the service has a progress and
                            // that progress has a scope.
                            progressService.progress?.let {
                                it.scope?.run { renderScopingInfo(this) }
                            }

                            renderProgressInfo(progressService)
                            renderDoneButton(progressService)
                        }
                    }
                }

                onClickDrawer {
                    // The flag is flipped first, then the outer listener runs, then render() is
                    // called, so both the listener and the new render see the toggled value.
                    this@PerformanceDetailsLayout.isDrawerExpanded = !this@PerformanceDetailsLayout.isDrawerExpanded
                    this@PerformanceDetailsLayout.onClickDrawer?.invoke()
                    this@PerformanceDetailsLayout.render()
                }

                onClickRightIconCallback {
                    this@PerformanceDetailsLayout.activity?.get()?.let {
                        buildOptionMenu(it, state, progressService)
                    }
                }
            }
        }
    }

    // A new OptionMenu is created on every click, with items rebuilt from the given state and
    // service.
    internal fun buildOptionMenu(activity: StateActivity, state: AppState, progressService: ProgressService) {
        val menu = OptionMenu(activity)
        val menuItems = PerformanceServiceActions.buildMenuItems(activity, state, progressService)
        menu.menuItems(menuItems)
        menu.show()
    }

    abstract fun renderSummaryInfo(progressService: ProgressService)

    abstract fun renderProgressServiceInfo(progressService: ProgressService)

    abstract fun renderFlexibleSections(progressService: ProgressService)

    abstract fun renderRequestInfo(progressService: ProgressService)

    abstract fun renderScopingInfo(scope: Scope)

    abstract fun renderProgressInfo(progressService: ProgressService)

    abstract fun renderDoneButton(progressService: ProgressService)

    // Open so subclasses can hook in when the activity is attached.
    open fun activity(activity: StateActivity) {
        this@PerformanceDetailsLayout.activity = WeakReference(activity)
    }

    fun editable(contentEditable: Boolean) {
        this@PerformanceDetailsLayout.contentEditable = contentEditable
    }

    fun progressServiceId(progressServiceId: Int) {
        val state = DpmsApplication.redukt.state
        this@PerformanceDetailsLayout.progressServiceId = progressServiceId
        // An id missing from state.progressServices leaves the previously populated
        // progressService in place.
        state.progressServices[progressServiceId]?.let {
            progressService = progressService change ProgressServicePopulator.populate(state, it)
        }
    }

    fun onClickDrawer(callback: () -> Unit) {
        onClickDrawer = onClickDrawer change callback
    }
}
