/*
 * Asset holds one asset record for syncing and implements Model, which supplies the shared id,
 * timestamp and sync-state flags. Jackson maps each annotated getter to a snake_case JSON field.
 * Both dates are written and read as strings in the annotated pattern, where the trailing Z is a
 * literal character.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Because _id is a constructor property, it takes part in equals, hashCode and copy. It is set
 * from id only at construction, so copy(id = 5) keeps the old _id unless _id is also passed.
 */
data class Asset(

    override val id:Int = 0,
    @get:JsonProperty("description") val description:String = "",
    @get:JsonProperty("tag") val tag:String = "",
    @get:JsonProperty("area_id") val areaId:Int? = null,
    @get:JsonProperty("subarea_id") val subareaId: Int? = null,
    @get:JsonProperty("project_id") val projectId:Int = 0,
    @get:JsonProperty("latitude") val latitude:Double? = null,
    @get:JsonProperty("longitude") val longitude:Double? = null,
    @get:JsonProperty("asset_id") val assetId:Int? = null,
    @get:JsonProperty("m2") val m2:Float? = null,
    @get:JsonProperty("formula_m2_id") val formulaM2Id:Int? = null,
    @get:JsonProperty("formula_m2_data") val formulaM2Data:String? = null,
    @get:JsonProperty("m3") val m3:Float? = null,
    @get:JsonProperty("formula_m3_id") val formulaM3Id:Int? = null,
    @get:JsonProperty("formula_m3_data") val formulaM3Data:String? = null,
    @get:JsonProperty("weight") val weight:Float? = null,
    @get:JsonProperty("formula_weight_id") val formulaWeightId:Int? = null,
    @get:JsonProperty("formula_weight_data") val formulaWeightData:String? = null,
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
    // local row id, defaults to the server id
    var _id: Long = id.toLong()

) : Model {

    @JsonIgnore
    override fun toString(): String {
        // This replaces the generated data-class text with only tag and description, so tag "P-01"
        // with description "Pump" gives "P-01 - Pump", and default values give " - ".
        return "$tag - $description"
    }

}
