package br.com.pelnolio.pms.utils

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service

object ServiceHelper {

    /**
     * A new service of the collection [name] ("estimate_services" under a scope, "progress_services"
     * under a progress), for the parent [parentId]; a parent missing from the state counts as an
     * empty one with that id.
     */
    fun newReference(state: AppState, parentId: Int, name: String, contractServiceId: Int): Service =
            when (name) {
                "estimate_services" ->
                    EstimateService.new(state, state.scopes[parentId] ?: Scope(id = parentId), contractServiceId)
                "progress_services" ->
                    ProgressService.new(state, state.progresses[parentId] ?: Progress(id = parentId), contractServiceId)
                else -> throw IllegalArgumentException("No service collection named $name")
            }
}
