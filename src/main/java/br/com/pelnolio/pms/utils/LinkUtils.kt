/*
 * Turns user-supplied addresses into URIs and opens them with a view intent.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object LinkUtils {

    private const val HTTP = "http://"
    private const val HTTPS = "https://"

    /**
     * Returns true only when an activity was started; forceOpen starts it even when no handler
     * resolves.
     */
    fun openLink(context: Context,
                 url: String?,
                 forceOpen: Boolean = false): Boolean {
        validLink(url)?.run {
            val intent = Intent(Intent.ACTION_VIEW, this)
            if (intent.resolveActivity(context.packageManager) != null
                    || forceOpen) {
                context.startActivity(intent)
                return true
            }
        }
        return false
    }

    /**
     * Null or empty input gives null; text without an http or https prefix gets https prepended,
     * so a bare host name is opened over https.
     */
    fun validLink(url: String?): Uri? = if (url == null
            || url.isEmpty()) null else Uri.parse(
            if (url.startsWith(HTTP) || url.startsWith(HTTPS))
                url
            else
                "$HTTPS$url")
}
