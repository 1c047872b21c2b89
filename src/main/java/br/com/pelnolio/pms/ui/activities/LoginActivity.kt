/*
 * Login screen driven by AppState changes. It starts network and app-version checks on its initial
 * state and re-renders only when login-related fields change. Once the user is signed in and has
 * projects, it moves on to subproject selection. content builds the view tree with Anvil: a
 * notification banner above a login layout.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.NotificationBanner
import br.com.pelnolio.pms.ui.components.login.LoginLayout

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class LoginActivity : StateActivity() {
    override fun initialState() {
        ActionCreator.getInstance().checkNetwork()
        ActionCreator.getInstance().verifyAppVersion()
    }

    /**
     * Only changes to these six fields count as a change; changes anywhere else in the state are
     * ignored here.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.authenticating != oldState.authenticating
                    || newState.signedIn != oldState.signedIn
                    || newState.notifications != oldState.notifications
                    || newState.hasNetwork != oldState.hasNetwork
                    || newState.projects != oldState.projects
                    || newState.minAppVersion != oldState.minAppVersion

    override fun onChanged(state: AppState) {
        if (!state.signedIn) return

        // With no projects yet, loginCompleted is dispatched instead of navigating, and the screen
        // waits for a later state that has projects.
        if (state.projects.isEmpty()) {
            ActionCreator.getInstance().loginCompleted()
        } else {
            ActionCreator.getInstance().scheduleSync()
            // The activity's simple name is passed as the caller, and finish closes the login
            // screen so it is not left behind the next one.
            SubprojectSelectionActivity.open(this,
                    LoginActivity::class.simpleName)
            this.finish()
        }
    }

    override fun content() {

        v(NotificationBanner::class.java) {
            size(MATCH, WRAP)
        }

        v(LoginLayout::class.java) {
            // currentView returns the LoginLayout being rendered, so its background can be set
            // directly.
            val layout = Anvil.currentView<LoginLayout>()
            layout.setBackgroundColor(layout.context.color(R.color.background_primary))
        }
    }


}
