/*
 * Asks the user to confirm signing out; on confirmation it calls signOut on the ActionCreator
 * singleton, then runs the optional callback.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator

fun onClickSignOut(context: Context, confirmationLogout: (() -> Unit)? = null) : AlertDialog? {
  return Confirmation.onClick(context, context.getString(R.string.confirm_signout)) {
    ActionCreator.getInstance().signOut()
    confirmationLogout?.invoke()
  }
}
