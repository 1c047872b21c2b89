/*
 * Builds the full-screen login screen with Anvil: a vertical column holding the logo and the login
 * form, and a version bar pinned to the bottom. The component follows only the app state's network
 * flag. onChanged copies that flag into hasNetwork, and hasChanged reports a change only when the
 * flag differs. The flag is read when the form submits, and it decides between an offline toast
 * and the login action.
 */
package br.com.pelnolio.pms.ui.components.login

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.Toast

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.VersionBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.toast.StandardToast

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

@SuppressLint("ViewConstructor")
class LoginLayout(context: Context) : ReactiveRelativeComponent(context) {
    
    // Last network flag taken from AppState; it starts false, so a submit made before any state
    // arrives shows the offline toast.
    var hasNetwork: Boolean = false
    
    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(context.color(R.color.background_primary))
        loginLayout()
        version()
    }

    override fun onChanged(state: AppState) {
        hasNetwork = change(hasNetwork, state.hasNetwork)
        renderIfChanged()
    }

    // Only hasNetwork is compared, so a new state that keeps hasNetwork at the same value returns
    // false even if other fields changed.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return (newState.hasNetwork != oldState.hasNetwork)
    }

    
    private fun loginLayout() {
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            logo()
            loginComponent()
        }

    }

    private fun logo() {
        imageView {
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_logo), 0, 0)
            centerHorizontal()
            imageResource(R.drawable.ic_new_logo_dpms)
            gravity(Gravity.CENTER)
        }
    }
    
    private fun version() {
        v(VersionBar::class.java) {
            // The view being bound is cast so that its own context and color setter can be used.
            val layout = Anvil.currentView<View>() as VersionBar
            margin(0, 0, 0, layout.context.dp(R.dimen.margin_x_large))
            alignParentBottom()
            centerHorizontal()
            layout.color(layout.context.color(R.color.font_basic))
        }
    }

    private fun loginComponent() {
        v(LoginComponent::class.java) {
            val component: LoginComponent = Anvil.currentView<View>() as LoginComponent
            // Credentials are dispatched only when online; offline, no action is sent and the user
            // gets a long toast instead.
            component.onLogin { email, password ->
                if (!hasNetwork) {
                    StandardToast.show(
                        component.context,
                        component.getString(R.string.user_not_logged_offline),
                        Toast.LENGTH_LONG
                    )
                } else {
                    ActionCreator.getInstance().login(email, password)
                }
            }
        }
    }

    companion object {
        val versionBarId = View.generateViewId()
    }
    
}
