/*
 * Describes datasheet filter models: a mutable _id hidden from JSON, ids for the datasheet column,
 * EAV column and template, and a tag lookup through an AppState. The EAV template is offered both
 * as a property and as an AppState lookup.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.base.Model

interface BaseDatasheetFilter : Model {

    @get:JsonIgnore
    var _id: Long

    val datasheetColumnId: Int
    val eavColumnId: Int
    val datasheetTemplateId: Int

    fun getTag(state: AppState): String?

    val eavTemplate: EavTemplate?
    fun eavTemplate(state: AppState): EavTemplate?

    companion object {
        const val DATASHEET_FILTER_STEP_BUFFER = "datasheet_filter_step_buffer"
    }
}
