/*
 * Answers location requests by asking LocationHelper for one fix from the Android location manager
 * provider and dispatching the result through ActionCreator. Both request handlers share
 * updateLocation. It runs the given callback when a location arrives, and it dispatches
 * locationFailed with an HttpNotification of code -1 when the location is null.
 */
package br.com.pelnolio.pms.middlewares

import android.content.Context
import android.location.Location

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.LocationPayload
import br.com.pelnolio.pms.utils.LocationHelper

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import io.nlopez.smartlocation.location.providers.LocationManagerProvider

class LocationMiddleware(private val context: Context, private val locationHelper: LocationHelper = LocationHelper(context)) :
    BaseAnnotatedMiddleware<AppState>() {
    @BeforeAction(action = "REQUEST_LOCATION")
    fun <T : FlexibleEditable> requestLocation(state: AppState, action: Action<out LocationPayload<T>>) {
        // Without a payload no location is requested.
        val payload = action.payload ?: return
        updateLocation {
            // Stores the fix as text: latitude -23.5 and longitude -46.6 give "[-23.5,-46.6]". The
            // next call records its provider, empty if null, and its accuracy.
            ActionCreator.getInstance().updateFlexibleColumn(payload.content, payload.column, "[${it.latitude},${it.longitude}]")
            ActionCreator.getInstance().updateLocationMetaData(payload.content, payload.column, LocationMetaDataPayload(it.provider ?: "", it.accuracy))
        }
    }

    @BeforeAction(action = "LOCATION_FAILED")
    fun locationFailed(state: AppState, action: Action<*>) {
        val payload = action.payload
        // Only String payloads are logged; the HttpNotification that updateLocation sends on
        // failure is passed over here.
        if (payload is String)
            ActionCreator.getInstance().sendLogEvent(javaClass.simpleName, payload, null)
    }

    @BeforeAction(action = "REQUEST_DEVICE_CURRENT_LOCATION")
    fun requestDeviceCurrentLocation(state: AppState, action: Action<*>) {
        updateLocation {
            ActionCreator.getInstance().updateDeviceCurrentLocation(it)
        }
    }

    private fun updateLocation(callback: (location: Location) -> Unit) {
        locationHelper.requestLocation(LocationManagerProvider()) {
            it?.run {
                callback.invoke(it)
            } ?: ActionCreator.getInstance().locationFailed(HttpNotification(context.getString(R.string.location_failed), -1))
        }
    }
}
