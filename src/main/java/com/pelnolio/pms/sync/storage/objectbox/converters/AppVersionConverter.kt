/*
 * Stores an optional AppVersion in an ObjectBox string column as JSON.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.AppVersion
import io.objectbox.converter.PropertyConverter

class AppVersionConverter : PropertyConverter<AppVersion?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): AppVersion? {
        // Null text and empty text both read back as null.
        if (databaseValue.isNullOrEmpty()) return null
        return JsonSerializer.basicObjectMapper().readValue(databaseValue, AppVersion::class.java)
    }

    override fun convertToDatabaseValue(entityProperty: AppVersion?): String? {
        // A null version is stored as null, not as an empty string.
        return entityProperty?.let { JsonSerializer.toJson(it) }
    }
}
