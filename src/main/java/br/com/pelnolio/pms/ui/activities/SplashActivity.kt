package br.com.pelnolio.pms.ui.activities

import android.content.Intent

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.StartLayout
import br.com.pelnolio.pms.ui.activities.base.StateActivity

import com.pelnolio.pms.sync.models.AppState

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import trikita.anvil.Anvil.currentView
import trikita.anvil.DSL.v

class SplashActivity : StateActivity() {

    private var signal: CountDownLatch? = null
    private var displayImage = false

    override fun initialState() {
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // displayImage becomes true on the first content() call, so the first state change after
        // that triggers navigation; once finishing, the next screen is already on its way.
        return displayImage && !isFinishing
    }

    override fun onChanged(state: AppState) {
        if (displayImage) {
            goToNextScreen()
        }
    }

    private fun goToNextScreen() {
        val c: Class<*>
        if (state.signedIn) {
            // A sync is scheduled only for signed-in users, before opening MainActivity.
            ActionCreator.getInstance().scheduleSync()
            c = MainActivity::class.java
        } else {
            c = LoginActivity::class.java
        }

        // Short pause so the splash screen stays visible
        signal = CountDownLatch(1)
        // Nothing counts the latch down, so this always blocks the calling thread for the full
        // second.
        signal?.await(1, TimeUnit.SECONDS)

        val intent = Intent(this, c)

        startActivity(intent)

        finish()

        // Zero for both animations turns off the transition.
        overridePendingTransition(0, 0)
    }

    override fun content() {
        v(StartLayout::class.java) {
            currentView<StartLayout>()
        }

        if (!displayImage) {
            displayImage = true
        }
    }
}
