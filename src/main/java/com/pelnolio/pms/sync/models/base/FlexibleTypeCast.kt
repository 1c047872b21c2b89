/*
 * Reads values from a FlexibleEditable's flexible column, comment and location metadata maps by
 * key, giving null when the key is absent; getLocation parses getContent's string as a JSON number
 * array.
 */
package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload

// Only a pair of coordinates counts as a location; a column with no value is none
fun FlexibleEditable.getLocation(key: String): MutableList<Double>? {
    val content = getContent(key) ?: return null
    return try {
        // An array such as [1.5, 2.0] becomes a two-element list, while three numbers or
        // unparseable text give null.
        ObjectMapper().readValue(content, DoubleArray::class.java)?.takeIf { it.size == 2 }?.toMutableList()
    } catch (e: JsonMappingException) {
        null
    } catch (e: JsonParseException) {
        null
    }
}

fun FlexibleEditable.getLocationMetaData(key: String): LocationMetaDataPayload? {
    val flexibleLM: Any? = locationMetaData.get(key)
    if (flexibleLM != null)
        return flexibleLM as LocationMetaDataPayload
    return null
}

fun FlexibleEditable.getContent(key: String): String? {
    val flexible = flexibleColumns.get(key)
    if (flexible != null) {
        if (flexible is Map<*, *>) {
            // Map entries keep their value under content; a map without that key yields the text
            // "null", not null.
            return flexible["content"].toString();
        }
        return flexible.toString();
    }
    return null
}

fun FlexibleEditable.getComment(key: String): String? {
    val flexibleComment = flexibleComments.get(key)

    if (flexibleComment != null)
        return flexibleComment as String?
    return null
}
