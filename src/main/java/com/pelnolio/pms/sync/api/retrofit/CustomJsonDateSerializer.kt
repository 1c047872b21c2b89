package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Writes the day of a date as "yyyy-MM-dd" in the default time zone, the form that
 * CustomJsonDateDeserializer reads back.
 */
class CustomJsonDateSerializer : JsonSerializer<Date>() {
    override fun serialize(value: Date, generator: JsonGenerator, serializerProvider: SerializerProvider) {
        generator.writeString(SimpleDateFormat("yyyy-MM-dd").format(value))
    }
}
