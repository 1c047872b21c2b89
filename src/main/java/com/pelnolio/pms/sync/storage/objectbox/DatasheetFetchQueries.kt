/*
 * Counts each template's datasheets that are not pending destroy, running one count query per
 * template id and returning 0 when the store is not open.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_

object DatasheetFetchQueries {
    /**
     * Duplicate ids share one key in the map, and an empty list gives an empty map.
     */
    fun getDatasheetCountByTemplates(templateIds: List<Int>): Map<Int, Int> {
        return templateIds
            .associateWith { getDatasheetCount(it) }
            .toMap()
    }

    fun getDatasheetCount(templateId: Int): Int {
        val query = ObjectBox.boxStore
                ?.boxFor(Datasheet::class.java)
                ?.query()
            ?: return 0

        return query.equal(Datasheet_.eavTemplateId, templateId.toLong())
            .equal(Datasheet_.pendingDestroy, false)
            .build()
            .count()
            .toInt()
    }
}
