// Stand-in written for this project for New Relic's BitmapFactoryInstrumentation (com.newrelic.agent.android), a
// monitoring wrapper that no package registry here serves: hands on to Android's BitmapFactory.

package com.newrelic.agent.android.instrumentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import java.io.InputStream

object BitmapFactoryInstrumentation {
    fun decodeStream(stream: InputStream, outPadding: Rect?, options: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeStream(stream, outPadding, options)
}
