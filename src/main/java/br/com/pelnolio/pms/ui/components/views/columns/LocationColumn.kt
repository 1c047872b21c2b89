/*
 * Shows and edits a latitude/longitude pair stored under one column of a flexible record, rendered
 * with Anvil as a pin button, coordinate, provider and accuracy rows, and a my-location icon. init
 * and updateContent read the coordinates and metadata from the record and pass them through
 * location to setState, which re-renders and records a "lat, long" string. Tapping the pin opens
 * MapActivity after optional offline and overwrite confirmations, while the icon asks
 * ActionCreator for a new fix after permission and location-settings checks. hasChanged compares
 * that column's value in the old and new AppState, and onChanged rereads the record from the new
 * state.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.MapActivity
import br.com.pelnolio.pms.ui.dialogs.ConfigurationDialog
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.toast.StandardToast
import br.com.pelnolio.pms.utils.LocationHelper
import br.com.pelnolio.pms.utils.NetworkUtils
import br.com.pelnolio.pms.utils.TextFormatter
import com.google.android.gms.maps.model.LatLng
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.getLocation
import com.pelnolio.pms.sync.models.base.getLocationMetaData
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class LocationColumn(context: Context) : ColumnScaffold(context, false) {
    // Both coordinates stay null until a complete pair arrives; the pin image level and the
    // overwrite prompt test both of them.
    var latitude: Double? = null
    private var longitude: Double? = null
    private var locationMetaDataPayload: LocationMetaDataPayload? = null
    private var confirmationDialog: ConfirmationDialog? = null

    override fun initialState() {
        super.initialState()
        // openMap later falls back to deviceCurrentLocation from the app state when this column
        // holds no coordinates.
        ActionCreator.getInstance().requestDeviceCurrentLocation()
    }

    fun init(flexible: FlexibleEditable, eavColumn: EavColumn) {
        // A null description becomes an empty key; index 0 of the result is taken as latitude and
        // index 1 as longitude.
        val values = flexible.getLocation(eavColumn.description ?: "")
        val locationMetaData = flexible.getLocationMetaData(eavColumn.description ?: "")
        location(values?.get(0), values?.get(1), locationMetaData)
    }

    fun location(latitude: Double?, longitude: Double?, locationMetaDataPayload: LocationMetaDataPayload?) {
        // If either coordinate is null nothing happens, so a half-filled pair leaves the previous
        // values on screen.
        if (latitude != null && longitude != null) setState(latitude, longitude, locationMetaDataPayload)
    }

    override fun buildContent() {
        // Missing metadata counts as accuracy 0f; an empty provider string hides the provider row
        // below.
        val provider = LocationHelper.getProviderAccordingToAccuracy(locationMetaDataPayload?.accuracy ?: 0f, context)
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(dip(16))
            imageButton {
                tag(PIN)
                size(WRAP_CONTENT, WRAP_CONTENT)

                backgroundColor(Color.TRANSPARENT)
                padding(dip(10))
                imageResource(R.drawable.ic_location)
                // ON (1) and OFF (0) pick the image level of the location drawable, so the pin
                // looks different once a full pair is set.
                imageLevel(if (longitude != null && latitude != null) ON else OFF)
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        // Clicks are ignored while the field is not editable; the my-location icon
                        // below follows the same rule.
                        if (editable) getLocation()
                    }
                }
            }
            linearLayout {
                size(WRAP_CONTENT, WRAP_CONTENT)
                orientation(LinearLayout.VERTICAL)
                textView {
                    tag(LAT)
                    size(MATCH_PARENT, WRAP_CONTENT)
                    textSize(20f)
                    text("${getString(R.string.latitude)}: ${latitude ?: "-"}")
                }
                textView {
                    tag(LONG)
                    size(MATCH_PARENT, WRAP_CONTENT)
                    textSize(20f)
                    text("${getString(R.string.longitude)}: ${longitude ?: "-"}")
                }
                textView {
                    tag(PROVIDER)
                    visibility(provider.isNotEmpty())
                    size(MATCH_PARENT, WRAP_CONTENT)
                    textSize(20f)
                    text("${getString(R.string.provider)}: $provider")
                }
                textView {
                    tag(ACCURACY)
                    size(MATCH_PARENT, WRAP_CONTENT)
                    // The row is hidden only when metadata exists with accuracy exactly 0f; with
                    // no metadata it stays visible and shows the formatted 0.0.
                    visibility(locationMetaDataPayload == null || locationMetaDataPayload!!.accuracy != 0.0f)
                    textSize(20f)
                    val accuracy = TextFormatter.format(locationMetaDataPayload?.accuracy?.toDouble() ?: 0.0) + " "
                    text("${getString(R.string.accuracy)}: $accuracy${getString(R.string.meter)}")
                }
                rightIcon(R.drawable.ic_my_location_black_24dp) {
                    if (editable) requestLocation()
                }
            }
        }
    }

    internal fun getLocation() {
        // When offline the user is asked first, and only a "yes" answer goes on to the overwrite
        // check and then the map.
        if (!isDeviceOnline()) {
            val message = getString(R.string.location_device_offline)
            confirmationDialog = ConfirmationDialog(context, message)
            confirmationDialog!!.onConfirm {
                if (it == "yes") checkOverrideLocation {
                    openMap()
                }
            }
            confirmationDialog!!.show()
        } else
            checkOverrideLocation {
                openMap()
            }
    }

    internal fun checkOverrideLocation(callback: () -> Unit) {
        // With both coordinates set, the callback runs only after a "yes"; otherwise it runs at
        // once.
        if (latitude != null && longitude != null) {
            val message = getString(R.string.location_overwrite_message)
            confirmationDialog = ConfirmationDialog(context, message)
            confirmationDialog!!.onConfirm {
                if (it == "yes") callback()
            }
            confirmationDialog!!.show()
        } else callback.invoke()
    }

    internal fun openMap() {
        val state = DpmsApplication.redukt.state
        // A false from askPermissions aborts; a missing activity gets past this check but then the
        // let block below opens nothing.
        if (activity?.get()?.askPermissions(1) == false) return
        val flexible = flexibleEditable ?: return
        val column = eavColumn ?: return
        activity?.get()?.let {
            MapActivity.open(
                it,
                LatLng(
                        latitude ?: state.deviceCurrentLocation?.latitude ?: 0.0,
                        longitude ?: state.deviceCurrentLocation?.longitude ?: 0.0
                ),
                flexible,
                column.id
            )
        }
    }

    private fun isLocationAvailable(): Boolean {
        // When location services are off, a dialog offers to open the location source settings and
        // the request stops.
        if (!LocationHelper(context).isLocationAvailable()) {
            val message = getString(R.string.gps_configuration_message)
            ConfigurationDialog(context, message).apply {
                onConfirm { activity?.get()?.startActivity(Intent(ACTION_LOCATION_SOURCE_SETTINGS)) }
                show()
            }
            return false
        }
        return true
    }

    private fun isDeviceOnline() = NetworkUtils.isOnline(context)

    internal fun requestLocation() {
        if (activity?.get()?.askPermissions(1) == false)
            return
        if (!isLocationAvailable())
            return

        // The request needs both the record and the column; without either it ends quietly before
        // any prompt.
        val flexible = flexibleEditable ?: return
        val column = eavColumn ?: return

        // The wait toast and the location request run only after any overwrite confirmation.
        checkOverrideLocation {
            val message = context.getString(R.string.location_wait_message)
            StandardToast.show(context, message, 2)
            ActionCreator.getInstance().requestLocation(flexible, column)
        }
    }

    private fun setState(latitude: Double, longitude: Double, locationMetaDataPayload: LocationMetaDataPayload?) {
        // Each field is assigned through change inside render, so the redraw reflects the new pair
        // and metadata.
        render {
            this.latitude = change(this.latitude, latitude)
            this.longitude = change(this.longitude, longitude)
            this.locationMetaDataPayload = change(this.locationMetaDataPayload, locationMetaDataPayload)
        }
        // The content string joins the values with a comma, for example "-23.5, -46.6".
        statelessContent("$latitude, $longitude")
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only this column's entry, looked up by description in the matching record, is compared;
        // changes to other columns do not count.
        val newValue = newState.getFlexible(flexibleEditable)?.flexibleColumns?.get(eavColumn?.description)
        val oldValue = oldState.getFlexible(flexibleEditable)?.flexibleColumns?.get(eavColumn?.description)
        return newValue != oldValue
    }

    override fun onChanged(state: AppState) {
        updateContent(state)
    }

    private fun updateContent(state: AppState) {
        // The held record is replaced with the state's copy first, so later map opens and location
        // requests use current data.
        this.flexibleEditable = state.getFlexible(flexibleEditable)
        val locationValues = flexibleEditable?.getLocation(eavColumn?.description ?: "")
        val metaData = flexibleEditable?.getLocationMetaData(eavColumn?.description ?: "")
        location(locationValues?.get(0), locationValues?.get(1), metaData)
    }

    override fun resetField() {
        // With no complete pair there is nothing to clear, and no render is triggered.
        if (latitude == null || longitude == null)
            return

        longitude = change(longitude, null)
        latitude = change(latitude, null)
        locationMetaDataPayload = change(locationMetaDataPayload, null)
        // The fields are cleared before the base reset and renderIfChanged, so the redraw shows
        // dashes and the OFF pin.
        super.resetField()
        renderIfChanged()
    }

    companion object {
        const val PIN = "PIN"
        const val LAT = "LAT"
        const val LONG = "LONG"
        const val PROVIDER = "PROVIDER"
        const val ACCURACY = "ACCURACY"
        const val OFF = 0
        const val ON = 1
    }

}
