/*
 * Persists an entity's mutable list of formula fields as one JSON text column in ObjectBox.
 */
package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.FormulaField
import io.objectbox.converter.PropertyConverter

/**
 * A list of FormulaField as a JSON array; a null column reads back as an empty list.
 */
class FormulaFieldConverter : PropertyConverter<MutableList<FormulaField>?, String> {
    override fun convertToEntityProperty(databaseValue: String?): MutableList<FormulaField> {
        if (databaseValue.isNullOrEmpty()) return mutableListOf()
        // The element type comes from a collection type, because the List class alone would make
        // Jackson return maps instead of FormulaField objects.
        return JsonSerializer.basicObjectMapper().let { mapper ->
            mapper.readValue(databaseValue, mapper.typeFactory.constructCollectionType(List::class.java, FormulaField::class.java))
        }
    }

    override fun convertToDatabaseValue(entityProperty: MutableList<FormulaField>?): String {
        // A null list is written as "[]", so it reads back as an empty list rather than null.
        return JsonSerializer.toJson(entityProperty ?: listOf<FormulaField>())
    }
}
