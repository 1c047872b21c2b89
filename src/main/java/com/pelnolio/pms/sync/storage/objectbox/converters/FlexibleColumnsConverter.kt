package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import io.objectbox.converter.PropertyConverter

/**
 * Flexible column values as a JSON object; a null column reads back as an empty mutable map.
 */
class FlexibleColumnsConverter : PropertyConverter<MutableMap<String, Any?>?, String> {
    override fun convertToEntityProperty(databaseValue: String?): MutableMap<String, Any?> {
        if (databaseValue.isNullOrEmpty()) return mutableMapOf()
        return JsonSerializer.toMap(databaseValue).toMutableMap()
    }

    override fun convertToDatabaseValue(entityProperty: MutableMap<String, Any?>?): String {
        return JsonSerializer.toJson(entityProperty ?: mapOf<String, Any?>())
    }
}
