/*
 * Converts a string-to-string map to JSON text for an ObjectBox string column, and back again.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer

import io.objectbox.converter.PropertyConverter

class FlexibleCommentsConverter : PropertyConverter<Map<String, String>?, String> {
    override fun convertToEntityProperty(databaseValue: String?): Map<String, String> {
        // A null or empty column reads back as an empty mutable map, never null.
        return if (databaseValue.isNullOrEmpty()) {
            mutableMapOf()
        } else {
            (JsonSerializer.toMap(databaseValue) as Map<String, String>).toMutableMap()
        }
    }

    override fun convertToDatabaseValue(entityProperty: Map<String, String>?): String {
        // A null map is stored as an empty string, so it reads back as an empty map.
        return if (entityProperty == null) {
            ""
        } else {
            JsonSerializer.fromMap(entityProperty)
        }
    }
}
