/*
 * Builds ChangeStatePayload objects from ObjectBox data for the sync layer. A page of requests is
 * chosen from sort data, then estimates, estimate services and other content tied to those request
 * ids are added under string keys. The get… loaders pass results through getContentWithDirties, so
 * local edits replace stored rows with the same id. fetchContent picks extra content by the class
 * passed in: inspections for Inspect, or services and histories for Scope, Progress and
 * ProgressService when a search result is given. The remaining functions run flexible-column
 * queries on datasheets and contract services.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.extensions.compareRequest
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.ContractService_
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestSortData
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.batch.Filter
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.utils.MapUtils
import io.objectbox.Property
import io.objectbox.kotlin.boxFor
import io.objectbox.kotlin.query
import java.io.IOException

object FetchQueries {
	/**
	 * Page size for request paging; it is also the limit passed to Queries.getByRequestIds.
	 */
	const val pageSize = 100
	/**
	 * Default cap on rows returned by getFilteredContractServices.
	 */
	private const val MAX_LIMIT = 100L

	/**
	 * Every ordered request goes under the single "requests" key, with no paging.
	 */
	fun fetchRequests(): ChangeStatePayload {
		return ChangeStatePayload(
				mapOf(
						"requests" to MapUtils.toMap(Queries.getOrderedRequests()),
				)
		)
	}

	/**
	 * fetchContent gets no searchResult here, so classes other than Inspect get only requests,
	 * estimates and estimate services.
	 */
	fun <T> fetchRequestContent(clazz: Class<T>, filter: Filter): ChangeStatePayload {
		val requests = getRequests(clazz, filter)
		return fetchContent(clazz, requests)
	}

	@Throws(IOException::class)
	fun getDatasheetColumnValues(
		datasheetTemplateId: Int,
		columnTarget: String,
		columnsSelected: Map<String, List<Any>>
	): List<String> {
		// Any null step, such as an unopened boxStore, yields an empty list. The distinct
		// flexibleColumns JSON strings are parsed, columnTarget is read from each, and rows
		// without it are dropped before deduping and sorting. For example, rows holding floor "2",
		// "1" and "2" give ["1", "2"].
		return ObjectBox.boxStore
			?.boxFor<Datasheet>()
			?.query {
				equal(Datasheet_.eavTemplateId, datasheetTemplateId.toLong())

				// One containsMany condition is added per selected column, keyed by the column
				// name with its allowed values.
				columnsSelected.entries.forEach {
					containsMany(Datasheet_.flexibleColumns, it.key, it.value)
				}
			}
			?.property(Datasheet_.flexibleColumns)
			?.distinct()
			?.findStrings()
			?.mapNotNull { JsonSerializer.toMap(it)[columnTarget]?.toString() }
			?.distinct()
			?.sorted()
			?: emptyList()
	}

	/**
	 * Returns one page of requests keyed by id, each carrying the count and lastUpdatedAt of its
	 * sort entry.
	 */
	private fun <T> getRequests(clazz: Class<T>, filter: Filter): Map<Int, Request> {
		val requestSortData = Queries.getRequestSortData(clazz)
		val requestDataById = requestSortData.associateBy { it.requestId }
		val orphanedEstimates = getRequestSortDataByEstimate(clazz)
		// Estimate sort data is added only for requests missing from requestSortData, so each
		// request appears once. The merged list is then newest-first, starts at the filter's page
		// offset and is capped at pageSize, e.g. 80 + 40 entries give 100 on the first page.
		val combined = (requestSortData + orphanedEstimates.filterNot { requestDataById.containsKey(it.requestId) })
			.sortedByDescending { it.lastUpdatedAt }
			.drop(filter.offset(pageSize).toInt())
			.take(pageSize)

		// Each loaded request is matched back to its sort entry; a request with no entry gets
		// count 0 and a null childUpdatedAt. The final order comes from compareRequest, not from
		// lastUpdatedAt.
		return MapUtils.toMap(Queries.getRequests(combined.map { it.requestId }.toIntArray())).values.map { request ->
			val requestData = combined.firstOrNull { it.requestId == request.id }
			request.copy(count = requestData?.count ?: 0, childUpdatedAt = requestData?.lastUpdatedAt)
		}.toList()
			.sortedWith(compareRequest())
			.associateBy { it.id }
	}

	/**
	 * Keys of requests drive every lookup here, so an empty map yields empty estimate and estimate
	 * service maps.
	 */
	fun <T> fetchContent(clazz: Class<T>, requests: Map<Int, Request>, searchResult: Map<Int, T>? = null, isRequestResult: Boolean = false): ChangeStatePayload {
		val requestIds = requests.keys.toIntArray()
		// Estimates are loaded first because their ids select the estimate services below.
		val estimates = MapUtils.toMap(Queries.getByRequestIds(Estimate::class.java, requestIds, pageSize))
		return ChangeStatePayload(
				contents = mapOf(
						"requests" to requests,
						"estimates" to estimates,
						"estimate_services" to getEstimateServicesByEstimateIds(estimates.keys.toIntArray())
				),
				searchResult = (if (isRequestResult) requests else searchResult) as Map<Int, Any>?
		).let {
			// Inspect is checked first, so its payload never gets services or histories even when
			// searchResult is given.
			if (clazz == Inspect::class.java) getInspects(it, requestIds) else if (searchResult != null) loadServicesAndHistories(
				it,
				searchResult,
				clazz
			) else it
		}
	}

	/**
	 * Only a filter with a requestId changes the payload; otherwise it is returned as is.
	 */
	fun <T> fetchContent(clazz: Class<T>, filter: Filter, payload: ChangeStatePayload): ChangeStatePayload {
		return filter.requestId?.let { requestId ->
			val requests = (payload.contents["requests"] as? Map<Int, Request>)?.toMutableMap() ?: mutableMapOf()
			if (!requests.containsKey(requestId))
				// The request is fetched only if the payload lacks it, so requests already present
				// are left as they are.
				requests.putAll(MapUtils.toMap(Queries.getRequests(intArrayOf(requestId))))

			val content = getContentByRequestIds(clazz, intArrayOf(requestId))
			val contents = payload.contents.toMutableMap()
			contents["requests"] = requests.toMap()
			// The content is stored under the filter's name, and its ids then select the services
			// and histories.
			contents[filter.name] = content.toMap() as Map<Int, Any>

			loadServicesAndHistories(
				payload.copy(contents = contents),
				content,
				clazz
			)
		} ?: payload
	}

	/**
	 * Classes other than Scope, Progress and ProgressService return the payload unchanged.
	 */
	private fun <T> loadServicesAndHistories(payload: ChangeStatePayload, results: Map<Int, T>, clazz: Class<*>) =
		when (clazz) {
			Scope::class.java -> getEstimateServicesByScopes(payload, results.keys.toIntArray())
			Progress::class.java -> getProgressExtraContent(payload, results.keys.toIntArray())
			// If the cast fails, an empty map is used, so no histories are loaded and no contract
			// service ids are collected.
			ProgressService::class.java -> getServiceExtraContent(payload, results as? Map<Int, ProgressService> ?: emptyMap())
			else -> payload
		}

	fun getEstimateServicesByScopes(payload: ChangeStatePayload, scopeIds: IntArray) =
			payload.let {
				// With map addition the right side wins: if id 5 is in both maps, the existing
				// entry is kept.
				val existing = it.contents["estimate_services"] as? Map<Int, EstimateService> ?: emptyMap()
				// Already loaded estimate services take precedence over the ones found by scope
				val estimateServices = getEstimateServiceByScopeIds(scopeIds) + existing

				it.copy(contents = it.contents.toMutableMap().apply { put("estimate_services", estimateServices) })
			}

	/**
	 * Services are loaded before their histories because the histories are looked up by service
	 * ids.
	 */
	fun getProgressExtraContent(payload: ChangeStatePayload, progressIds: IntArray): ChangeStatePayload {
		val histories = getProgressHistories(progressIds)
		val services = getProgressServices(progressIds)
		val history = getProgressServiceHistories(services.keys.toIntArray())

		return payload.copy(
				contents = payload.contents.toMutableMap().apply {
					put("progress_histories", histories)
					put("progress_services", services)
					put("progress_service_histories", history)
				}
		)
	}

	private fun getServiceExtraContent(payload: ChangeStatePayload, services: Map<Int, ProgressService>): ChangeStatePayload {
		// Without a "requests" map the payload is returned unchanged.
		val requests = (payload.contents["requests"] as? Map<Int, Request>) ?: return payload

		// Progresses are loaded for every request in the payload, not only for those of the given
		// services.
		val progresses = MapUtils.toMap(Queries.getProgressesByRequest(requests.keys.toIntArray()))
		val history = getProgressServiceHistories(services.keys.toIntArray())

		return payload.copy(
				contents = payload.contents.toMutableMap().let {
					it["progresses"] = progresses
					it["progress_service_histories"] = history
					// Contract services are looked up from the contractServiceId of each progress
					// service and keyed by their own id.
					it["contract_services"] =
							Queries.getFilteredContractServices(services.values.map { it.contractServiceId })
								.associateBy { it.id }

					it
				}
		)
	}

	/**
	 * Scope maps to "progress", Progress to "authorized", and any other class passes null to the
	 * query.
	 */
	fun <T> getRequestSortDataByEstimate(clazz: Class<T>): List<RequestSortData> =
			when (clazz) {
				Scope::class.java -> "progress"
				Progress::class.java -> "authorized"
				else -> null
			}.let { Queries.getRequestSortDataByEstimate(it) }

	/**
	 * Adds the inspections of the given requests under "inspections", replacing any entry already
	 * there.
	 */
	fun getInspects(payload: ChangeStatePayload, requestIds: IntArray) =
			payload.copy(
					contents = payload.contents.toMutableMap().apply {
						put("inspections", getInspectsByRequestIds(requestIds))
					}
			)

	/**
	 * The extra lambda orders the query by updatedAt before the page-size limit is applied.
	 */
	fun getInspectsByRequestIds(requestIds: IntArray): Map<Int, Inspect> {
		val list = Queries.getByRequestIds(
				Inspect::class.java,
				requestIds,
				pageSize
		) { query -> query.order(Inspect_.updatedAt as Property<Inspect>) }
		return getContentWithDirties(Inspect::class.java, list)
	}

	fun <T> getContentByRequestIds(clazz: Class<T>, requestIds: IntArray): Map<Int, T> =
			getContentWithDirties(
					clazz,
					Queries.getByRequestIds(clazz, requestIds, pageSize)
			)

	fun getEstimateServiceByScopeIds(scopeIds: IntArray): Map<Int, EstimateService> =
			getContentWithDirties(EstimateService::class.java, Queries.getEstimateServicesByScopes(scopeIds))

	fun getEstimateServicesByEstimateIds(estimateIds: IntArray): Map<Int, EstimateService> =
			getContentWithDirties(EstimateService::class.java, Queries.getEstimateServicesByEstimateIds(estimateIds))

	fun getProgressHistories(progressIds: IntArray): Map<Int, ProgressHistory> =
			getContentWithDirties(ProgressHistory::class.java, Queries.getProgressHistories(progressIds))

	fun getProgressServices(progressIds: IntArray): Map<Int, ProgressService> =
			getContentWithDirties(ProgressService::class.java, Queries.getProgressServices(progressIds))

	fun getProgressServiceHistories(progressServiceIds: IntArray): Map<Int, ProgressServiceHistory> =
			getContentWithDirties(ProgressServiceHistory::class.java, Queries.getProgressServiceHistories(progressServiceIds))

	// Locally modified (dirty) entries override the stored ones
	fun <T> getContentWithDirties(clazz: Class<T>, list: List<T>): Map<Int, T> =
			MapUtils.toMap(list) + MapUtils.toMap(DirtyContentsQueries.getDirtyList(clazz))

	/**
	 * Returns the distinct raw flexibleColumns JSON strings of contract services in a discipline,
	 * or an empty list if the store is null.
	 */
	fun fetchContractColumns(
		disciplineId: Int,
		isPackage: Boolean = false
	): List<String> {
		return ObjectBox.boxStore?.boxFor<ContractService>()?.query {
			// With isPackage set, the query is also limited to the contract service ids returned
			// for packages in this discipline.
			if (isPackage) {
				val contractIds = Queries.getContractServiceIdsHasPackage(disciplineId)
				`in`(ContractService_.id, contractIds) ?: return emptyList()
			}
			equal(ContractService_.disciplineId, disciplineId.toLong())
		}?.property(ContractService_.flexibleColumns)
			?.distinct()
			?.findStrings()
			?.toList()
			?: emptyList()
	}

	fun getFilteredContractServices(
		disciplineId: Int,
		columnsSelected: Map<String, Any> = emptyMap(),
		maxLimit: Long = MAX_LIMIT
	): List<ContractService> {
		// The discipline match is always applied, and each selected column adds a containsOr
		// condition on the value's string form. find(0, maxLimit) returns at most maxLimit rows
		// starting from the first.
		return ObjectBox.boxStore?.boxFor<ContractService>()
			?.query()
			?.let { builder ->
				var query = builder.equal(ContractService_.disciplineId, disciplineId.toLong())
				if (columnsSelected.isNotEmpty()){
					columnsSelected.entries.forEach {
						query = query.containsOr(ContractService_.flexibleColumns, it.key, it.value.toString())
					}
				}
				query.build().find(0, maxLimit)
			}
			?: emptyList()
	}

}
