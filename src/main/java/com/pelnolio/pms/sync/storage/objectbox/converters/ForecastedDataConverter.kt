package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.ForecastedData
import io.objectbox.converter.PropertyConverter

/**
 * A list of ForecastedData as a JSON array; a null column reads back as an empty list.
 */
class ForecastedDataConverter : PropertyConverter<List<ForecastedData>?, String> {
    override fun convertToEntityProperty(databaseValue: String?): List<ForecastedData> {
        if (databaseValue.isNullOrEmpty()) return listOf()
        return JsonSerializer.basicObjectMapper().let { mapper ->
            mapper.readValue(databaseValue, mapper.typeFactory.constructCollectionType(List::class.java, ForecastedData::class.java))
        }
    }

    override fun convertToDatabaseValue(entityProperty: List<ForecastedData>?): String {
        return JsonSerializer.toJson(entityProperty ?: listOf<ForecastedData>())
    }
}
