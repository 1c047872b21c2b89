/*
 * Renders a vertical login form with email and password fields above a login button. Each field
 * debounces typing with a 300 ms timer, then copies its text into the email or password field and
 * calls render, so isButtonClickable sees the latest values on the next pass. The button is
 * enabled only when the form is active, the email matches the email pattern, the password is
 * non-empty and the app state reports a network. onChanged recomputes active from the app state
 * and re-renders. A click hands the stored email and password to the callback registered through
 * onLogin.
 */
package br.com.pelnolio.pms.ui.components.login

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import com.pelnolio.pms.sync.models.AppState
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH_PARENT
import trikita.anvil.BaseDSL.WRAP_CONTENT
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.*

class LoginComponent(context: Context): ReactiveLinearComponent(context) {

    // Generated once when the companion is initialized, so every instance shares the same three
    // view ids.
    companion object {
        val emailTextId = View.generateViewId()
        val passwordTextId = View.generateViewId()
        val loginButtonId = View.generateViewId()
    }

    // Stays null until onLogin is called; a click before then does nothing.
    private var loginCallback: ((email: String, password: String) -> Unit)? = null
    // Written by the email debounce task after trimming; the password is stored untrimmed.
    private var email: String = ""
    private var password: String = ""
    // Cleared by onChanged while authenticating or signed in, which disables both fields and the
    // button on the next render.
    private var active: Boolean = true

    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        gravity(Gravity.CENTER_VERTICAL)
        padding(dp(context, R.dimen.padding_huge), dp(context, R.dimen.padding_huge), dp(context, R.dimen.padding_huge), 0)
        orientation(LinearLayout.VERTICAL)

        inputForm()
        buttonLayout()
    }

    private fun buttonLayout() {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT).apply {
                buttonLogin()
            }
        }
    }

    private fun inputForm() {
        editText {
            id(emailTextId)
            size(MATCH_PARENT, WRAP_CONTENT)
            textColor(color(context, R.color.font_basic))
            hint(R.string.email)
            hintTextColor(color(context, R.color.font_more_details))
            padding(dp(context, R.dimen.padding_medium))
            backgroundResource(R.drawable.background_edt_txt_login)
            //in this case we are just putting an e-mail in the EditText
            inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            dynamicEmailTextView()
            enabled(active)
        }
        editText {
            id(passwordTextId)
            size(MATCH_PARENT, WRAP_CONTENT)
            textColor(color(context, R.color.font_basic))
            hint(R.string.password)
            hintTextColor(color(context, R.color.font_more_details))
            inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            padding(dp(context, R.dimen.padding_medium))
            margin(0, dp(context, R.dimen.margin_large))
            backgroundResource(R.drawable.background_edt_txt_login)
            enabled(active)
            dynamicPasswordTextView()
        }
    }

    private fun buttonLogin() {
        linearLayout {
            id(loginButtonId)

            orientation(LinearLayout.HORIZONTAL)
            val buttonWidth = dp(context, R.dimen.button_login_width)
            size(buttonWidth, dp(context, R.dimen.button_login_height))
            alignParentRight()
            // Computed once per render so the background drawable and the enabled flag always
            // agree.
            val clickable = isButtonClickable()
            backgroundResource(if (clickable) R.drawable.background_button_login else R.drawable.background_button_login_disabled)
            enabled(clickable)
            // init runs only when the view is created, so one listener is attached; it reads email
            // and password at click time, not at creation.
            init {
                val view = Anvil.currentView<View>()
                view.setOnClickListener {
                    setLogin(email, password)
                }
            }
            gravity(Gravity.CENTER)
            imageView {
                imageResource(R.drawable.baseline_lock_24)
                margin(0, 0, dp(context, R.dimen.margin_default), 0)
            }
            textView {
                textColor(color(context, R.color.font_login))
                text(R.string.login)
                textSize(sp(context, R.dimen.title_x_text_size))
            }
        }
    }

    private fun dynamicPasswordTextView() {
        // Wrapping in init registers the watcher once per view, so repeated renders do not stack
        // listeners.
        init {
            val view = Anvil.currentView<View>() as TextView
            var timer: Timer? = null
            // Holds the text as it was before the latest edit. For example, with "ab" in the
            // field, typing "c" sets oldValue to "ab"; 300 ms later the text "abc" differs, so
            // password becomes "abc" and render runs.
            var oldValue: String = view.text.toString()

            view.addTextChangedListener(
                object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        oldValue = view.text.toString()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Cancelling the pending timer means only the last edit within 300 ms
                        // reaches the stored value.
                        timer?.cancel()
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val current = Timer()
                        timer = current
                        current.schedule(object : TimerTask() {
                            // Runs on the Timer's own background thread, not the thread that
                            // delivered the text change.
                            override fun run() {
                                if (oldValue != view.text.toString()) {
                                    password = view.text.toString()
                                    render()
                                }
                                // Cancelling ends this timer's thread after its single task; the
                                // identity check keeps a newer timer's reference from being
                                // cleared.
                                current.cancel()
                                if (timer === current) timer = null
                            }

                        }, 300)
                    }
                }
            )
        }
    }

    private fun dynamicEmailTextView() {
        init {
            val view = Anvil.currentView<View>() as TextView
            var timer: Timer? = null
            var oldValue: String = view.text.toString()

            view.addTextChangedListener(
                object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        oldValue = view.text.toString()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Same debounce as the password field: each keystroke cancels the pending
                        // update.
                        timer?.cancel()
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val current = Timer()
                        timer = current
                        current.schedule(object : TimerTask() {
                            override fun run() {
                                if (oldValue != view.text.toString()) {
                                    // Trimming means leading or trailing spaces never reach the
                                    // pattern check or the callback.
                                    email = view.text.toString().trim()
                                    render()
                                }
                                current.cancel()
                                if (timer === current) timer = null
                            }

                        }, 300)
                    }
                }
            )
        }
    }

    private fun isButtonClickable(): Boolean {
        val state = DpmsApplication.redukt.state
        val clickable = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        return active && email.isNotEmpty() && clickable && password.isNotEmpty() && state.hasNetwork
    }

    private fun setLogin(email: String, password: String) {
        loginCallback?.invoke(email, password)
    }

    fun onLogin(callback: (email: String, password: String) -> Unit) {
        loginCallback = callback
    }

    // Changes in authenticating, signedIn or hasNetwork trigger onChanged.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return  newState.authenticating != oldState.authenticating ||
                newState.signedIn != oldState.signedIn ||
                newState.hasNetwork != oldState.hasNetwork
    }

    override fun onChanged(state: AppState) {
        // For example, authenticating true gives active false, so the fields and the button render
        // disabled until both flags are false again.
        active = state.authenticating.not() && state.signedIn.not()
        render()
    }
}
