package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.io.Serializable
import java.util.Date

/**
 * A photo or signature of a flexible item, owned through imageableId and imageableType (the
 * owner's class name, or "Inspection"). localFilePath and uploading are local only. As with Unit,
 * _id starts as id.
 */
data class Picture(
    override val id: Int = 0,
    val description: String? = null,
    @get:JsonProperty("imageable_id") val imageableId: Int? = null,
    @get:JsonProperty("imageable_type") val imageableType: String? = null,
    @get:JsonProperty("photo_file_name") val photoFileName: String? = null,
    @get:JsonProperty("file_path") val filePath: String? = null,
    @get:JsonProperty("local_file_path") val localFilePath: String? = null,
    @get:JsonProperty("photo_file_size") val photoFileSize: Int? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("photo_updated_at") val photoUpdatedAt: Date? = null,
    val width: Int? = null,
    val height: Int? = null,
    val comment: String? = null,
    val uuid: String? = null,
    @get:JsonProperty("eav_column_id") val eavColumnId: Int? = null,
    @get:JvmName("isUploading") val uploading: Boolean = false,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at") override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error") override val syncError: Boolean = false,
    override val discard: Boolean = false,
    @get:JsonProperty("is_signature") val isSignature: Boolean = false,
    var _id: Long = id.toLong()
) : Model, Serializable {
    /** The server gives a stored picture its id; pictures made on the device have negative ids. */
    @get:JsonIgnore val isUploaded: Boolean get() = id > 0

    fun touch(): Picture = copy(dirty = true, syncError = false)

    fun withId(id: Int): Picture = copy(id = id)
}
