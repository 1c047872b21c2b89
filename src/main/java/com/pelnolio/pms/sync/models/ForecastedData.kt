/*
 * Carries one day of a quantity forecast from JSON, keeping date and weekday as unparsed strings
 * beside daily and accumulated totals and a forecasted flag.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ForecastedData (
    @get:JsonProperty("date")
    val date : String,

    @get:JsonProperty("weekday")
    val weekday : String,

    @get:JsonProperty("daily_quantity")
    val dailyQuantity : Double,

    @get:JsonProperty("accumulated_quantity")
    val accumulatedQuantity: Double,

    @get:JsonProperty("forecasted")
    val forecasted : Boolean
)
