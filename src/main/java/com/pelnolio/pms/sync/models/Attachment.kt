/*
 * Holds one attachment record as read from and written to JSON by Jackson, and builds its download
 * address. Each constructor property maps to a snake_case key. The link property is kept out of
 * JSON and is set only in code. The class is Serializable, so a record can also go through Java
 * serialization.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable
import java.util.Date

data class Attachment(
        @get:JsonProperty("id")
        val id: Int = 0,

        @get:JsonProperty("description")
        val description: String? = null,

        @get:JsonProperty("attachable_id")
        val attachableId: Int? = null,

        @get:JsonProperty("attachable_type")
        val attachableType: String? = null,

        @get:JsonProperty("attachment_file_name")
        val fileName: String? = null,

        @get:JsonProperty("attachment_content_type")
        val contentType: String? = null,

        @get:JsonProperty("attachment_file_size")
        val fileSize: Int? = null,

        @get:JsonProperty("file_path")
        val filePath: String? = null,

        @get:JsonProperty("uuid")
        val uuid: String? = null,

        @get:JsonProperty("file_category_id")
        val fileCategoryId: Int? = null,

        @get:JsonProperty("updated_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        val updatedAt: Date? = null,

        @get:JsonProperty("created_at")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
        val createdAt: Date? = null,

        @get:JsonProperty("active")
        val active: Boolean = true,

        /** The download address, filled in on the device from getLink. */
        @get:JsonIgnore
        val link: String? = null

) : Serializable {

    /**
     * Lowercases flexibleName and joins it with id between fixed text. For "Rooms" and id 42, the
     * result ends in /rooms/42/download_attachment. If flexibleName is null, the word null appears
     * in that position, because Kotlin string concatenation prints null.
     */
    fun getLink(flexibleName: String?): String {
        return "https://files.example/" + flexibleName?.toLowerCase() + "/" + id + "/download_attachment"
    }
}
