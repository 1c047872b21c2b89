/*
 * Keeps only the VisibleField entries whose uiType is "mobile" and wraps each one with the builder
 * that matches the constructor used (Inspect, Request or Scope). It then exposes the wrapped
 * fields as a title-to-value map ordered by position, and as a case-insensitive text search.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.VisibleField

class VisibleFields {
    var fields = listOf<VisibleFieldWrapper>()

    constructor(visibleFields: Collection<VisibleField>, inspect: Inspect) {
        setFields(visibleFields) {
            InspectVisibleField(it, inspect).build()
        }
    }

    constructor(visibleFields: Collection<VisibleField>, request: Request) {
        setFields(visibleFields) {
            RequestVisibleField(it, request).build()
        }
    }

    constructor(visibleFields: Collection<VisibleField>, scope: Scope) {
        setFields(visibleFields) {
            ScopeVisibleField(it, scope).build()
        }
    }

    private fun setFields(visibleFields: Collection<VisibleField>, callback: (VisibleField) -> VisibleFieldWrapper) {
        fields = visibleFields
                .filter { it.uiType == "mobile" }
                .map { callback(it) }
    }

    /**
     * Sorting by position happens before associate, so when two fields share a title, the one with
     * the higher position wins.
     */
    fun getFields() = fields.sortedBy { it.position }.associate {
        it.title to it.value
    }

    /**
     * Returns false when there are no fields, and an empty query matches as soon as any field
     * exists.
     */
    fun search(query: String): Boolean {
        for (field in fields) {
            val fieldValue = field.value.toLowerCase()
            if (fieldValue.contains(query.toLowerCase())) return true
        }
        return false
    }
}
