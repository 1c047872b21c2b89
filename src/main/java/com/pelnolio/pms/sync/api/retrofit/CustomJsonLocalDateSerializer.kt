/*
 * Serializes a LocalDate through Jackson as year-month-day text, so a value written here reads
 * back through the matching deserializer unchanged.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Writes a date as "yyyy-MM-dd", the form that CustomJsonLocalDateDeserializer reads back.
 */
class CustomJsonLocalDateSerializer : JsonSerializer<LocalDate>() {
    override fun serialize(value: LocalDate, generator: JsonGenerator, serializerProvider: SerializerProvider) {
        // A new formatter is built on each call, and month and day are zero-padded to two digits
        // each.
        generator.writeString(value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
    }
}
