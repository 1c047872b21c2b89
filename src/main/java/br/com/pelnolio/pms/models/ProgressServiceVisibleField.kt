/*
 * Adapts a ProgressService to VisibleFieldWrapper. The request comes from its progress's
 * requestId, and area and subarea come through that request. The discipline comes from the
 * service's own discipline id, not from the request.
 */
package br.com.pelnolio.pms.models

import com.pelnolio.pms.sync.models.Area
import com.pelnolio.pms.sync.models.Discipline
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Subarea
import com.pelnolio.pms.sync.models.VisibleField

class ProgressServiceVisibleField(visibleField: VisibleField, val content: ProgressService) :
    VisibleFieldWrapper(visibleField) {

    override val area: Area?
        get() = state.areas[request?.areaId]

    /**
     * Can differ from the request's disciplineId, because it reads content.discipline.
     */
    override val discipline: Discipline?
        get() = state.disciplines[content.discipline?.id]

    override val request: Request?
        get() = state.requests[content.progress?.requestId]

    override val subarea: Subarea?
        get() = state.subareas[request?.subareaId]

    override val estimate: Estimate?
        get() = state.estimates.values.firstOrNull {
            // With a null progress the left side is null, so only an estimate whose requestId is
            // also null can match.
            content.progress?.requestId == it.requestId
        }
}
