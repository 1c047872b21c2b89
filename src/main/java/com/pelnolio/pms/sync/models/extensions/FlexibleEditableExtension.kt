/*
 * Extension lookups that find pictures and signatures on a FlexibleEditable by uuid, either
 * directly or through uuids held in its flexible columns, and split its pictures by their dirty
 * flag.
 */
package com.pelnolio.pms.sync.models.extensions

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable

fun FlexibleEditable.findSignature(key: String): Picture? {
    var value = this.flexibleColumns[key]
    // A column value stored as a map holds the uuid under its "content" entry; any other value is
    // compared as it stands.
    if (value is Map<*, *>) {
        value = value["content"]
    }

    return this.signatures.find { it.uuid == value }
}

fun FlexibleEditable.findSignatureByUuid(uuid: String): Picture? = this.signatures.find { it.uuid == uuid }

fun FlexibleEditable.findPicture(uuid: String): Picture? = this.pictures.find { it.uuid == uuid }

fun FlexibleEditable.picturesByColumn(key: String): List<Picture>? {
    // Returns null, not an empty list, when no column is described by key or when the column's
    // type is not "picture".
    val column = this.columns.values.find { column: EavColumn -> column.description == key } ?: return null
    if (column.columnType?.description != "picture") return null

    // A missing or non-list column value gives an empty list, so the result is then empty rather
    // than null.
    val uuidList = (this.getFlexibleColumn(key) as? List<String>) ?: listOf()
    return pictures.asSequence()
            .filter { uuidList.contains(it.uuid) }
            .sortedBy { it.photoUpdatedAt }
            .toList()
}

fun FlexibleEditable.picturesByUuids(uuidList: List<String>): List<Picture> =
        pictures.asSequence()
                .filter { uuidList.contains(it.uuid) }
                .sortedBy { it.photoUpdatedAt }
                .toList()

/**
 * Every picture lands in exactly one of these two lists, split on its dirty flag.
 */
val FlexibleEditable.dirtyPictures: List<Picture> get() = this.pictures.filter { it.dirty }
val FlexibleEditable.uploadedPictures: List<Picture> get() = this.pictures.filter { !it.dirty }
