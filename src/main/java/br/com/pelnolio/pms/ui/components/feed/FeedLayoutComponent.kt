/*
 * Fills its parent with a relative layout whose content comes from the subclass's renderContainer
 * and is placed above the main navigation bar. The activity is held only through a weak reference,
 * so code reading it must handle a cleared reference.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar

import java.lang.ref.WeakReference

import trikita.anvil.BaseDSL.*

abstract class FeedLayoutComponent(context: Context) : RelativeLayoutComponent(context) {

    var activity: WeakReference<ReactiveActivity>? = null
        protected set

    abstract fun renderContainer()

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)

        renderContainer()

        above(MainNavigationBar.mainNavigationBarId)
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }
}
