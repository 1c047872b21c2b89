/*
 * Carries one synced setup record that ties a progress template to a datasheet template by column
 * ids, alongside the sync-state flags and timestamps that Model requires. Getter annotations give
 * Jackson snake_case names, and both timestamps use a pattern whose quoted 'Z' is literal text,
 * not a parsed offset.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * _id is taken from id only at construction, so copy(id = 7) on an instance with id 3 keeps _id at
 * 3.
 */
data class TimeRecordHistorySetup(
    override val id: Int = 0,
    @get:JsonProperty("progress_template_id")
    val progressTemplateId: Int = 0,
    @get:JsonProperty("datasheet_template_id")
    val datasheetTemplateId: Int = 0,
    @get:JsonProperty("datasheet_column_filter_id")
    val datasheetColumnFilterId: Int = 0,
    @get:JsonProperty("datasheet_column_date_id")
    val datasheetColumnDateId: Int = 0,
    @get:JsonProperty("datasheet_column_hour_id")
    val datasheetColumnHourId: Int = 0,
    @get:JsonProperty("progress_column_filter_id")
    val progressColumnFilterId: Int = 0,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = id.toLong(),
) : Model
