package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import com.pelnolio.pms.sync.models.AppState

/**
 * Network middleware that only executes while the user is signed in.
 */
abstract class SignedInRestMiddleware(context: Context) : NetworkOnMiddleware(context) {

    /**
     * Both the parent's conditions and a signed-in state must hold.
     */
    override fun canExecute(state: AppState): Boolean {
        return super.canExecute(state) && state.signedIn
    }
}
