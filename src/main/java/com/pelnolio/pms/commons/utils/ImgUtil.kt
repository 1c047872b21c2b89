/*
 * Decodes image files into bitmaps at reduced resolution and rewrites oversized files in place as
 * JPEG. Both getBitmap and reduceFileSize first decode only the bounds to learn the pixel size,
 * then reopen the file and decode again with a power-of-two inSampleSize, because the first pass
 * consumes its stream. Decoding goes through the New Relic BitmapFactoryInstrumentation wrapper,
 * and caught failures are logged and reported as null.
 */
package com.pelnolio.pms.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImgUtil {

    fun getBitmap (file: File, requiredSize: Int): Bitmap? {

        if (!file.exists())
            return null

        try {
            // Decode image size
            var insample = 1

            var options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            val boundsStream = getInputStream(file)
            BitmapFactoryInstrumentation.decodeStream(boundsStream, null, options)
            boundsStream.close()
            // Sampling starts only when a side exceeds requiredSize. The exponent is log base 0.5
            // of requiredSize over the longer side, rounded, so 2000 px against 500 gives
            // log0.5(0.25) = 2 and inSampleSize 4.
            if (options.outHeight > requiredSize || options.outWidth > requiredSize) {
                insample = Math.pow(
                            2.0,
                            Math.round(Math.log(requiredSize / Math.max(options.outHeight, options.outWidth).toDouble()) / Math.log(0.5)).toInt().toDouble()
                        ).toInt()
            }

            // A fresh Options object is needed because the old one still has inJustDecodeBounds
            // set, which would return no pixels.
            options = BitmapFactory.Options()
            options.inSampleSize = insample

            val stream = getInputStream(file)
            val result = BitmapFactoryInstrumentation.decodeStream(stream, null, options)
            stream.close()

            return result
        } catch (e: IOException) {
            Log.e(ImgUtil::class.java.simpleName, e.message, e)
            return null
        }
    }

    private fun getInputStream(file: File): InputStream = FileInputStream(file)

    fun saveBitmapIntoByteArrayOutputStream(signBmp: Bitmap, stream: ByteArrayOutputStream): Boolean {
        return signBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    }

    fun reduceFileSize (file: File, maximumSizeInMB: Double): File? {
        // Files at or under the limit, as measured by FileUtil.getSizeInMB, are returned
        // untouched.
        if (FileUtil.getSizeInMB(file.length()) <= maximumSizeInMB)
            return file

        if (FileUtil.getSizeInMB(file.length()) > maximumSizeInMB) {
            // TODO refactor
            try {
                // Decode image size
                var scale = 1
                val o = BitmapFactory.Options()
                o.inJustDecodeBounds = true
                o.inSampleSize  = 2
                val boundsStream = FileInputStream(file)
                BitmapFactoryInstrumentation.decodeStream(boundsStream, null, o)    // Load only the size properties
                boundsStream.close()
                // Doubles scale while halving once more keeps both sides at least 400 px; a
                // 3200x2400 image stops at scale 4 and decodes to 800x600.
                while (true) {
                    if (o.outWidth / scale / 2 < 400 || o.outHeight / scale / 2 < 400)
                        break
                    scale *= 2
                }

                // Decode bitmap into memory with adjusted size
                val io = BitmapFactory.Options()
                io.inSampleSize = scale
                val inputStream = FileInputStream(file)
                // A null decode is turned into a NullPointerException so it reaches the catch
                // below, is logged, and ends in null.
                val selectedBitmap = inputStream.use { BitmapFactoryInstrumentation.decodeStream(it, null, io) } ?: throw NullPointerException("selectedBitmap var cannot be null")

                file.createNewFile()
                val buffer = ByteArrayOutputStream()
                if (!selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer))
                    return null
                // The compressed JPEG is fully buffered before the original file is opened, since
                // FileOutputStream truncates it; a failed compress returns null and leaves the
                // file as it was.
                val outputStream = FileOutputStream(file)
                outputStream.use { buffer.writeTo(it) }
                return file
            } catch (npe: NullPointerException) {
                Log.e(javaClass.simpleName, npe.message ?: "")
            } catch (fnfe: FileNotFoundException) {
                Log.e(javaClass.simpleName, fnfe.message ?: "")
            } catch (ioe: IOException) {
                Log.e(javaClass.simpleName, ioe.message ?: "")
            }
        }

        return null
    }

}
