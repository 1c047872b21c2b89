/*
 * A touch-driven signing surface. Finger strokes are smoothed into a Path and drawn over a
 * watermarked background bitmap from SignatureSignViewHelper. On each lift, and on clear, the
 * background and the path are flattened into a new bitmap and passed to the callback set with
 * onFinishDraw. State survives recreation by saving that flattened image as PNG bytes and
 * restoring it as the background; the path itself is not saved. Input from onTouchEvent and from
 * touch() goes through the same down, move and up handlers.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import java.io.ByteArrayOutputStream

class SignatureSignView(context: Context) : View(context) {
    private var mPaint: Paint = SignatureSignViewHelper.createPaint(context)
    private var mPath: Path = Path()
    /**
     * A separate template that clearSignature rescales to rebuild an empty background. Each helper
     * call also reconfigures mPaint for watermark text and updates the shared strokeWidth.
     */
    private val mBlankBitMap = SignatureSignViewHelper.createBackgroundBitmap(context, mPaint)
    private var mBitmap = SignatureSignViewHelper.createBackgroundBitmap(context, mPaint)

    private var mOnDrawCallback: ((Bitmap) -> Unit)? = null
    private var drawPoint = false

    init {
        setEmptySignatureState()
    }

    private fun setEmptySignatureState() {
        drawPoint = false
        this.isFocusable = true
    }

    fun onFinishDraw(mCallback: (Bitmap) -> Unit) {
        mOnDrawCallback = mCallback
    }

    var curX = 0f
    var curY = 0f

    /**
     * Call only once layout has given the view a nonzero size, because createScaledBitmap rejects
     * zero dimensions. The old background is recycled and must not be drawn again.
     */
    fun clearSignature() {
        setEmptySignatureState()
        mPath.reset()
        mBitmap.recycle()
        mBitmap = Bitmap.createScaledBitmap(mBlankBitMap, width, height, true)

        mOnDrawCallback?.invoke(getDrawedImage())

        invalidate()
    }

    /**
     * Returns a mutable ARGB_8888 copy of the background with the stroke path drawn on top. It
     * changes the shared paint's width to 2.4, and onDraw restores the width on the next frame.
     */
    fun getDrawedImage(): Bitmap {
        val bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(mBitmap, 0f, 0f, null)
        mPaint.strokeWidth = 2.4f

        canvas.drawPath(mPath, mPaint)

        return bitmap
    }

    override fun onSaveInstanceState(): Parcelable? {
        var bundle = Bundle()
        bundle.putParcelable("super", super.onSaveInstanceState())
        val stream = ByteArrayOutputStream()
        getDrawedImage().compress(Bitmap.CompressFormat.PNG, 100, stream)
        bundle.putByteArray("img", stream.toByteArray())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("super"))
            // If the bytes are missing or cannot be decoded, the current background is kept.
            state.getByteArray("img")?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { signature(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // This rescales the existing bitmap instead of regenerating it, so the watermark
        // stretches; for example, the default 600x400 becomes 1080x720.
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createScaledBitmap(mBitmap, w, h, true)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(mBitmap, 0f, 0f, mPaint)
        // The paint is reset to a black stroke on every frame because the helper leaves it set to
        // filled watermark text.
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = SignatureSignViewHelper.strokeWidth.toFloat()
        mPaint.color = Color.BLACK
        canvas.drawPath(mPath, mPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var x: Float = event.x
        var y: Float = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDown(x, y)
            MotionEvent.ACTION_MOVE -> touchMove(x, y)
            MotionEvent.ACTION_UP -> touchUp()
        }

        invalidate()

        // Keeps the parent, such as a scroll container, from taking over the gesture in the middle
        // of a stroke.
        parent.requestDisallowInterceptTouchEvent(true)
        return true
    }

    fun touch(type: Int, x: Float, y: Float) {
        when (type) {
            MotionEvent.ACTION_DOWN -> touchDown(x, y)
            MotionEvent.ACTION_MOVE -> touchMove(x, y)
            MotionEvent.ACTION_UP -> touchUp()

        }

        invalidate()
    }

    private fun touchDown(x: Float, y: Float) {
        drawPoint = true
        mPath.moveTo(x, y)
        curX = x
        curY = y
    }

    private fun touchMove(x: Float, y: Float) {
        drawPoint = false

        val dx = Math.abs(x - curX)
        val dy = Math.abs(y - curY)

        // Movements under 4 px on both axes are ignored. For example, going from (10,10) to
        // (16,12) gives dx 6, so quadTo(10,10,13,11) curves to the midpoint, using the previous
        // point as the control point.
        if (dx >= 4 || dy >= 4) {
            mPath.quadTo(curX, curY, (x + curX) / 2, (y + curY) / 2)
            curX = x
            curY = y
        }
    }

    private fun touchUp() {
        // A tap with no accepted move leaves drawPoint true and draws a dot of radius 1.
        if (drawPoint) {
            mPath.addCircle(curX, curY, 1f, Path.Direction.CW)
        }

        mOnDrawCallback?.invoke(getDrawedImage())
    }

    /**
     * Replaces the background as given, without rescaling or invalidate.
     */
    fun signature(image: Bitmap) {
        mBitmap = image
    }
}
