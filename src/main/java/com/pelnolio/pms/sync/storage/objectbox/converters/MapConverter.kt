/*
 * Persists an optional string-keyed map as a JSON text column, keeping null apart from an empty
 * map.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import io.objectbox.converter.PropertyConverter

/**
 * A map of values as a JSON object; null stays null.
 */
class MapConverter : PropertyConverter<Map<String, Any>?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): Map<String, Any>? {
        // Null or empty column text reads as null, while "{}" reads as an empty map.
        if (databaseValue.isNullOrEmpty()) return null
        return JsonSerializer.toMap(databaseValue)
    }

    override fun convertToDatabaseValue(entityProperty: Map<String, Any>?): String? {
        // A null map is stored as null, not "{}".
        return entityProperty?.let { JsonSerializer.fromMap(it) }
    }
}
