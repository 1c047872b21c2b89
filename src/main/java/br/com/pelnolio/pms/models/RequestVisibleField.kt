/*
 * Adapts a Request to VisibleFieldWrapper. The wrapped request is its own request, area,
 * discipline and subarea are read from its ids, and the estimate is matched on the request's id.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.VisibleField

class RequestVisibleField(visibleField: VisibleField, val content: Request) : VisibleFieldWrapper(visibleField) {
    override val area: Area?
        get() {
            return state.areas[content.areaId]
        }

    override val discipline: Discipline?
        get() {
            return state.disciplines[content.disciplineId]
        }

    override val request: Request?
        get() {
            // Returns the wrapped object itself, with no lookup in state.
            return content
        }

    override val subarea: Subarea?
        get() {
            return state.subareas[content.subareaId]
        }

    override val estimate: Estimate?
        get() {
            // Matches on content.id, whereas the other wrappers match on a requestId field; the
            // first match wins.
            return state.estimates.values.firstOrNull{ content.id == it.requestId }
        }
}
