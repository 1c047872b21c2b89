/*
 * Holds two lazily built, cached Jackson mappers with the same Guava, Kotlin and Joda modules and
 * lenient settings, and routes every JSON conversion through one of them. objectMapper adds root
 * wrapping on output and backs the typed reads here plus the Retrofit converter, while
 * basicObjectMapper writes plain JSON and handles maps and AppState. Callers need no setup order,
 * since each getter builds its mapper on first use.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.guava.GuavaModule
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.pelnolio.pms.sync.models.AppState

object JsonSerializer {

    /**
     * Null until the first call to the matching getter, which then builds it once and reuses it
     * for later calls.
     */
    private var mapper : ObjectMapper? = null
    private var basicMapper : ObjectMapper? = null

    // Like basicObjectMapper, but also wraps serialized values in a root element
    fun objectMapper(): ObjectMapper {

        if(mapper==null) {
            mapper = ObjectMapper()
            mapper?.registerModule(GuavaModule())
            mapper?.registerModule(KotlinModule())
            mapper?.registerModule(JodaModule())
            // Root wrapping only affects serialization: output becomes an object keyed by the root
            // name; deserialization through this mapper still expects unwrapped JSON.
            mapper?.enable(SerializationFeature.WRAP_ROOT_VALUE)
            // Extra JSON fields and unresolvable subtypes are skipped instead of failing, and
            // beans with no properties serialize as empty objects.
            mapper?.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            mapper?.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false)
            mapper?.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        }

        return mapper ?: ObjectMapper()
    }

    fun basicObjectMapper(): ObjectMapper {

        if(basicMapper==null) {
            basicMapper = ObjectMapper()
            basicMapper?.registerModule(GuavaModule())
            basicMapper?.registerModule(KotlinModule())
            basicMapper?.registerModule(JodaModule())
            basicMapper?.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            basicMapper?.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false)
            basicMapper?.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        }

        return basicMapper ?: ObjectMapper()
    }

    fun fromMap(content : Map<String, Any>): String {
        return basicObjectMapper().writeValueAsString(content)
    }

    fun toMap(json : String) : Map<String, Any> {

        // Declaring the map type explicitly lets Jackson pick its default containers for values,
        // so nested objects come back as maps and arrays as lists.
        val javaType = basicObjectMapper().typeFactory.constructMapType(Map::class.java, String::class.java, Any::class.java)

        return basicObjectMapper().readValue<Map<String,Any>>(json, javaType)
    }

    fun <T> fromList(content : Any, classType : Class<T>) : String {
        return basicObjectMapper().writeValueAsString(content)
    }

    fun <T> toList(json: String, classType: Class<*>): T {
        val mode = objectMapper()
        // Building a List of classType keeps elements typed; without it, type erasure would leave
        // each element as a generic map.
        val type = mode.typeFactory.constructCollectionType(List::class.java, classType)

        return mode.readValue(json, type)
    }

    fun <T> toListOf(json: String, clazz: Class<T>): List<T> {
        val mode = objectMapper()
        val type = mode.typeFactory.constructCollectionType(List::class.java, clazz)

        return mode.readValue(json, type)
    }

    fun <T> fromJson(json: String, classType: Class<T>): T {
        return objectMapper().readValue(json, classType)
    }

    fun toJson(json: Any): String {
        return basicObjectMapper().writeValueAsString(json)
    }

    fun fromState(state : AppState) : String {
        return basicObjectMapper().writeValueAsString(state)
    }

    /**
     * Uses the unwrapped mapper, matching the plain JSON that fromState writes, so a saved state
     * round-trips.
     */
    fun toState(json : String) : AppState {
        return basicObjectMapper().readValue(json, AppState::class.java)
    }
}
