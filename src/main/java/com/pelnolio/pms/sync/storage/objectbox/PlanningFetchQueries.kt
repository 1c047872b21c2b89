/*
 * Builds a ChangeStatePayload snapshot of planning data from the Queries lookups. fetchContent
 * takes the progress services for one optional date and responsible; fetchPeriodContent walks the
 * period one day at a time and keeps only the services for which isPlanned(state) holds. Both pass
 * a map keyed by service id to baseFetchContent. That method collects linked ids, loads the
 * related progresses, contract services, histories, estimate services, scopes and requests, and
 * stores each as an id-keyed table under a snake_case name.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.models.payloads.Period

import java.util.Date

import khronos.day
import khronos.plus

object PlanningFetchQueries {
    fun fetchContent(date: Date? = null, responsibleId: Int? = null): ChangeStatePayload {
        val services = Queries.getProgressServices(
            date = date, responsibleId = responsibleId
        ).associateBy { it.id }
        return baseFetchContent(services)
    }

    fun fetchPeriodContent(
        period: Period,
        state: AppState,
        responsibleId: Int? = null
    ): ChangeStatePayload {
        var progressServices: Map<Int, ProgressService> = mapOf()
        // A null start date makes the walk begin at the current moment; if the start is after
        // endDate the loop never runs and an empty payload results.
        var weekDate = period.startDate ?: Date()
        // Collect the planned services of every day in the period
        while (weekDate <= period.endDate) {
            val weekOfProgress = Queries.getProgressServices(
                date = weekDate, responsibleId = responsibleId
            ).associateBy { it.id }.filter { it.value.isPlanned(state) }
            // Map addition keeps the right-hand entry, so a service id found on several days keeps
            // the record from its latest day.
            progressServices = progressServices + weekOfProgress
            weekDate += 1.day
        }
        return baseFetchContent(progressServices)
    }

    private fun baseFetchContent(services: Map<Int, ProgressService>): ChangeStatePayload {
        val progressIds = mutableListOf<Int>()
        val requestIds = mutableListOf<Int>()
        val scopeIds = mutableListOf<Int>()
        val estimateServiceIds = mutableListOf<Int>()

        services.values.forEach { service ->
            progressIds.add(service.progressId)
            service.estimateServiceId?.also {
                estimateServiceIds.add(it)
            }
        }

        // Progresses must load before the later queries because the request and scope ids are read
        // from them, not from the services.
        val progresses = Queries.getProgresses(progressIds.toIntArray()).associateBy { it.id }

        progresses.values.forEach { progress ->
            requestIds.add(progress.requestId)
            progress.scopeId?.also {
                scopeIds.add(it)
            }
        }

        val sync: MutableMap<String, Any> = mutableMapOf()

        sync["progress_services"] = services
        sync["contract_services"] = Queries.getFilteredContractServices(services.values.map {
            it.contractServiceId
        }).associateBy { it.id }
        sync["progress_service_histories"] =
            Queries.getProgressServiceHistories(services.keys.toIntArray())
                .associateBy { it.id }
        sync["estimate_services"] =
            Queries.getEstimateServices(estimateServiceIds.toIntArray()).associateBy { it.id }
        sync["progresses"] = progresses
        sync["progress_histories"] =
            Queries.getProgressHistories(progressIds.toIntArray()).associateBy { it.id }
        sync["scopes"] = Queries.getScopes(scopeIds.toIntArray()).associateBy { it.id }
        sync["requests"] = Queries.getRequests(requestIds.toIntArray()).associateBy { it.id }

        // Only the first map is filled; the second is passed empty.
        return ChangeStatePayload(sync, mapOf())
    }
}
