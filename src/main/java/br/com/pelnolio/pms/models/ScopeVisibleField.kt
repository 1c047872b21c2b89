/*
 * Adapts a Scope to VisibleFieldWrapper by resolving area, discipline and subarea through the
 * request its requestId names in the inherited state. Each getter repeats the map lookups on every
 * read.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.VisibleField

class ScopeVisibleField(visibleField: VisibleField, val content: Scope) : VisibleFieldWrapper(visibleField) {
    /**
     * Null when requestId has no entry; the getters below then pass a null id to their lookups.
     */
    private fun scopeRequest(): Request? = state.requests[content.requestId]

    override val area: Area?
        get() = state.areas[scopeRequest()?.areaId]

    override val discipline: Discipline?
        get() = state.disciplines[scopeRequest()?.disciplineId]

    override val request: Request?
        get() = scopeRequest()

    override val subarea: Subarea?
        get() = state.subareas[scopeRequest()?.subareaId]

    override val estimate: Estimate?
        get() = state.estimates.values.firstOrNull { content.requestId == it.requestId }
}
