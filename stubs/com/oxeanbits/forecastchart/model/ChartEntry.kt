// Stand-in written for this project for the forecast chart library's ChartEntry, which is not served here: one
// point of a chart, x a timestamp in milliseconds (see util.DateFormatter) and y the value.

package com.oxeanbits.forecastchart.model

class ChartEntry(val x: Long, val y: Float)
