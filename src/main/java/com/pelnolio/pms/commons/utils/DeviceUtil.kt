package com.pelnolio.pms.commons.utils

import android.content.Context
import android.util.TypedValue

object DeviceUtil {
    /**
     * Converts density-independent pixels to pixels with the display density of the context.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
