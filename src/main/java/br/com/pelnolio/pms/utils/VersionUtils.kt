/*
 * Decides whether the installed app is older than the minimum version in the synced AppState and
 * offers an update through a store dialog. verifyMinAppVersion compares versions with
 * compareVersion; when the app is too old, it clears the sync date through ActionCreator and
 * returns true. goToPlayStore moves to the main thread before showDialog, which does nothing while
 * the shared dialog field is set. The field is cleared when the user answers or when the showing
 * lifecycle owner is destroyed. A positive answer leads to openGooglePlay, which tries the store
 * app scheme before the web page.
 */
package br.com.pelnolio.pms.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.dialogs.ConfigurationDialog

import com.pelnolio.pms.sync.models.AppState

object VersionUtils {

    /**
     * Set while a dialog is open and cleared when the user answers it or its activity is destroyed.
     */
    var dialog: ConfigurationDialog? = null

    fun verifyMinAppVersion(state: AppState): Boolean {
        return when {
            "dev" != "stable" -> {
                false
            }
            else -> {
                // A minimum version that is absent or has no major.minor.patch part makes
                // compareVersion throw, and the check then answers false, meaning no update is
                // demanded.
                val verifyVersion = try {
                    val versionAvailable = state.minAppVersion?.android?.version.orEmpty()
                    compareVersion("latest-eef299be4", versionAvailable)
                }catch (e: IllegalArgumentException){
                    return false
                }

                // compareVersion returns false only when the installed version is below the
                // minimum, and only then is the sync date cleared and true returned.
                if(!verifyVersion){
                    ActionCreator.instance.clearSyncDate()
                    true
                }else{
                    false
                }
            }
        }
    }

    fun goToPlayStore(context: Context) {
        ThreadUtils.runOnMain {
            showDialog(context)
        }
    }

    fun showDialog(context: Context) {
        dialog?.let {
            // Dialog is already showing and waiting for the user's answer
            return
        }

        // The dialog is stored before it is shown so that any call arriving while it is open sees
        // the field set and returns early.
        dialog = ConfigurationDialog(
            context = context,
            message = context.getString(R.string.version_dialog_message),
            negativeLabel = R.string.do_it_later,
            positiveLabel = R.string.go_to_play_store
        )

        // Released with the activity that shows it, so that a later screen can show it again.
        val shown = dialog
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && dialog === shown) dialog = null
        })

        // The field is cleared before acting on the answer, so a later call can show a new dialog;
        // the store opens only on the positive button.
        dialog?.onConfirm { wantDoIt ->
            dialog = null
            if(wantDoIt) {
                openGooglePlay(context)
            }
        }

        // Not cancelable, so the user has to answer through the buttons.
        dialog?.setCancelable(false)

        dialog?.show()
    }

    /**
     * Both strings must contain a major.minor.patch part, or this throws IllegalArgumentException.
     * The result is true when the version is at or above the minimum.
     */
    fun compareVersion(version: String, minVersion: String): Boolean {
        val versionValue = getVersionNumber(version)
        val minVersionValue = getVersionNumber(minVersion)

        return if (versionValue == null || minVersionValue == null
                || versionValue.size != 3 || minVersionValue.size != 3) {
            throw IllegalArgumentException("The version and min version must have 3 parts")
        }else {
            var result = true
            // Components are compared from major to patch and the first difference decides: 2.3.1
            // against 2.4.0 ties at 2, then 3 < 4 returns false. Equal versions fall through to
            // true.
            versionValue.forEachIndexed { index, value ->
                when {
                    value > minVersionValue[index] -> {
                        return true
                    }
                    value < minVersionValue[index] -> {
                        return false
                    }
                }
            }

            result
        }
    }

    private fun getVersionNumber(version: String): List<Int>?{
        // Takes the first x.y.z run anywhere in the text, so "v1.10.0-beta" yields [1, 10, 0]. A
        // digit run too long for an Int becomes 0.
        val regex = "\\d+\\.\\d+\\.\\d+".toRegex()
        val result = regex.find(version)
        return result?.value?.split(".")?.map { it.toIntOrNull() ?: 0 }
    }

    /**
     * If no installed app handles the store scheme, the same listing is opened as a web page
     * instead.
     */
    fun openGooglePlay(context: Context) {
        try {
            context.startActivity(getMarketIntent())
        } catch (e: ActivityNotFoundException) {
            context.startActivity(getGooglePlayUrlIntent())
        }
    }

    fun getMarketIntent(): Intent = getIntent("market://details")

    fun getGooglePlayUrlIntent(): Intent = getIntent("https://play.google.com/store/apps/details")

    /**
     * Both store intents share the same app id query, differing only in the base address.
     */
    private fun getIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse("$url?id=com.pelnolio.dpms"))
    }
}
