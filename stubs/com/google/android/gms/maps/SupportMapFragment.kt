// Stand-in written for this project for Google Maps' SupportMapFragment (play-services-maps), a map renderer that
// no package registry here serves: a fragment whose view is a text of the positions of the markers put on its
// GoogleMap, which it hands to every getMapAsync callback.

package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {

    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(inflater.context)
        map.textView = view
        return view
    }

    override fun onDestroyView() {
        map.textView = null
        super.onDestroyView()
    }

    // As with the real map, the callback comes later on the main thread, not inside this call.
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
