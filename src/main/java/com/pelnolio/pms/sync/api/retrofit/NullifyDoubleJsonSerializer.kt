package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

/**
 * Sends a value the server computes itself (accumulated totals) as null, whatever it holds
 * locally.
 */
class NullifyDoubleJsonSerializer : JsonSerializer<Double>() {
    override fun serialize(value: Double?, generator: JsonGenerator, serializerProvider: SerializerProvider) {
        generator.writeNull()
    }
}
