/*
 * Reads a JSON string token as a threeten LocalDate using the yyyy-MM-dd pattern, so the result
 * carries no time of day or zone.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.text.ParseException
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class CustomJsonLocalDateDeserializer : JsonDeserializer<LocalDate>() {

    override fun deserialize(jsonParser: JsonParser, deserializationContext: DeserializationContext): LocalDate {

        // The formatter is rebuilt on every call; text that does not match a four-digit year,
        // two-digit month and two-digit day makes LocalDate.parse throw.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val localDate = jsonParser.text
        try {
            return LocalDate.parse(localDate, formatter)
        } catch (e: ParseException) {
            throw RuntimeException(e)
        }
    }
}
