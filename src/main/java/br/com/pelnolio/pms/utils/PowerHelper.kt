package br.com.pelnolio.pms.utils

import android.content.Context
import android.os.PowerManager

object PowerHelper {

    /**
     * True while the device's battery saver is on.
     */
    fun isPowerSaveMode(context: Context): Boolean =
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
}
