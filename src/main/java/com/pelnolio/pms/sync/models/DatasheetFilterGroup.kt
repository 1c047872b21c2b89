/*
 * Plain holder pairing a tag and float position with EavColumn entries.
 */
package com.pelnolio.pms.sync.models

data class DatasheetFilterGroup(
    val datasheetTemplateId: Int,
    val tag: String,
    val position: Float,
    val eavSectionId: Int,
    val columns: List<EavColumn>
)
