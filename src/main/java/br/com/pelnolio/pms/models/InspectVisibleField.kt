/*
 * Adapts an Inspect record to VisibleFieldWrapper by resolving its area, discipline, subarea and
 * estimate through the request its requestId points to in the inherited state. Each getter looks
 * values up again on every read, so results follow the current state.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.VisibleField

class InspectVisibleField(visibleField: VisibleField, val content: Inspect) : VisibleFieldWrapper(visibleField) {
    /**
     * Null when requestId has no entry; the getters below then pass a null id on to their own
     * lookups.
     */
    private fun inspectRequest(): Request? = state.requests[content.requestId]


    override val area: Area?
        get() {
            return state.areas[inspectRequest()?.areaId]
        }

    override val discipline: Discipline?
        get() {
            return state.disciplines[inspectRequest()?.disciplineId]
        }

    override val request: Request?
        get() {
            return inspectRequest()
        }

    override val subarea: Subarea?
        get() {
            return state.subareas[inspectRequest()?.subareaId]
        }

    override val estimate: Estimate?
        get() {
            // Takes the first estimate with the same requestId; with several matches, the pick
            // depends on the map's iteration order.
            return state.estimates.values.firstOrNull { it.requestId == content.requestId }
        }
}
