/*
 * Lays out a backlog screen as a tab strip on top, with a container below it that sits above the
 * main navigation bar and holds the list a subclass draws. renderContainer draws the tabs first,
 * so the container can anchor to their shared id. Tab taps go to a single callback stored on the
 * instance.
 */
package br.com.pelnolio.pms.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.core.view.ViewCompat

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.feed.FeedLayoutComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar
import br.com.pelnolio.pms.ui.components.views.tabs.FilterTabComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

/**
 * Base class for layout for backlog views.
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("all")
abstract class BaseBacklogLayout(context: Context) : FeedLayoutComponent(context) {

    // Reapplied to the tab strip on every render, so changing it takes effect on the next render
    // pass.
    open var tabVisibility = true

    // One callback for the whole strip: the selection handler calls it without looking at which
    // tab was chosen.
    var onTabClicked: (() -> Unit)? = null

    override fun renderContainer() {
        renderTabView()
        v(BasicContainer::class.java) {
            // The container is positioned relative to both the tab strip and the navigation bar,
            // so the list fills the space between them.
            val container: BasicContainer = Anvil.currentView<BasicContainer>()
            below(tabViewId)
            container.body {
                renderList()
            }
            above(MainNavigationBar.mainNavigationBarId)
        }
    }

    abstract fun renderList()

    private fun renderTabView() {
        // Keys are the tab positions. Both actions are empty lambdas, so tab taps are reported
        // only through onTabClicked.
        val tabsContent = mapOf(1 to Pair(context.getString(R.string.backlog), { }),
                2 to Pair(context.getString(R.string.schedule), { }))

        v(FilterTabComponent::class.java) {
            val component: FilterTabComponent = Anvil.currentView<FilterTabComponent>()
            id(tabViewId)
            size(MATCH_PARENT, WRAP_CONTENT)
            visibility(tabVisibility)
            component.content(tabsContent)
            // This runs on every render, so tab 1 (backlog) is marked selected again each time the
            // layout redraws.
            component.selected(1)
            component.selectedCallback {
                onTabClicked?.invoke()
            }
            margin(0, 0, 0, component.context.dp(R.dimen.margin_x_medium))
        }
    }

    fun onTabClicked(callback: () -> Unit) {
        onTabClicked = callback
    }

    companion object {
        /**
         * Generated once for the companion, so every instance uses the same id and the below()
         * anchor always matches the tab strip.
         */
        val tabViewId = ViewCompat.generateViewId()
    }
}
