/*
 * Holds one project record as synced with a server, with its fields mapped to snake_case JSON
 * through Jackson getter annotations and its timestamps written as strings in a fixed millisecond
 * pattern. It implements Model and supplies the id, timestamps, active flag and sync flags (dirty,
 * new, pending destroy, sync error, discard). Helpers hidden from JSON derive number separators
 * and a locale string from the project's formatting fields. The companion object holds default
 * values for those settings.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class Project(

    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("project_code") val projectCode: String = "",
    @get:JsonProperty("customer_site_id") val customerSiteId: Int = 0,
    @get:JsonProperty("customer_id") val customerId: Int = 0,
    @get:JsonProperty("branch_id") val branchId: Int = 0,
    @get:JsonProperty("region_id") val regionId: Int = 0,
    @get:JsonProperty("manager_id") val managerId: Int? = null,
    @get:JsonProperty("project_type_id") val projectTypeId: Int = 0,
    @get:JsonProperty("asset_eav_template_id") val assetEavTemplateId: Int? = null,

    @get:JsonProperty("currency_code") val currencyCode: String? = null,
    @get:JsonProperty("locale_type") val localeType: String? = null,
    @get:JsonProperty("number_of_digits") val numberOfDigits: Int? = null,
    @get:JsonProperty("number_format_type") val numberFormatType: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    @get:JsonProperty("created_at") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,

    override val discard: Boolean = false,

    // Local key, defaults to the server id
    var _id: Long = id.toLong()

) : Model {
    // When numberFormatType is exactly "COMMA", digits are grouped with '.', as in 1.234,56; any
    // other value, null included, gives ','.
    @JsonIgnore
    fun groupNumberSeparator(): Char = if (numberFormatType == "COMMA") DEFAULT_GROUP_NUMBER_SEPARATOR else DEFAULT_DECIMAL_NUMBER_SEPARATOR

    // Always the opposite of groupNumberSeparator, so the two never match: "COMMA" gives ',' and
    // anything else gives '.'.
    @JsonIgnore
    fun decimalNumberSeparator(): Char = if (numberFormatType == "COMMA") DEFAULT_DECIMAL_NUMBER_SEPARATOR else DEFAULT_GROUP_NUMBER_SEPARATOR

    // Turns a tag such as "en-GB" into "en_GB"; a null localeType stays null.
    @JsonIgnore
    fun formattedLocale(): String? = localeType?.replace("-", "_")

    // Returns only the description, so string templates show that text instead of the data-class
    // field dump.
    @JsonIgnore
    override fun toString(): String = description

    companion object {
        const val DEFAULT_CURRENCY_CODE = "USD"
        const val DEFAULT_DECIMAL_NUMBER_SEPARATOR = ','
        const val DEFAULT_GROUP_NUMBER_SEPARATOR = '.'
        const val DEFAULT_LOCALE_TYPE = "en_UK"
        const val DEFAULT_NUMBER_OF_DIGITS = 2
    }
}
