/*
 * Shows the details of one inspection by filling the heading, banner, comments and badge fields
 * inherited from FlexibleDetails, using an Inspect and the held AppState snapshot. inspect()
 * populates the record against that snapshot, stores it through change and then calls
 * renderIfChanged; buildContent reads the stored record and derives every field from it. onChanged
 * replaces the snapshot and feeds the matching inspect from it back through inspect(). hasChanged
 * compares the inspect and the scope and progress it points to. The action bar and the drawer open
 * the same option menu.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.ViewGroup

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.ui.activities.inspections.InspectionItemActions
import br.com.pelnolio.pms.ui.components.FlexibleDetails
import br.com.pelnolio.pms.ui.components.action_bars.MenuItem
import br.com.pelnolio.pms.ui.components.action_bars.OptionMenu
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.drawer.InspectionDetailsDrawer
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Request

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class InspectionDetails(context: Context) : FlexibleDetails(context) {
    private var inspect: Inspect? = null
    /**
     * Starts as the application store's state at construction and is replaced on each onChanged;
     * all lookups in this class read this snapshot.
     */
    private var state: AppState = DpmsApplication.redukt.state

    override fun buildContent() {
        // With no inspect set, no field is touched. Headings are only assigned when the request is
        // embedded or found by requestId; banner and badges are built either way.
        inspect?.let {
            (it.request ?: state.requests[it.requestId])?.also { request ->
                assignHeadings(request, it, state)
            }
            buildBanner(it, state)
            contentBadges = buildBadges(it, state)
        }
    }

    private fun assignHeadings(request: Request, inspect: Inspect, state: AppState) {
        headingOne = "DPMSID ${request.id}"
        headingTwo = request.reason
        // A "Request" inspection gets no third heading, and an earlier headingThree is not cleared
        // here.
        if (inspect.inspectedType != "Request")
            handleHeadingThree(inspect, state)
        comments = request.comments
    }

    private fun handleHeadingThree(inspect: Inspect, state: AppState) {
        inspect.getInspected(state)?.also { inspected ->
            val number = inspected.number
            val property = inspected.eavTemplate ?: state.eavTemplates[inspected.eavTemplateId]
            val property_name = property?.title
            // The else branch returns from handleHeadingThree itself, so only "Progress" and
            // "Scope" set headingThree. For example, "Scope" with template title "Pump" and number
            // 3 gives the scoping label, "Pump" and the item label with 3 as formatted by
            // TextFormatter, joined by bullets.
            val type = when (inspect.inspectedType) {
                "Progress" -> context.getString(R.string.performance)
                "Scope" -> context.getString(R.string.scoping)
                else -> return
            }
            val item = context.getString(R.string.item)
            headingThree = "$type  •  $property_name" +
                    "  •  $item ${TextFormatter.getNumber(context, number)}"
        }
    }

    private fun buildBanner(inspect: Inspect, state: AppState) {
        bannerIcon = R.drawable.ic_pending_24dp
        // Prefers the embedded template and falls back to a lookup by id; null when neither
        // exists.
        bannerContent =
                (inspect.eavTemplate ?: state.eavTemplates[inspect.eavTemplateId])?.title
        bannerStatus = inspect.getStatus(state)?.i18nId
    }

    private fun buildBadges(inspect: Inspect, state: AppState): List<BadgePayload> {
        val badges = mutableListOf<BadgePayload>()
        // The responsible badge is added first, and only when the employee exists and has a title.
        state.employees[inspect.responsibleId]?.title?.also {
            badges += BadgePayload(
                    context.getString(R.string.responsible),
                    it,
                    R.drawable.ic_how_to_reg_grey_24px
            )
        }
        ListItemFields.apply {
            // Each field becomes a badge labelled by its key, with the flag icon when getIcon
            // finds none for that key.
            getFields(context, inspect).forEach { (key, value) ->
                badges += BadgePayload(
                        key,
                        value.toString(),
                        getIcon(context, key) ?: R.drawable.ic_outlined_flag_grey_24px
                )
            }
        }
        return badges
    }

    override fun rightTitleContent() {

    }

    /**
     * Does nothing unless both an activity and an inspect are present.
     */
    fun buildOptionMenu() {
        activity?.also { activity ->
            inspect?.also { inspect ->
                OptionMenu(activity).apply {
                    menuItems(InspectionItemActions.buildItems(activity, state, inspect))
                    show()
                }
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.inspects[inspect?.id] != oldState.inspects[inspect?.id] ||
                newState.scopes[inspect?.inspectedId] != oldState.scopes[inspect?.inspectedId] ||
                newState.progresses[inspect?.inspectedId] != oldState.progresses[inspect?.inspectedId]
    }

    override fun onChanged(state: AppState) {
        this.state = state
        // If the inspect is missing from the new state, the stored one is kept and nothing is
        // re-rendered.
        state.inspects[inspect?.id]?.also { inspect(it) }
    }

    fun inspect(inspect: Inspect) {
        // Population uses the current snapshot, which is why onChanged assigns state before
        // calling this.
        this.inspect = change(this.inspect, InspectPopulator.populate(state, inspect))
        renderIfChanged()
    }

    override fun buildActionBar() {
        DSL.v(TopActionBar::class.java) {
            Anvil.currentView<TopActionBar>().apply {
                style(whiteBarStyle())
                // The bar is hidden while the drawer is expanded.
                BaseDSL.visibility(!expandedDrawer)
                left(R.drawable.ic_arrow_back_24) { activity?.onBackPressed() }
                title(context.getString(R.string.inspection_item))
                rightMenuItem(
                        MenuItem(
                                icon = R.drawable.ic_more_vert_black_24dp,
                                visibility = true,
                                callback = { buildOptionMenu() }
                        )
                )
            }
        }
    }

    override fun renderDrawer() {
        DSL.v(InspectionDetailsDrawer::class.java) {
            Anvil.currentView<InspectionDetailsDrawer>().apply {
                BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                BaseDSL.margin(0, context.dp(R.dimen.padding_medium))
                onClickDrawer { onClickFlexibleDrawer() }
                onClickRightIconCallback { buildOptionMenu() }
                activity(this@InspectionDetails.activity)
                // The stored inspect is passed to the drawer on every render of it.
                this@InspectionDetails.inspect?.also { inspect(it) }
            }
        }
    }


}
