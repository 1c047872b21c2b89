/*
 * Persists a map from collection names to dates as a JSON object whose values are epoch
 * milliseconds.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import io.objectbox.converter.PropertyConverter
import java.util.Date

/**
 * Stores the last sync date of each collection as JSON of epoch milliseconds.
 */
class SyncDatesConverter : PropertyConverter<Map<String, Date>, String> {
    override fun convertToEntityProperty(databaseValue: String?): Map<String, Date> {
        if (databaseValue.isNullOrEmpty()) return linkedMapOf()
        // Each value must be a JSON number. The Number cast accepts either Integer or Long from
        // the parser, so small and large millisecond values both convert.
        return JsonSerializer.toMap(databaseValue).mapValues { (_, value) -> Date((value as Number).toLong()) }
    }

    override fun convertToDatabaseValue(entityProperty: Map<String, Date>?): String {
        // A null map is written as "{}", which reads back as an empty map.
        return JsonSerializer.fromMap(entityProperty.orEmpty().mapValues { (_, date) -> date.time })
    }
}
