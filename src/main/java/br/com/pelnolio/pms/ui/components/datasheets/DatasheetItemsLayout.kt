/*
 * Renders a datasheet screen as an Anvil reactive relative layout: a DatasheetGroup header at the
 * top, a loading overlay, then either a flat item feed or a grouped feed below the header, plus a
 * floating add button. Data comes from the global redukt store. hasChanged filters store updates
 * down to the fields this view reads, and onChanged copies the filtered, sorted datasheets and
 * group results into private fields and calls render. view() then draws from those fields.
 * Toggling the header's group switch flips isGrouped and re-renders at once; switching grouping on
 * also asks ActionCreator to fetch groups for templateId, which stays 0 until templateId() is
 * called.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.sortDatasheetFeed
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.actions.ActionCreator
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

@Suppress("LeakingThis")
class DatasheetItemsLayout(context: Context) : ReactiveRelativeComponent(context) {

    /**
     * Datasheets not flagged pendingDestroy, in feed order; rebuilt only in onChanged, so this
     * holds the last state seen there.
     */
    private var datasheetItems: List<Datasheet> = listOf()
    private var datasheetGroups: Map<String, DatasheetGroupPayload> = mapOf()
    /**
     * When true, DatasheetGroupFeed is shown and the flat feed hidden; only the header's click
     * callback changes it, so it persists across store updates.
     */
    private var isGrouped = false
    /**
     * Used both to pick the count in datasheetCountByTemplate and in hasChanged; with templateId
     * 5, only changes to entry 5 of that map trigger onChanged.
     */
    private var templateId = 0

    var onClickFloatingButton: (() -> Unit)? = null

    companion object {
        /**
         * Generated once and shared by every instance, so both feeds can be placed below the
         * header through BaseDSL.below.
         */
        val datasheetGroupView = View.generateViewId()
    }

    override fun view() {
        val state = DpmsApplication.redukt.state

        DSL.backgroundColor(context.color(R.color.background_primary))

        DSL.v(DatasheetGroup::class.java) {
            val group = Anvil.currentView<View>() as DatasheetGroup
            BaseDSL.alignParentTop()
            DSL.id(datasheetGroupView)
            group.templateId(templateId)
            group.groupsCount(datasheetGroups.size)
            // A template with no entry in the map shows 0.
            group.datasheetsCount(state.datasheetCountByTemplate[templateId] ?: 0)
            group.onClickGroup {
                isGrouped = it
                // Re-render directly, since flipping isGrouped changes nothing in the store and so
                // would not reach onChanged.
                this@DatasheetItemsLayout.render()
                if (isGrouped) {
                    ActionCreator.instance.fetchDatasheetGroups(templateId)
                }
            }
        }

        DSL.v(LoadingLayout::class.java) {
            val loading = Anvil.currentView<View>() as LoadingLayout
            // Reads isFetching from the live store state rather than a field copied in onChanged.
            BaseDSL.visibility(state.isFetching)
            // The loading layout draws its own content inside this renderable
            loading.view()
        }

        DSL.v(DatasheetItemsFeedComponent::class.java) {
            val component = Anvil.currentView<View>() as DatasheetItemsFeedComponent
            BaseDSL.below(datasheetGroupView)
            BaseDSL.visibility(isGrouped.not())
            BaseDSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            component.items(datasheetItems)
        }

        DSL.v(DatasheetGroupFeed::class.java) {
            val feed = Anvil.currentView<View>() as DatasheetGroupFeed
            BaseDSL.below(datasheetGroupView)
            BaseDSL.visibility(isGrouped)
            feed.groups(datasheetGroups)
        }

        renderFloatingButton()
    }

    private fun renderFloatingButton() {
        DSL.imageView {
            val margin = context.dp(R.dimen.margin_medium)
            BaseDSL.margin(0, 0, margin, context.dp(R.dimen.margin_xxx_large))
            BaseDSL.size(context.dp(R.dimen.floating_button_size), context.dp(R.dimen.floating_button_size))
            DSL.backgroundResource(R.drawable.ic_add_circle_feed)
            BaseDSL.alignParentBottom()
            BaseDSL.centerVertical()
            BaseDSL.alignParentRight()

            // init runs once per created view, so the listener is attached once; it reads
            // onClickFloatingButton at click time, so a callback set later still applies.
            BaseDSL.init {
                Anvil.currentView<View>().setOnClickListener {
                    onClickFloatingButton?.invoke()
                }
            }
        }
    }

    fun onClickFloatingButton(callback: () -> Unit) {
        onClickFloatingButton = callback
    }

    fun templateId(templateId: Int){
        this.templateId = templateId
    }

    /**
     * Only these four fields lead to onChanged; the count is compared for the current templateId
     * alone.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.datasheets != oldState.datasheets ||
                    newState.datasheetGroupsResult != oldState.datasheetGroupsResult ||
                    newState.datasheetCountByTemplate[templateId] != oldState.datasheetCountByTemplate[templateId] ||
                    newState.isFetching != oldState.isFetching

    override fun onChanged(state: AppState) {
        // Entries pending destruction are dropped before sorting.
        datasheetItems = state.datasheets.values.filter { !it.pendingDestroy }.sortDatasheetFeed().toList()
        datasheetGroups = state.datasheetGroupsResult
        render()
    }
}
