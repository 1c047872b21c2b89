/*
 * Extends the top action bar with a Gravatar on the right, sized to the action-bar icon dimension.
 * Initials stored through initials() are passed on during each render. A click opens
 * UserDrawerActivity unless the app state reports a sync in progress.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.UserDrawerActivity
import br.com.pelnolio.pms.ui.components.Gravatar
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class MainActionBar(context: Context) : TopActionBar(context) {

    /**
     * Stays null until initials() is called; while null the Gravatar gets no initials.
     */
    private var initials: String? = null

    fun initials(initials: String) {
        this.initials = initials
    }

    companion object {
        /**
         * Generated once in the companion, so every MainActionBar instance gives its Gravatar the
         * same view id.
         */
        val gravatarId = RelativeLayout.generateViewId()
    }

    override fun renderRightMenu() {

        DSL.v(Gravatar::class.java) {
            val component = Anvil.currentView<LinearLayoutComponent>()
            val gravatar = component as Gravatar
            DSL.id(gravatarId)

            gravatar.apply {
                BaseDSL.size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))

                // The qualified receiver reads the bar's own field, since plain initials would
                // resolve against the Gravatar inside apply.
                this@MainActionBar.initials?.let { initials(it) }

                BaseDSL.alignParentRight()
                BaseDSL.centerVertical()

                clickCallback {
                    // Clicks are ignored while the shared Redux-style state has isSync set, so the
                    // drawer cannot open mid-sync.
                    if (DpmsApplication.redukt.state.isSync) return@clickCallback

                    val intent = Intent(context, UserDrawerActivity::class.java)
                    context.startActivity(intent)
                }
            }

            component.view()
        }

    }

}
