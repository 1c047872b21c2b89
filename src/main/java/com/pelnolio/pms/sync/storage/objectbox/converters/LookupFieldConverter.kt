/*
 * Persists an entity's list of lookup field values as one JSON text column, and never hands the
 * entity a null list.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.LookupFieldValue
import io.objectbox.converter.PropertyConverter

/**
 * A list of LookupFieldValue as a JSON array; a null column reads back as an empty list.
 */
class LookupFieldConverter : PropertyConverter<List<LookupFieldValue>?, String> {
    override fun convertToEntityProperty(databaseValue: String?): List<LookupFieldValue> {
        if (databaseValue.isNullOrEmpty()) return listOf()
        // A collection type tells Jackson to build LookupFieldValue elements; a raw List would
        // yield maps.
        return JsonSerializer.basicObjectMapper().let { mapper ->
            mapper.readValue(databaseValue, mapper.typeFactory.constructCollectionType(List::class.java, LookupFieldValue::class.java))
        }
    }

    override fun convertToDatabaseValue(entityProperty: List<LookupFieldValue>?): String {
        // Null is written as "[]", so reading back returns an empty list.
        return JsonSerializer.toJson(entityProperty ?: listOf<LookupFieldValue>())
    }
}
