/*
 * Lets subclass routes run only when NetworkUtils.isOnline reports true for the stored context,
 * whatever the app state holds.
 */
package br.com.pelnolio.pms.middlewares.rest.base

import android.content.Context
import br.com.pelnolio.pms.utils.NetworkUtils
import com.pelnolio.pms.sync.models.AppState

abstract class NetworkOnMiddleware(private val mContext: Context) : RoutesMiddleware() {

    override fun canExecute(state: AppState): Boolean = NetworkUtils.isOnline(mContext)

}
