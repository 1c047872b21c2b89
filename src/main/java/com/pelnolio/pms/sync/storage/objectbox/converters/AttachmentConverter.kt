package com.pelnolio.pms.sync.storage.objectbox.converters

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Attachment
import io.objectbox.converter.PropertyConverter

/**
 * A list of Attachment as a JSON array; a null column reads back as an empty list.
 */
class AttachmentConverter : PropertyConverter<List<Attachment>?, String> {
    override fun convertToEntityProperty(databaseValue: String?): List<Attachment> {
        if (databaseValue.isNullOrEmpty()) return listOf()
        return JsonSerializer.basicObjectMapper().let { mapper ->
            mapper.readValue(databaseValue, mapper.typeFactory.constructCollectionType(List::class.java, Attachment::class.java))
        }
    }

    override fun convertToDatabaseValue(entityProperty: List<Attachment>?): String {
        return JsonSerializer.toJson(entityProperty ?: listOf<Attachment>())
    }
}
