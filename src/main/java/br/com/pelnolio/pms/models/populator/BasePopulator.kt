/*
 * Builds copies of synced models whose id references are resolved against the shared AppState.
 * Each subclass implements populate for one model type. The companion helpers look up an entity,
 * or a template's children, by id and hand them to the matching populator, so populators call one
 * another recursively.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.base.Model

abstract class BasePopulator<T : Model> {
    abstract fun populate(state: AppState, content: T): T

    companion object {
        /**
         * Returns null when the id is missing from the state map; otherwise it returns the
         * populated service.
         */
        fun getContractService(state: AppState, serviceId: Int): ContractService? {
            return state.contractServices[serviceId]?.let {
                ContractServicePopulator.populate(state, it)
            }
        }

        fun getRequest(state: AppState, requestId: Int): Request? {
            return state.requests[requestId]?.let {
                RequestPopulator.populate(state, it)
            }
        }

        /**
         * Keeps only the given template's sections, sorted by position; the LinkedHashMap
         * preserves that order, which a plain HashMap would not.
         */
        fun getEavSections(state: AppState, templateId: Int): HashMap<Int, EavSection> {
            return state.eavSections
                .filter { it.value.eavTemplateId == templateId }
                .values
                .mapNotNull { EavSectionPopulator.populate(state, it) }
                .sortedBy { it.position }
                .associateByTo(LinkedHashMap<Int, EavSection>()) { it.id }
        }

        fun getEavColumns(state: AppState, templateId: Int): HashMap<Int, EavColumn> {
            return state.eavColumns
                .filter { it.value.eavTemplateId == templateId }
                .values
                .map { EavColumnPopulator.populate(state, it) }
                .sortedBy { it.position }
                .associateByTo(LinkedHashMap<Int, EavColumn>()) { it.id }
        }
    }
}
