/*
 * Turns a JSON string token in yyyy-MM-dd form into a java.util.Date for Jackson; the day's
 * midnight is taken in the JVM default time zone, and a parse failure surfaces as an unchecked
 * RuntimeException.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class CustomJsonDateDeserializer : JsonDeserializer<Date>() {

    override fun deserialize(jsonParser: JsonParser, deserializationContext: DeserializationContext): Date {

        // A new formatter is made per call because SimpleDateFormat is not thread-safe and this
        // deserializer may be shared across threads.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val date = jsonParser.text
        try {
            return formatter.parse(date)
        } catch (e: ParseException) {
            throw RuntimeException(e)
        }
    }
}
