/*
 * Builds the default signature background and stroke paint. createBackgroundBitmap fills a bitmap
 * with a 3:2 width-to-height ratio (signHeight high) with the background color. It then tiles the
 * current epoch-millisecond timestamp diagonally across it as a watermark, and leaves the passed
 * paint set for filled text. It also updates the shared strokeWidth, which createPaint and the
 * view's onDraw read. loadLocalImage passes signHeight to ImgUtil.getBitmap and returns null when
 * the file is missing.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color

import com.pelnolio.pms.commons.utils.DeviceUtil
import com.pelnolio.pms.commons.utils.ImgUtil

import java.io.File
import java.io.FileNotFoundException

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class SignatureSignViewHelper {
    companion object {
        /**
         * Mutable shared values. A paint created before createBackgroundBitmap runs gets the
         * earlier strokeWidth, which is 1 the first time.
         */
        var strokeWidth = 1
        var signHeight = 400

        fun createBackgroundBitmap(context: Context, paint: Paint): Bitmap {
            // The converted value is truncated and then increased by one, so 2.75 becomes 3.
            strokeWidth = DeviceUtil.convertDpToPixel(1f, context).toInt() + 1

            // With the default signHeight of 400, the bitmap is 600x400.
            val width = (signHeight * 1.5f).toInt()
            val height = signHeight
            val bgCanvas = Canvas()
            val bgPaint = Paint()

            val mResultBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bgCanvas.setBitmap(mResultBit)
            bgPaint.color = context.color(R.color.signature_background)
            bgCanvas.drawPaint(bgPaint)
            bgCanvas.drawBitmap(mResultBit, 0f, 0f, paint)

            paint.style = Paint.Style.FILL
            paint.textSize = 26f
            paint.color = context.color(R.color.watermark)

            val bgText = buildBackgroundText(LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli().toString())
            creatingBackground(bgCanvas, height, width, bgText, paint)

            return mResultBit
        }

        /**
         * textBounds stays empty, so the rotation pivot is simply (width, height) in the
         * translated space. With height 400, xAxis runs from -3200 up to just below 6400 in steps
         * of 20, which draws 480 text lines, each one 40 px lower than the last.
         */
        private fun creatingBackground(bgCanvas: Canvas, height: Int, width: Int, message: String, paint: Paint) {
            val textBounds = Rect()

            var yAxis = -height
            val scale = 4
            bgCanvas.translate(-height.toFloat(), -width.toFloat())
            bgCanvas.rotate(-35f, (width + textBounds.exactCenterX()), (height + textBounds.exactCenterY()))

            var xAxis = -scale * 2 * height
            while (xAxis < scale * height * 4) {
                bgCanvas.drawText(message, xAxis.toFloat(), yAxis.toFloat(), paint)
                xAxis += 20
                yAxis += 40
            }
        }

        fun createPaint(context: Context): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.color(R.color.watermark)
                style = Paint.Style.STROKE
                strokeWidth = SignatureSignViewHelper.strokeWidth.toFloat()
            }
        }

        /**
         * The result holds 41 copies of the text: the initial one plus 40 appended.
         */
        private fun buildBackgroundText(text: String): String {
            val builder = StringBuilder(text)
            repeat(40) {
                builder.append(text)
            }

            return builder.toString()
        }

        fun loadLocalImage(path: String): Bitmap? {
            return try {
                val file = File(path)
                ImgUtil.getBitmap(file, signHeight)
            } catch (e: FileNotFoundException) {
                Log.e("javaClass", e.message, e)
                null
            }

        }
    }
}
