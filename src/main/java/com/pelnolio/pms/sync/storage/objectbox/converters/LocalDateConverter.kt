package com.pelnolio.pms.sync.storage.objectbox.converters

import io.objectbox.converter.PropertyConverter
import org.threeten.bp.LocalDate

/**
 * A date as its epoch day; a missing value reads back as the epoch day 0 (1970-01-01).
 */
class LocalDateConverter : PropertyConverter<LocalDate, Long> {
    override fun convertToEntityProperty(databaseValue: Long?): LocalDate = LocalDate.ofEpochDay(databaseValue ?: 0L)

    override fun convertToDatabaseValue(entityProperty: LocalDate?): Long = entityProperty?.toEpochDay() ?: 0L
}
