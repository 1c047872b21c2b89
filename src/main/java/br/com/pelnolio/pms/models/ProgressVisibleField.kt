/*
 * Adapts a Progress record to VisibleFieldWrapper by resolving area, discipline and subarea
 * through the request named by its requestId in the inherited state. Every getter repeats the
 * lookups when read, so nothing is cached between reads.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.VisibleField

class ProgressVisibleField(visibleField: VisibleField, val content: Progress) : VisibleFieldWrapper(visibleField) {
    /**
     * Null when requestId has no entry, and the getters below then look up with a null id.
     */
    private fun progressRequest(): Request? = state.requests[content.requestId]

    override val area: Area?
        get() = state.areas[progressRequest()?.areaId]

    override val discipline: Discipline?
        get() = state.disciplines[progressRequest()?.disciplineId]

    override val request: Request?
        get() = progressRequest()

    override val subarea: Subarea?
        get() = state.subareas[progressRequest()?.subareaId]

    override val estimate: Estimate?
        get() = state.estimates.values.firstOrNull { content.requestId == it.requestId }
}
