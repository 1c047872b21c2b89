package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import br.com.pelnolio.pms.ui.InitialStartLayout
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import com.pelnolio.pms.sync.models.AppState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import trikita.anvil.DSL.v

/**
 * Holds the launch screen until the app state reports stateStarted. hasChanged fires only on a
 * false-to-true transition of that flag. onChanged then pauses on a new latch and opens
 * SplashActivity without a transition animation.
 */
class InitialSplashActivity : StateActivity() {

    private var signal: CountDownLatch? = null

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.stateStarted && !oldState.stateStarted
    }

    override fun onChanged(state: AppState) {
        if (!state.stateStarted) return
        goToNextScreen()
    }

    private fun goToNextScreen() {
        // Nothing counts this private latch down, so await always times out, giving a one-second
        // pause on the calling thread before navigation.
        signal = CountDownLatch(1)
        signal?.apply {
            await(1, TimeUnit.SECONDS)
        }
        val intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0);
    }

    override fun content() {
        v(InitialStartLayout::class.java) {
        }
    }
}
