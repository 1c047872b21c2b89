/*
 * Shows a list of subprojects to pick from; confirming a pick records it through ActionCreator and
 * replaces this screen with MainActivity. Callers launch it through open(), which may pass the
 * caller's simple class name as an extra; initialState reads that name and onBackPressed uses it
 * to choose how going back behaves. The screen re-renders only when sign-in or network status
 * changes, and losing the sign-in sends the user to LoginActivity.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.BottomActionBarComponent
import br.com.pelnolio.pms.ui.components.views.GeneralScreenComponent
import br.com.pelnolio.pms.ui.dialogs.onClickSignOut
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Subproject
import trikita.anvil.Anvil
import trikita.anvil.DSL.v

class SubprojectSelectionActivity : StateActivity() {
    private var previousActivity: String = ""

    override fun initialState() {
        // When signed out, LoginActivity has already been started and this activity finished, so
        // the rest of setup is skipped.
        if (finishIfSignedOut(state)) return
        intent.extras?.getString("previousActivity")?.let {
            previousActivity = it
        }
        // The confirm button below depends on state.hasNetwork, so network status matters from the
        // first render.
        ActionCreator.instance.checkNetwork()
    }

    override fun content() {
        val state = DpmsApplication.redukt.state
        v(GeneralScreenComponent::class.java) {
            with(Anvil.currentView<View>() as GeneralScreenComponent<Subproject>) {
                title(context.getString(R.string.select_subproject))
                items(state.getAllSubprojects())
                activity(this@SubprojectSelectionActivity)
                topBarStyle(1)
                // The button is clickable only with network and a chosen item; for example, a
                // selected item while offline still gives a disabled button.
                clickableBottomButton(state.hasNetwork && itemSelected != null)
                bottomBarStyle(BottomActionBarComponent.FLOATING_BAR_STYLE)

                onConfirmItemSelected {
                    ActionCreator.instance.selectSubproject(it)
                    startMainActivity()
                }
                onBackButtonPressed { onBackPressed() }
            }
        }
    }

    /**
     * Changes to any other part of AppState, such as the subproject list, do not trigger onChanged
     * here.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.signedIn != oldState.signedIn ||
                newState.hasNetwork != oldState.hasNetwork
    }

    override fun onChanged(state: AppState) {
        finishIfSignedOut(state)
        // When layout is null, the render call is skipped.
        layout?.render()
    }

    private fun finishIfSignedOut(appState: AppState): Boolean {
        if (!appState.signedIn) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return true
        }
        return false
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        // Any other value, including the default empty string, matches neither branch, so back
        // presses then do nothing.
        when (previousActivity) {
            LoginActivity::class.simpleName -> onClickSignOut(this) { super.onBackPressed() }
            MainActivity::class.simpleName -> super.onBackPressed()
        }
    }

    companion object {
        fun open(context: Context, previousActivity: String?) {
            val intent = Intent(context, SubprojectSelectionActivity::class.java)
            // A null name adds no extra, which leaves previousActivity empty in the new activity.
            previousActivity?.let { intent.putExtra("previousActivity", previousActivity) }
            context.startActivity(intent)
        }
    }
}
