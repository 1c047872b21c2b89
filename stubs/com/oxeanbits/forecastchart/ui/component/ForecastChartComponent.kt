// Stand-in written for this project for the forecast chart library's ForecastChartComponent, which is not served
// here: a view that draws the actual and forecasted lines and the end-date bar it is given, over a time axis, with
// a legend, the first and last dates and the highest value labelled; when zoom is on, pinching stretches the time
// axis.

package com.oxeanbits.forecastchart.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.oxeanbits.forecastchart.model.ChartEntry
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ForecastChartComponent(context: Context) : View(context) {

    private class Line(val entries: List<ChartEntry>, val label: String, val color: Int)

    private var actual: Line? = null
    private var forecasted: Line? = null
    private var endDate: ChartEntry? = null
    private var endDateLabel = ""
    private var unit = ""
    private var dateFormat = "yyyy-MM-dd"
    private var decimalFormat = DecimalFormat()
    private var zoomEnabled = false

    // The visible part of the time axis: its width as a fraction of the whole, and where it starts.
    private var visibleFraction = 1f
    private var visibleStart = 0f

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val focus = visibleStart + visibleFraction * (detector.focusX / width)
            visibleFraction = (visibleFraction / detector.scaleFactor).coerceIn(0.1f, 1f)
            visibleStart = (focus - visibleFraction * (detector.focusX / width)).coerceIn(0f, 1f - visibleFraction)
            invalidate()
            return true
        }
    })

    fun actualLine(entries: List<ChartEntry>, label: String, color: Int) {
        actual = Line(entries, label, color)
        invalidate()
    }

    fun forecastedLine(entries: List<ChartEntry>, label: String, color: Int) {
        forecasted = Line(entries, label, color)
        invalidate()
    }

    fun endDateBar(x: Long, y: Float, label: String) {
        endDate = ChartEntry(x, y)
        endDateLabel = label
        invalidate()
    }

    fun unit(unit: String) {
        this.unit = unit
        invalidate()
    }

    fun dateFormat(pattern: String) {
        dateFormat = pattern
        invalidate()
    }

    fun decimalFormat(format: DecimalFormat) {
        decimalFormat = format
        invalidate()
    }

    fun zoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomEnabled) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lines = listOfNotNull(actual, forecasted)
        val points = lines.flatMap { it.entries } + listOfNotNull(endDate)
        if (points.isEmpty()) return

        val minX = points.minOf { it.x }
        val spanX = (points.maxOf { it.x } - minX).coerceAtLeast(1L).toFloat()
        val maxY = points.maxOf { it.y }.coerceAtLeast(1f)

        val textHeight = textPaint.textSize
        val maxLabel = "${decimalFormat.format(maxY)} $unit".trim()
        val left = paddingLeft + textPaint.measureText(maxLabel) + 4 * density
        val right = width - paddingRight - 4 * density
        val top = paddingTop + 2 * textHeight
        val bottom = height - paddingBottom - 1.5f * textHeight
        if (right <= left || bottom <= top) return

        fun xOf(x: Long) = left + ((x - minX) / spanX - visibleStart) / visibleFraction * (right - left)
        fun yOf(y: Float) = bottom - y / maxY * (bottom - top)

        // Axes and their labels: the highest value at the top, the first and last visible dates at the bottom.
        linePaint.color = Color.LTGRAY
        canvas.drawLine(left, top, left, bottom, linePaint)
        canvas.drawLine(left, bottom, right, bottom, linePaint)
        canvas.drawText(maxLabel, paddingLeft.toFloat(), top + textHeight / 2, textPaint)
        val dates = SimpleDateFormat(dateFormat, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val firstDate = dates.format(Date(minX + (visibleStart * spanX).toLong()))
        val lastDate = dates.format(Date(minX + ((visibleStart + visibleFraction) * spanX).toLong()))
        canvas.drawText(firstDate, left, height - paddingBottom.toFloat() - textHeight / 4, textPaint)
        canvas.drawText(lastDate, right - textPaint.measureText(lastDate), height - paddingBottom.toFloat() - textHeight / 4, textPaint)

        // Legend: a colour square and the label of each line, then the end-date bar's.
        var legendX = left
        val legendY = paddingTop + textHeight
        for ((label, color) in lines.map { it.label to it.color } + listOfNotNull(endDate?.let { endDateLabel to Color.DKGRAY })) {
            fillPaint.color = color
            canvas.drawRect(legendX, legendY - textHeight * 0.8f, legendX + textHeight * 0.8f, legendY, fillPaint)
            canvas.drawText(label, legendX + textHeight, legendY, textPaint)
            legendX += textHeight * 2 + textPaint.measureText(label)
        }

        canvas.save()
        canvas.clipRect(left, top - textHeight, right, bottom)
        endDate?.also {
            fillPaint.color = Color.DKGRAY
            val x = xOf(it.x)
            canvas.drawRect(x - 2 * density, yOf(it.y), x + 2 * density, bottom, fillPaint)
        }
        for (line in lines) {
            if (line.entries.isEmpty()) continue
            val path = Path()
            line.entries.forEachIndexed { i, entry ->
                if (i == 0) path.moveTo(xOf(entry.x), yOf(entry.y)) else path.lineTo(xOf(entry.x), yOf(entry.y))
            }
            linePaint.color = line.color
            canvas.drawPath(path, linePaint)
        }
        canvas.restore()
    }
}
