/*
 * Read-side queries over the ObjectBox store for the sync layer, returning requests, scopes,
 * progresses, inspections, datasheets, estimates, matrix cells, contract services and service
 * packages. Nearly every method opens a query from ObjectBox.boxStore and falls back to an empty
 * list, map or array (or null) when the store or a needed property is absent. Search methods turn
 * a Search's params into typed fields through SearchFieldsBuilder and fold each field's addFilter
 * onto a QueryBuilder, on top of a base query that drops rows marked pendingDestroy. Request lists
 * are built in two steps: searchRequestIds picks and orders ids, then mapRequest loads up to
 * MAX_LIMIT requests and attaches per-request sort data taken from a child table. The object holds
 * no mutable state, so calls may come in any order.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.AxisType
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.ContractService_
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EavTemplate_
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateService_
import com.pelnolio.pms.sync.models.EstimateStatus
import com.pelnolio.pms.sync.models.EstimateStatus_
import com.pelnolio.pms.sync.models.Estimate_
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.MatrixCell
import com.pelnolio.pms.sync.models.MatrixCell_
import com.pelnolio.pms.sync.models.ModelTitle
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressHistory_
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory_
import com.pelnolio.pms.sync.models.ProgressService_
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestSortData
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.ServicePackageContractService
import com.pelnolio.pms.sync.models.ServicePackageContractService_
import com.pelnolio.pms.sync.models.ServicePackage_
import com.pelnolio.pms.sync.models.base.getContent
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.DatasheetGroupPayload
import com.pelnolio.pms.sync.models.payloads.ScheduleAllResponsiblesFilter
import com.pelnolio.pms.sync.models.payloads.ScheduleFilter
import com.pelnolio.pms.sync.models.payloads.TitlePayload
import com.pelnolio.pms.sync.storage.objectbox.search.DatasheetSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.EstimateSearchVisibleField
import com.pelnolio.pms.sync.storage.objectbox.search.InspectionSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.PerformanceSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.ProgressServiceSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.RequestSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.ScopeSearchField
import com.pelnolio.pms.sync.storage.objectbox.search.SearchFieldsBuilder
import com.pelnolio.pms.sync.storage.objectbox.search.SearchVisibleFieldItem

import io.objectbox.query.QueryBuilder

import java.util.Date

object Queries {
    /**
     * Cap on rows returned by most list queries here, and on how many ids mapRequest and
     * getDatasheetGroups keep.
     */
    const val MAX_LIMIT = 100

    /**
     * Matches requests whose cardTitle contains the search text, newest updatedAt first, then
     * hands the ids to mapRequest; clazz only selects the child table whose rows give each request
     * its count and childUpdatedAt.
     */
    fun <T> searchRequests(
        clazz: Class<T>,
        search: Search
    ): Map<Int, Request> = mapRequest(
        clazz,
        searchRequestIds { query ->
            query.contains(Request_.cardTitle, search.query)
        })

    /**
     * Both requestId and params are required; if either is null the result is empty rather than
     * unfiltered.
     */
    fun searchScopesByParams(state: AppState, search: Search): List<Scope> {
        val requestId = search.requestId ?: return listOf()
        val params = search.params ?: return listOf()

        val fields = SearchFieldsBuilder(state, params).build()
            .filterIsInstance<ScopeSearchField>()

        // With no scope-specific fields, this returns the request's newest scopes by updatedAt
        // value, up to MAX_LIMIT, still leaving out pendingDestroy rows.
        if (fields.isEmpty()) {
            return getByRequestIds(
                Scope::class.java,
                intArrayOf(requestId),
                MAX_LIMIT
            ) { query -> query.equal(Scope_.pendingDestroy, false) }
        }

        // Each field's addFilter receives the builder returned by the previous one, starting from
        // the requestId condition, so every field narrows the same query; searchScopes itself adds
        // the pendingDestroy condition and the cap.
        return searchScopes({ query ->
            fields.fold(query.equal(Scope_.requestId, requestId.toLong())) { currentQuery, field ->
                field.addFilter(state, currentQuery)
            }
        })
    }

    /**
     * Same flow as searchScopesByParams, for progresses filtered by PerformanceSearchField.
     */
    fun searchProgressesByParams(state: AppState, search: Search): List<Progress> {
        val requestId = search.requestId ?: return listOf()
        val params = search.params ?: return listOf()

        val fields = SearchFieldsBuilder(state, params).build()
            .filterIsInstance<PerformanceSearchField>()

        if (fields.isEmpty()) {
            return getByRequestIds(
                Progress::class.java,
                intArrayOf(requestId),
                MAX_LIMIT
            ) { query -> query.equal(Progress_.pendingDestroy, false) }
        }

        return searchProgresses({ query ->
            fields.fold(query.equal(Progress_.requestId, requestId.toLong())) { currentQuery, field ->
                field.addFilter(state, currentQuery)
            }
        })
    }

    /**
     * No requestId is needed; with inspection fields the query runs over all inspections,
     * otherwise the request-level fields pick the requests.
     */
    fun searchInspectsByParams(state: AppState, search: Search): List<Inspect> {
        val params = search.params ?: return listOf()

        val fields = SearchFieldsBuilder(state, params).build()
            .filterIsInstance<InspectionSearchField>()

        if (fields.isEmpty()) {
            // A null from getRequestIdsBySearchParams means the params held no request or estimate
            // filters, which yields an empty list here instead of every inspection.
            val requestIds = getRequestIdsBySearchParams(state, search) ?: return listOf()
            return getByRequestIds(Inspect::class.java, requestIds, MAX_LIMIT)
        }

        return searchInspects({ query ->
            fields.fold(query) { currentQuery, field ->
                field.addFilter(state, currentQuery)
            }
        })
    }

    /**
     * Needs both params and eavTemplateId; the template condition is the base of the fold, and
     * searchDatasheets applies no row cap, so every match is returned.
     */
    fun searchDatasheetsByParams(state: AppState, search: Search): List<Datasheet> {
        val params = search.params ?: return listOf()
        val searchFields = SearchFieldsBuilder(state, params).build()
        val templateId = search.eavTemplateId ?: return listOf()

        val datasheetFields = searchFields.filterIsInstance<DatasheetSearchField>()

        return searchDatasheets { query ->
            datasheetFields.fold(query.equal(Datasheet_.eavTemplateId, templateId.toLong())) { currentQuery, datasheetField ->
                datasheetField.addFilter(state, currentQuery)
            }
        }
    }

    /**
     * Unlike the scope and progress searches, an absence of ProgressServiceSearchField entries
     * returns an empty list, not a default listing.
     */
    fun searchProgressServicesByParams(
        state: AppState,
        search: Search
    ): List<ProgressService> {
        val params = search.params ?: return listOf()

        val fields = SearchFieldsBuilder(state, params).build()
            .filterIsInstance<ProgressServiceSearchField>()

        if (fields.isEmpty()) {
            return listOf()
        }

        return searchProgressServices { query ->
            fields.fold(query) { currentQuery, field ->
                field.addFilter(state, currentQuery)
            }
        }
    }

    /**
     * Matches progress services by their own searchParam text, by belonging to a progress of a
     * request whose cardTitle contains the text, or by a "progress_service" template whose title
     * contains it, and leaves out the "in_planning" status.
     */
    fun searchProgressServicesByRequest(
        search: Search,
        state: AppState
    ): List<ProgressService> {
        val requestIds = searchRequestIds { query ->
            query.contains(Request_.cardTitle, search.query)
        }
        val templateIds = searchTemplatesIds({ query ->
            query.contains(EavTemplate_.title, search.query)
        }, "progress_service")
        // When no status has i18nId "in_planning", the id falls back to 0 and the notEqual below
        // uses 0.
        val progressServiceStatusId = state.progressServiceStatuses.values
            .firstOrNull { it.i18nId == "in_planning" }
            ?.id
            ?: 0

        // ObjectBox joins each condition to the next with the or()/and() written between them; the
        // result comes newest updatedAt first, with no row cap.
        return ObjectBox.boxStore
            ?.boxFor(ProgressService::class.java)
            ?.query()
            ?.contains(ProgressService_.searchParam, search.query)
            ?.or()
            ?.`in`(ProgressService_.progressId, getProgressIdsByRequest(requestIds))
            ?.or()
            ?.`in`(ProgressService_.eavTemplateId, templateIds)
            ?.and()
            ?.notEqual(ProgressService_.progressServiceStatusId, progressServiceStatusId.toLong())
            ?.orderDesc(ProgressService_.updatedAt)
            ?.build()
            ?.find()
            ?: listOf()
    }

    /**
     * A null id array (no request or estimate filters in the params) gives an empty map.
     */
    fun <T> searchRequestsByParams(
        clazz: Class<T>,
        state: AppState,
        search: Search
    ): Map<Int, Request> {
        return getRequestIdsBySearchParams(state, search)?.let { mapRequest(clazz, it) }
            ?: mapOf()
    }

    /**
     * getRequestSortData is evaluated over the whole child table before the ids are cut to
     * MAX_LIMIT.
     */
    private fun <T> mapRequest(clazz: Class<T>, ids: IntArray): Map<Int, Request> {
        val data = getRequestSortData(clazz)

        // The map keeps the order of ids, cut to the first MAX_LIMIT.
        val limitedIds = ids.take(MAX_LIMIT)
        // Requests are loaded in one query and indexed by id, so missing ids simply drop out in
        // the mapNotNull below.
        val requestsById = getRequests(limitedIds.toIntArray(), 0, MAX_LIMIT).associateBy { it.id }
        return limitedIds.mapNotNull { requestsById[it] }
            .map { request ->
                val sortData = data.find { it.requestId == request.id }
                val updatedRequest =
                    request.copy(childUpdatedAt = sortData?.lastUpdatedAt, count = sortData?.count ?: 0)

                request.id to updatedRequest
            }
            .toMap()
    }

    /**
     * Returns null, not an empty array, when the params produce neither RequestSearchField nor
     * estimate fields, so callers can tell "no filter" from "filter matched nothing".
     */
    fun getRequestIdsBySearchParams(
        state: AppState,
        search: Search
    ): IntArray? {
        val searchFields = search.params
            ?.let { SearchFieldsBuilder(state, it).build() }
            ?: return null

        val requestFields = searchFields.filterIsInstance<RequestSearchField>()
        // Null here means no estimate fields; an empty array means estimate fields matched no
        // estimates.
        val estimateRequestIds = searchEstimateRequestIds(state, searchFields)

        // With only one of the two filter kinds present, the other side of the query is skipped.
        if (requestFields.isEmpty() && estimateRequestIds == null) {
            return null
        }

        return searchRequestIds { query ->
            requestFields.fold(query) { currentQuery, requestField ->
                requestField.addFilter(state, currentQuery)
            }
                .let {
                    // Restricts the request query to ids that came from the estimate search; this
                    // is added after all request-field filters.
                    estimateRequestIds?.let { ids ->
                        it.and().`in`(Request_.id, ids)
                    } ?: it
                }
        }
    }

    /**
     * from and to are passed to getRequests, which gives them to ObjectBox find as offset and
     * limit.
     */
    fun searchRequests(search: Search, from: Int, to: Int): List<Request> {
        return getRequests(
            searchRequestIds { query ->
                query.contains(Request_.cardTitle, search.query)
            },
            from,
            to
        )
    }

    /**
     * The identity order lambda returns the builder itself, so searchRequestIds skips its default
     * orderDesc on updatedAt and the start-date order set by applyScheduleFilter decides the
     * order.
     */
    fun <T> filterRequests(
        clazz: Class<T>,
        filter: ScheduleFilter
    ): Map<Int, Request> = mapRequest(
        clazz,
        searchRequestIds(
            { query -> query },
            { query -> applyScheduleFilter(filter, query) }
        )
    )

    /**
     * Same as filterRequests but through applyScheduleAllResponsiblesFilter, which has no
     * responsible condition.
     */
    fun <T> filterRequestsAllResponsibles(
        clazz: Class<T>,
        filter: ScheduleAllResponsiblesFilter
    ): Map<Int, Request> = mapRequest(
        clazz,
        searchRequestIds(
            { query -> query },
            { query -> applyScheduleAllResponsiblesFilter(filter, query) }
        )
    )

    /**
     * The date range is applied before the responsible condition; results are ordered by
     * inspectDate ascending, cut to MAX_LIMIT by searchInspects, and keyed by inspection id.
     */
    fun filterInspects(filter: ScheduleFilter): Map<Int, Inspect> {
        return searchInspects(
            { query ->
                applyInspectResponsibleFilter(filter, applyInspectScheduleFilter(filter, query))
            },
            { query -> query.order(Inspect_.inspectDate) }
        )
            .associateBy { it.id }
    }

    /**
     * order runs first on the fresh builder; if it is null or returns null, the default orderDesc
     * on updatedAt is used. The pendingDestroy condition is added before callback, so callbacks
     * that start with and() attach to it. Only the id column is read.
     */
    fun searchRequestIds(
        order: ((QueryBuilder<Request>) -> QueryBuilder<Request>?)? = null,
        callback: (QueryBuilder<Request>) -> QueryBuilder<Request>?
    ): IntArray {
        return ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?.let { order?.invoke(it) ?: it.orderDesc(Request_.updatedAt) }
            ?.equal(Request_.pendingDestroy, false)
            ?.let(callback)
            ?.build()
            ?.property(Request_.id)
            ?.findInts()
            ?: intArrayOf()
    }

    /**
     * templateType is compared exactly and pendingDestroy rows are left out before callback adds
     * its own conditions; results are newest updatedAt first.
     */
    fun searchTemplatesIds(
        callback: (QueryBuilder<EavTemplate>) -> QueryBuilder<EavTemplate>?,
        templateType: String
    ): IntArray {
        return ObjectBox.boxStore
            ?.boxFor(EavTemplate::class.java)
            ?.query()
            ?.orderDesc(EavTemplate_.updatedAt)
            ?.equal(EavTemplate_.pendingDestroy, false)
            ?.and()
            ?.equal(EavTemplate_.templateType, templateType)
            ?.let(callback)
            ?.build()
            ?.property(EavTemplate_.id)
            ?.findInts()
            ?: intArrayOf()
    }

    /**
     * Default order is updatedAt ascending unless sort returns a builder; results are capped at
     * MAX_LIMIT.
     */
    fun searchScopes(
        callback: (QueryBuilder<Scope>) -> QueryBuilder<Scope>?,
        sort: ((QueryBuilder<Scope>) -> QueryBuilder<Scope>?)? = null
    ): List<Scope> {
        return ObjectBox.boxStore
            ?.boxFor(Scope::class.java)
            ?.query()
            ?.let { sort?.invoke(it) ?: it.order(Scope_.updatedAt) }
            ?.equal(Scope_.pendingDestroy, false)
            ?.let(callback)
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?.toList()
            ?: listOf()
    }

    /**
     * Same pattern as searchScopes for Progress: ascending updatedAt by default, capped at
     * MAX_LIMIT.
     */
    fun searchProgresses(
        callback: (QueryBuilder<Progress>) -> QueryBuilder<Progress>?,
        sort: ((QueryBuilder<Progress>) -> QueryBuilder<Progress>?)? = null
    ): List<Progress> {
        return ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.let { sort?.invoke(it) ?: it.order(Progress_.updatedAt) }
            ?.equal(Progress_.pendingDestroy, false)
            ?.let(callback)
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?.toList()
            ?: listOf()
    }

    /**
     * No cap and no custom sort: all matching datasheets in ascending updatedAt.
     */
    fun searchDatasheets(
        callback: (QueryBuilder<Datasheet>) -> QueryBuilder<Datasheet>?
    ): List<Datasheet> {
        return ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.order(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.let(callback)
            ?.build()
            ?.find()
            ?.toList()
            ?: listOf()
    }

    /**
     * Default order is updatedAt ascending; filterInspects passes its own inspectDate order
     * instead.
     */
    fun searchInspects(
        callback: (QueryBuilder<Inspect>) -> QueryBuilder<Inspect>?,
        sort: ((QueryBuilder<Inspect>) -> QueryBuilder<Inspect>?)? = null
    ): List<Inspect> {
        return ObjectBox.boxStore
            ?.boxFor(Inspect::class.java)
            ?.query()
            ?.let { sort?.invoke(it) ?: it.order(Inspect_.updatedAt) }
            ?.equal(Inspect_.pendingDestroy, false)
            ?.let(callback)
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?.toList()
            ?: listOf()
    }

    /**
     * Orders by startDate ascending and returns every match, with no cap.
     */
    fun searchProgressServices(
        callback: (QueryBuilder<ProgressService>) -> QueryBuilder<ProgressService>?
    ): List<ProgressService> {
        return ObjectBox.boxStore
            ?.boxFor(ProgressService::class.java)
            ?.query()
            ?.order(ProgressService_.startDate)
            ?.equal(ProgressService_.pendingDestroy, false)
            ?.let(callback)
            ?.build()
            ?.find()
            ?.toList()
            ?: listOf()
    }

    /**
     * Only EstimateSearchVisibleField entries take part; each addFilter is folded onto the
     * Estimate query that getRequestIdsByEstimate builds.
     */
    fun searchEstimateRequestIds(
        state: AppState,
        searchFields: List<SearchVisibleFieldItem<*>>
    ): IntArray? {
        val estimateFields = searchFields.filterIsInstance<EstimateSearchVisibleField>()

        return if (estimateFields.isNotEmpty()) {
            getRequestIdsByEstimate { query ->
                estimateFields.fold(query) { currentQuery, searchField ->
                    searchField.addFilter(state, currentQuery)
                }
            }
        } else {
            null
        }
    }

    /**
     * A missing start or end date returns the query untouched, so a half-open period applies no
     * date filter at all; both bounds are inclusive.
     */
    internal fun applyInspectScheduleFilter(
        filter: ScheduleFilter,
        query: QueryBuilder<Inspect>?
    ): QueryBuilder<Inspect>? {
        val startDate = filter.period.startDate ?: return query
        val finishDate = filter.period.endDate ?: return query

        return query
            ?.and()
            ?.greaterOrEqual(Inspect_.inspectDate, startDate)
            ?.and()
            ?.lessOrEqual(Inspect_.inspectDate, finishDate)
    }

    /**
     * A responsibleId below 1, such as 0, means no responsible filter.
     */
    internal fun applyInspectResponsibleFilter(
        filter: ScheduleFilter,
        query: QueryBuilder<Inspect>?
    ): QueryBuilder<Inspect>? {
        return when {
            filter.responsibleId < 1 -> {
                query
            }

            else -> {
                query?.and()
                    ?.equal(Inspect_.responsibleId, filter.responsibleId.toLong())
            }
        }
    }

    /**
     * Starts with and() so the first comparison attaches to the pendingDestroy condition from
     * searchRequestIds; QueryProperties picks the date and responsible properties from
     * scheduleType.
     */
    internal fun applyScheduleFilter(
        filter: ScheduleFilter,
        query: QueryBuilder<Request>?
    ): QueryBuilder<Request>? {
        // The greater-or-equal pairs are written as greater() or() equal() pairs, keeping a
        // request whose end date equals the period start or whose start date equals the period
        // end; ObjectBox joins each pair in the order written.
        return query?.and()
            ?.greater(
                QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate
            )
            ?.or()
            ?.equal(
                QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate
            )
            ?.and()
            ?.less(
                QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate
            )
            ?.or()
            ?.equal(
                QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate
            )
            ?.and()
            ?.equal(
                QueryProperties.responsibleProperty(filter.scheduleType), filter.responsibleId.toLong()
            )
            ?.order(
                QueryProperties.startDateProperty(filter.scheduleType)
            )
    }

    /**
     * Same date-overlap chain as applyScheduleFilter, but with no responsible condition and no
     * ordering, so searchRequestIds keeps its default order only when the order lambda returns
     * null.
     */
    internal fun applyScheduleAllResponsiblesFilter(
        filter: ScheduleAllResponsiblesFilter,
        query: QueryBuilder<Request>?
    ): QueryBuilder<Request>? {
        return query?.and()
            ?.greater(
                QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate
            )
            ?.or()
            ?.equal(
                QueryProperties.endDateProperty(filter.scheduleType), filter.period.startDate
            )
            ?.and()
            ?.less(
                QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate
            )
            ?.or()
            ?.equal(
                QueryProperties.startDateProperty(filter.scheduleType), filter.period.endDate
            )
    }

    /**
     * Counts child rows per request (hasCount true) from clazz's request and updatedAt columns.
     */
    fun <T> getRequestSortData(clazz: Class<T>): List<RequestSortData> {
        return sortRequestSortData(getRequestIdsAndUpdatedAt(clazz), true)
    }

    /**
     * Counts are always 0 here because hasCount is false.
     */
    fun getRequestSortDataByEstimate(i18n: String?): List<RequestSortData> {
        return sortRequestSortData(getRequestIdsByEstimate(i18n), false)
    }

    /**
     * Looks up the first EstimateStatus with that i18nId; a null i18n or unknown status gives an
     * empty list.
     */
    fun getRequestIdsByEstimate(i18n: String?): List<Pair<Int, Long>> {
        if (i18n == null) return listOf()
        val status = ObjectBox.boxStore
            ?.boxFor(EstimateStatus::class.java)
            ?.query()
            ?.equal(EstimateStatus_.i18nId, i18n)
            ?.build()
            ?.findFirst()
            ?: return listOf()

        // The callback adds the status condition to the shared builder in place; its return value
        // is discarded.
        return getRequestIdsAndUpdatedAt(Estimate::class.java) { query ->
            query?.and()
                ?.equal(Estimate_.estimateStatusId, status.id.toLong())
        }
    }

    /**
     * Groups pairs by request id, keeps the latest timestamp per id and sorts newest first; e.g.
     * [(5,100),(5,300),(7,200)] with hasCount true gives (5, Date(300), 2) then (7, Date(200), 1).
     * A group always has at least one pair, so the 0L fallback is not reached.
     */
    fun sortRequestSortData(list: List<Pair<Int, Long>>, hasCount: Boolean): List<RequestSortData> {
        return list.groupBy { it.first }
            .map { entry ->
                RequestSortData(
                    entry.key,
                    Date(
                        entry.value.maxByOrNull { it.second }?.second ?: 0L
                    ),
                    if (hasCount) entry.value.size else 0
                )
            }
            .sortedByDescending { it.lastUpdatedAt }
    }

    /**
     * Returns one (requestId, updatedAt value) pair per matching row, or an empty list if
     * QueryProperties has no mapping for any of the three properties.
     */
    fun <T> getRequestIdsAndUpdatedAt(
        clazz: Class<T>,
        callback: ((QueryBuilder<T>?) -> Unit)? = null
    ): List<Pair<Int, Long>> {
        val updatedAtValueProperty = QueryProperties.getUpdatedAtValueProperty(clazz)
            ?: return listOf()
        val requestProperty = QueryProperties.getRequestProperty(clazz)
            ?: return listOf()
        val pendingDestroyProperty = QueryProperties.getPendingDestroyProperty(clazz)
            ?: return listOf()

        // The notNull conditions keep nulls out of both columns, so the two property reads below
        // return values for the same rows and zip can pair them by position.
        val builder = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(pendingDestroyProperty, false)
            ?.and()
            ?.notNull(updatedAtValueProperty)
            ?.and()
            ?.notNull(requestProperty)

        // The callback changes the builder in place; QueryBuilder methods return the same
        // instance, so ignoring the result still keeps its conditions.
        callback?.invoke(builder)

        val query = builder?.build()

        val requestIds =
            query?.property(requestProperty)?.findInts() ?: intArrayOf()
        val updatedAtValues =
            query?.property(updatedAtValueProperty)?.findLongs() ?: longArrayOf()

        // zip stops at the shorter array if the two reads ever differ in length.
        return requestIds.toList().zip(updatedAtValues.toList())
    }

    /**
     * Returns Date(0) when clazz lacks any needed property or the store is missing; otherwise the
     * highest updatedAt among the request's live rows.
     */
    fun <T> getLastUpdatedAt(clazz: Class<T>, requestId: Long): Date {
        val requestProperty = QueryProperties.getRequestProperty(clazz)
            ?: return Date(0)
        val pendingDestroyProperty = QueryProperties.getPendingDestroyProperty(clazz)
            ?: return Date(0)
        val updatedAtProperty = QueryProperties.getUpdatedAtProperty(clazz)
            ?: return Date(0)
        val maxUpdatedAt = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(pendingDestroyProperty, false)
            ?.and()
            ?.equal(requestProperty, requestId)
            ?.build()
            ?.property(updatedAtProperty)
            ?.max()
            ?: 0L

        return Date(maxUpdatedAt)
    }

    /**
     * The callback runs after the pendingDestroy condition and before ordering; distinct() keeps
     * each request id once.
     */
    fun getRequestIdsByEstimate(
        callback: (QueryBuilder<Estimate>) -> QueryBuilder<Estimate>?
    ): IntArray {
        return ObjectBox.boxStore
            ?.boxFor(Estimate::class.java)
            ?.query()
            ?.equal(Estimate_.pendingDestroy, false)
            ?.let(callback)
            ?.orderDesc(Estimate_.updatedAt)
            ?.build()
            ?.property(Estimate_.requestId)
            ?.distinct()
            ?.findInts()
            ?: intArrayOf()
    }

    /**
     * No distinct(), so a request id appears once per live row of clazz.
     */
    fun <T> getContentRequestIds(clazz: Class<T>): IntArray {
        val requestProperty = QueryProperties.getRequestProperty(clazz)
            ?: return intArrayOf()
        val pendingDestroyProperty = QueryProperties.getPendingDestroyProperty(clazz)
            ?: return intArrayOf()
        val ids = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.equal(pendingDestroyProperty, false)
            ?.build()
            ?.property(requestProperty)
            ?.findInts()

        log("Get request ids at ${clazz.simpleName} database, returned ${ids?.size ?: 0}")

        return ids ?: intArrayOf()
    }

    /**
     * requestIds filter and newest-first order are set before callback, so the callback can only
     * add conditions; size caps the result.
     */
    fun <T> getByRequestIds(
        clazz: Class<T>,
        requestIds: IntArray,
        size: Int,
        callback: ((QueryBuilder<T>) -> Unit)? = null
    ): List<T> {
        val requestProperty = QueryProperties.getRequestProperty(clazz)
            ?: return listOf()
        val updatedAtValueProperty = QueryProperties.getUpdatedAtValueProperty(clazz)
            ?: return listOf()
        val builder = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.`in`(requestProperty, requestIds)
            ?.orderDesc(updatedAtValueProperty)

        // The callback is only run when a builder exists, since its parameter is non-null.
        if (builder != null) {
            callback?.invoke(builder)
        }

        val items = builder?.build()?.find(0, size.toLong())

        log("Get ${clazz.simpleName}, returned ${items?.size ?: 0} items")

        // The fetched items go through PictureObjectBox.loadPictures with the store and class; a
        // null result becomes an empty list.
        return PictureObjectBox.loadPictures(ObjectBox.boxStore, items, clazz) ?: listOf()
    }

    /**
     * Delegates to ObjectBox.getByPropertyIds matching the ids against Request id.
     */
    fun getRequests(ids: IntArray): List<Request> {
        return ObjectBox.getByPropertyIds(
            Request::class.java,
            Request_.id,
            ids
        )
    }

    /**
     * No pendingDestroy condition here, and the input order of requestIds is not kept; callers
     * such as mapRequest restore it.
     */
    fun getRequests(requestIds: IntArray, from: Int, to: Int): List<Request> {
        val requests = ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?.`in`(Request_.id, requestIds)
            ?.build()
            ?.find(from.toLong(), to.toLong())
            ?: listOf()

        log("Get requests, returned ${requests.size} items")

        return PictureObjectBox.loadPictures(ObjectBox.boxStore, requests, Request::class.java)
            ?: listOf()
    }

    /**
     * Returns requests ordered by the latest updatedAt among the request itself and its scopes and
     * progresses, capped at MAX_LIMIT.
     */
    fun getOrderedRequests(): List<Request?> {
        val query = ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?: return listOf()

        val requests = query.equal(Request_.pendingDestroy, false)
            .orderDesc(Request_.updatedAt)
            .build()
            .find()

        val requestsMap: MutableMap<Int, Request?> = requests
            .associateBy { it.id }
            .toMutableMap()

        // A request counts as updated when one of its scopes or progresses was updated later
        getOrderedClazz(Scope::class.java)
            .distinctBy { it.requestId }
            .forEach { scope ->
                if (
                    scope.requestId != null &&
                    scope.updatedAt != null &&
                    (scope.updatedAt ?: Date(0)) > (requestsMap[scope.requestId]?.updatedAt
                        ?: Date(0))
                ) {
                    // When the scope's request is not in the map, ?.copy yields null and that
                    // request id is stored with a null value; nullsLast below puts such entries at
                    // the end.
                    requestsMap[scope.requestId!!] =
                        requestsMap[scope.requestId]?.copy(updatedAt = scope.updatedAt)
                }
            }

        // Same bump as for scopes, using each request's newest progress.
        getOrderedClazz(Progress::class.java)
            .distinctBy { it.requestId }
            .forEach { progress ->
                if (
                    progress.updatedAt != null &&
                    (progress.updatedAt ?: Date(0)) > (requestsMap[progress.requestId]?.updatedAt
                        ?: Date(0))
                ) {
                    requestsMap[progress.requestId] =
                        requestsMap[progress.requestId]?.copy(updatedAt = progress.updatedAt)
                }
            }

        // Sort runs after both bumps, so a request edited long ago but with a recent scope or
        // progress moves up.
        return requestsMap.values
            .sortedWith(nullsLast(compareByDescending<Request> { it.updatedAt }))
            .take(MAX_LIMIT)
    }

    /**
     * Live rows of clazz newest first, unlimited; empty when QueryProperties lacks the updatedAt
     * or pendingDestroy mapping.
     */
    private fun <T> getOrderedClazz(clazz: Class<T>): List<T> {
        val query = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?: return listOf()
        val updatedAtProperty = QueryProperties.getUpdatedAtProperty(clazz)
            ?: return listOf()
        val pendingDestroyProperty = QueryProperties.getPendingDestroyProperty(clazz)
            ?: return listOf()

        return query
            .equal(pendingDestroyProperty, false)
            .orderDesc(updatedAtProperty)
            .build()
            .find()
    }

    /**
     * Resolves the id property for clazz through QueryProperties; a class without one gives an
     * empty list.
     */
    fun <T> getFlexible(
        clazz: Class<T>,
        ids: IntArray
    ): List<T> {
        val idProperty = QueryProperties.getIdProperty(clazz)
            ?: return listOf()
        return ObjectBox.getByPropertyIds(
            clazz,
            idProperty,
            ids
        )
    }

    fun getScopes(ids: IntArray): List<Scope> {
        return ObjectBox.getByPropertyIds(
            Scope::class.java,
            Scope_.id,
            ids
        )
    }

    /**
     * The ids are matched against progressId, so they are progress ids; histories come newest
     * updatedAt first.
     */
    fun getProgressHistories(ids: IntArray): List<ProgressHistory> {
        return ObjectBox.getByPropertyIds(
            ProgressHistory::class.java,
            ProgressHistory_.progressId,
            ids
        ) { orderDesc(ProgressHistory_.updatedAt) }
    }

    /**
     * Includes pendingDestroy rows and has no cap, unlike most list queries here.
     */
    fun getProgresses(): List<Progress> {
        return ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.orderDesc(Progress_.updatedAt)
            ?.build()
            ?.find()
            ?: listOf()
    }

    /**
     * Returns the first progress whose id equals the service's progressId, or null.
     */
    fun getProgressByService(progressService: ProgressService): Progress? {
        return ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.equal(Progress_.id, progressService.progressId.toLong())
            ?.build()
            ?.findFirst()
    }

    fun getProgresses(ids: IntArray): List<Progress> = ObjectBox.getByPropertyIds(
        Progress::class.java,
        Progress_.id,
        ids
    )

    /**
     * Progresses of the given requests, including pendingDestroy rows.
     */
    fun getProgressesByRequest(ids: IntArray): List<Progress> {
        return ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.`in`(Progress_.requestId, ids)
            ?.build()
            ?.find()
            ?: listOf()
    }

    /**
     * Ids of progresses of the given requests, used by searchProgressServicesByRequest.
     */
    private fun getProgressIdsByRequest(requestIds: IntArray): IntArray {
        return ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.`in`(Progress_.requestId, requestIds)
            ?.build()
            ?.property(Progress_.id)
            ?.findInts()
            ?: intArrayOf()
    }

    /**
     * Only services with both startDate and endDate set are considered; date keeps services whose
     * range includes it (inclusive), and responsibleId narrows to one responsible.
     */
    fun getProgressServices(
        date: Date? = null,
        responsibleId: Int? = null
    ): List<ProgressService> {
        var builder = ObjectBox.boxStore
            ?.boxFor(ProgressService::class.java)
            ?.query()
            ?.notNull(ProgressService_.startDate)
            ?.and()
            ?.notNull(ProgressService_.endDate)

        if (date != null) {
            builder = builder?.and()
                ?.lessOrEqual(ProgressService_.startDate, date)
                ?.and()
                ?.greaterOrEqual(ProgressService_.endDate, date)
        }

        if (responsibleId != null) {
            builder = builder?.and()
                ?.equal(ProgressService_.responsibleId, responsibleId.toLong())
        }

        // With a date, startDate ascending is the main order and updatedAt descending breaks ties;
        // without a date only updatedAt descending applies.
        if (date != null) {
            builder = builder?.order(ProgressService_.startDate)
        }

        val items = builder
            ?.orderDesc(ProgressService_.updatedAt)
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?: listOf()

        // The capped list goes through PictureObjectBox.loadPictures, with null mapped to an empty
        // list.
        return PictureObjectBox.loadPictures(ObjectBox.boxStore, items, ProgressService::class.java)
            ?: listOf()
    }

    /**
     * The ids are matched against progressId, returning the services of those progresses.
     */
    fun getProgressServices(ids: IntArray): List<ProgressService> {
        return ObjectBox.getByPropertyIds(
            ProgressService::class.java,
            ProgressService_.progressId,
            ids
        )
    }

    /**
     * The ids are matched against progressServiceId; histories come newest updatedAt first.
     */
    fun getProgressServiceHistories(ids: IntArray): List<ProgressServiceHistory> {
        return ObjectBox.getByPropertyIds(
            ProgressServiceHistory::class.java,
            ProgressServiceHistory_.progressServiceId,
            ids
        ) { orderDesc(ProgressServiceHistory_.updatedAt) }
    }

    /**
     * Matches EstimateService scopeId against the given ids.
     */
    fun getEstimateServicesByScopes(ids: IntArray): List<EstimateService> {
        return ObjectBox.getByPropertyIds(
            EstimateService::class.java,
            EstimateService_.scopeId,
            ids
        )
    }

    /**
     * Matches EstimateService estimateId against the given ids.
     */
    fun getEstimateServicesByEstimateIds(ids: IntArray): List<EstimateService> {
        return ObjectBox.getByPropertyIds(
            EstimateService::class.java,
            EstimateService_.estimateId,
            ids
        )
    }

    /**
     * Matches EstimateService id against the given ids.
     */
    fun getEstimateServices(ids: IntArray): List<EstimateService> {
        return ObjectBox.getByPropertyIds(
            EstimateService::class.java,
            EstimateService_.id,
            ids
        )
    }

    /**
     * Only requests that have a live estimate in the "progress" status, minus done and canceled
     * requests.
     */
    fun getRequestTitlesForScoping(state: AppState): Map<Int, RequestTitle> {
        val requestIds = getRequestIdsByEstimatesInProgress(state)
        return loadRequestTitles(requestIds, state)
    }

    /**
     * Passing null ids means every request not done or canceled.
     */
    fun getRequestTitlesForInspection(state: AppState): Map<Int, RequestTitle> {
        return loadRequestTitles(null, state)
    }

    /**
     * Title is the scope number, followed by " - " and its first value when firstValue returns
     * one; e.g. number 12 with first value "Roof" gives "12 - Roof". pendingDestroy rows are not
     * excluded.
     */
    fun getScopeTitles(
        payload: TitlePayload,
        state: AppState
    ): Map<Int, ModelTitle> = ObjectBox.boxStore
        ?.boxFor(Scope::class.java)
        ?.query()
        ?.equal(Scope_.requestId, payload.requestId.toLong())
        ?.and()
        ?.equal(Scope_.eavTemplateId, payload.templateId.toLong())
        ?.build()
        ?.find()
        .orEmpty()
        .associateBy(
            { it.id },
            {
                ModelTitle(
                    it.id,
                    "${it.number}${it.firstValue(state)?.let { " - $it" }.orEmpty()}"
                )
            }
        )

    fun getProgressTitles(
        state: AppState,
        payload: TitlePayload
    ): Map<Int, ModelTitle> {
        // Missing "canceled" status falls back to id 0 for the notEqual.
        val progressStatusId = state.progressStatuses.values
            .firstOrNull { progressStatus ->
                progressStatus.i18nId == "canceled"
            }
            ?.id
            ?: 0

        return ObjectBox.boxStore
            ?.boxFor(Progress::class.java)
            ?.query()
            ?.notEqual(Progress_.progressStatusId, progressStatusId.toLong())
            ?.and()
            ?.equal(Progress_.requestId, payload.requestId.toLong())
            ?.and()
            ?.equal(Progress_.eavTemplateId, payload.templateId.toLong())
            ?.build()
            ?.find()
            .orEmpty()
            .associateBy(
                { it.id },
                { progress ->
                    ModelTitle(progress.id, "${progress.number}${progress.firstValue(state)?.let { " - $it" }.orEmpty()}")
                }
            )
    }

    /**
     * Missing "progress" status falls back to id 0; request ids are returned distinct.
     */
    private fun getRequestIdsByEstimatesInProgress(state: AppState): IntArray {
        val estimateStatusId = state.estimateStatuses.values.firstOrNull { it.i18nId == "progress" }?.id ?: 0
        return ObjectBox.boxStore
            ?.boxFor(Estimate::class.java)
            ?.query()
            ?.equal(Estimate_.pendingDestroy, false)
            ?.and()
            ?.equal(Estimate_.estimateStatusId, estimateStatusId.toLong())
            ?.build()
            ?.property(Estimate_.requestId)?.distinct()
            ?.findInts() ?: IntArray(0)
    }

    /**
     * Leaves out requests in the "done" and "canceled" statuses; a missing status makes its
     * condition notEqual 0.
     */
    fun loadRequestTitles(
        ids: IntArray?,
        state: AppState
    ): Map<Int, RequestTitle> {
        val status = state.requestStatuses.values.firstOrNull { it.i18nId == "done" }
        val status2 = state.requestStatuses.values.firstOrNull { it.i18nId == "canceled" }
        val builder = ObjectBox.boxStore
            ?.boxFor(Request::class.java)
            ?.query()
            ?.notEqual(Request_.requestStatusId, status?.id?.toLong() ?: 0L)
            ?.and()
            ?.notEqual(Request_.requestStatusId, status2?.id?.toLong() ?: 0L)
            ?.orderDesc(Request_.updatedAt)

        // in() changes the builder in place, so the returned value can be ignored; with null ids
        // no id restriction is added.
        if (ids != null) {
            builder?.`in`(Request_.id, ids)
        }

        // Keys come in newest updatedAt order; a null cardTitle becomes an empty string.
        return builder
            ?.build()
            ?.find()
            .orEmpty()
            .associate { it.id to RequestTitle(it.id, it.cardTitle.orEmpty()) }
    }

    /**
     * Resolves the column and row names to axis ids through Matrix.getMatrixAxis, then looks up
     * the cell.
     */
    fun getMatrixCell(
        state: AppState,
        matrixId: Int,
        column: String,
        row: String
    ): MatrixCell? {
        val columnId = Matrix.getMatrixAxis(state, matrixId, column, "column")?.id
        val rowId = Matrix.getMatrixAxis(state, matrixId, row, "row")?.id

        return getMatrixCell(matrixId, columnId, rowId)
    }

    /**
     * Both columnId and rowId are required; if either is null, no query runs and the result is
     * null.
     */
    fun getMatrixCell(
        matrixId: Int,
        columnId: Int? = null,
        rowId: Int? = null
    ): MatrixCell? {
        val builder = ObjectBox.boxStore
            ?.boxFor(MatrixCell::class.java)
            ?.query()
            ?.equal(MatrixCell_.matrixId, matrixId.toLong())

        return if (columnId != null && rowId != null && builder != null) {
            builder.equal(MatrixCell_.columnId, columnId.toLong())
                .and()
                .equal(MatrixCell_.rowId, rowId.toLong())
                .build()
                .findFirst()
        } else {
            null
        }
    }

    /**
     * Given a column, returns the distinct row ids that have cells in it, sorted ascending; given
     * a row, the distinct column ids.
     */
    fun getAnotherMatrixAxisList(
        matrixId: Int,
        axisId: Int,
        axisType: AxisType
    ): List<Int> {
        val builder = ObjectBox.boxStore
            ?.boxFor(MatrixCell::class.java)
            ?.query()
            ?.equal(MatrixCell_.matrixId, matrixId.toLong())

        return when (axisType) {
            AxisType.COLUMN -> {
                builder?.equal(MatrixCell_.columnId, axisId.toLong())
                    ?.build()
                    ?.property(MatrixCell_.rowId)
                    ?.distinct()
                    ?.findInts()
                    ?.sortedBy { it }
                    ?.toList()
                    ?: listOf()
            }
            AxisType.ROW -> {
                builder?.equal(MatrixCell_.rowId, axisId.toLong())
                    ?.build()
                    ?.property(MatrixCell_.columnId)
                    ?.distinct()
                    ?.findInts()
                    ?.sortedBy { it }
                    ?.toList()
                    ?: listOf()
            }
        }
    }

    /**
     * Counts every row of clazz, pendingDestroy ones included; null when the store is missing.
     */
    fun <T> getCount(clazz: Class<T>): Long? {
        return ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?.build()
            ?.count()
    }

    /**
     * The ids are matched against ContractService id; an empty input returns early without a
     * query.
     */
    fun getFilteredContractServices(contractIds: List<Int>): List<ContractService> {
        if (contractIds.isEmpty()) return emptyList()

        return ObjectBox.boxStore
            ?.boxFor(ContractService::class.java)
            ?.query()
            ?.`in`(
                ContractService_.id,
                contractIds.toIntArray()
            )
            ?.build()
            ?.find()
            ?: emptyList()
    }

    /**
     * Reads distinct flexibleColumns strings of the discipline's services whose flexibleColumns
     * text contains columnTarget, optionally limited to services in a package, then narrowed by
     * each selected column.
     */
    fun getContractServicesColumnValues(
        disciplineId: Int,
        columnTarget: String,
        columnsSelected: Map<String, Any>?,
        isPackage: Boolean = false
    ): Array<String> {
        return ObjectBox.boxStore
            ?.boxFor(ContractService::class.java)
            ?.query()
            ?.equal(ContractService_.disciplineId, disciplineId.toLong())
            ?.contains(ContractService_.flexibleColumns, columnTarget)
            ?.let {
                if (isPackage) {
                    // Runs a separate pair of queries to get service ids linked to the
                    // discipline's packages.
                    val contractIdsHasPackage = getContractServiceIdsHasPackage(disciplineId)
                    it.`in`(ContractService_.id, contractIdsHasPackage)
                } else {
                    it
                }
            }
            ?.let {
                // Each selected entry is applied through containsOr with its key and the value's
                // toString, folded in map order; a null map adds nothing.
                columnsSelected.orEmpty().entries.fold(it) { currentQuery, entry ->
                    currentQuery.containsOr(
                        ContractService_.flexibleColumns,
                        entry.key,
                        entry.value.toString()
                    )
                }
            }
            ?.build()
            ?.property(ContractService_.flexibleColumns)
            ?.distinct()
            ?.findStrings()
            ?: emptyArray()
    }

    /**
     * Two steps: package ids for the discipline, then the distinct contract service ids linked to
     * those packages through ServicePackageContractService.
     */
    fun getContractServiceIdsHasPackage(disciplineId: Int): IntArray {
        val boxStore = ObjectBox.boxStore ?: return intArrayOf()

        val packageIds: IntArray = boxStore.boxFor(ServicePackage::class.java).query()
            .equal(ServicePackage_.disciplineId, disciplineId.toLong())
            .build()
            .property(ServicePackage_.id)
            .findInts() ?: intArrayOf()

        return boxStore.boxFor(ServicePackageContractService::class.java).query()
            .`in`(ServicePackageContractService_.servicePackageId, packageIds)
            .build()
            .property(ServicePackageContractService_.contractServiceId)
            .distinct()
            .findInts() ?: intArrayOf()
    }

    /**
     * Goes through the link table to the distinct package ids for the services, then loads those
     * packages, capped at MAX_LIMIT by getFilteredServicePackages.
     */
    fun getServicePackagesByContractServices(
        contractIds: List<Int>
    ): List<ServicePackage> {
        if (contractIds.isEmpty()) return emptyList()
        return ObjectBox.boxStore
            ?.boxFor(ServicePackageContractService::class.java)
            ?.query()
            ?.let { query ->
                val necessaryPackageIds = query
                    .`in`(
                        ServicePackageContractService_.contractServiceId,
                        contractIds.toIntArray()
                    )
                    .build()
                    .property(ServicePackageContractService_.servicePackageId)
                    .distinct()
                    .findInts()
                // A null id array becomes empty, which makes getFilteredServicePackages return an
                // empty list.
                getFilteredServicePackages(necessaryPackageIds ?: intArrayOf())
            }
            ?: emptyList()
    }

    /**
     * Empty input returns early; otherwise up to MAX_LIMIT packages with those ids.
     */
    fun getFilteredServicePackages(
        packageIds: IntArray
    ): List<ServicePackage> {
        if (packageIds.isEmpty()) return emptyList()

        return ObjectBox.boxStore
            ?.boxFor(ServicePackage::class.java)
            ?.query()
            ?.let { query ->
                query
                    .`in`(
                        ServicePackage_.id,
                        packageIds
                    )
                    .build()
                    .find(0, MAX_LIMIT.toLong())
            }
            ?: emptyList()
    }

    /**
     * Newest MAX_LIMIT live datasheets of the template, passed through
     * PictureObjectBox.loadPictures and keyed by id.
     */
    fun getDatasheetsByTemplate(
        templateId: Int
    ): Map<Int, Datasheet> {
        val query = ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.orderDesc(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.and()
            ?.equal(Datasheet_.eavTemplateId, templateId.toLong())
            ?.build()

        val items = query?.find(0, MAX_LIMIT.toLong()) ?: listOf()

        return PictureObjectBox.loadPictures(ObjectBox.boxStore, items, Datasheet::class.java)
            ?.associateBy { it.id }
            ?: mapOf()
    }

    /**
     * Groups all live datasheets of the template by their value in the first preview-on-mobile
     * column (lowest position); without such a column the result is empty.
     */
    fun getDatasheetGroups(templateId: Int, state: AppState): Map<String, DatasheetGroupPayload> {
        val items = ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.orderDesc(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.and()
            ?.equal(Datasheet_.eavTemplateId, templateId.toLong())
            ?.build()
            ?.find()
            ?: return mapOf()
        val column = state.eavColumns
            .filter { it.value.eavTemplateId == templateId && it.value.previewOnMobile == true }
            .values
            .minByOrNull { it.position }
            ?: return mapOf()

        // Datasheets with no value, or a column without a description, fall into the "" group;
        // because items are newest first, each group keeps its newest MAX_LIMIT ids.
        return items
            .groupBy { it.getContent(column.description ?: "") ?: "" }
            .mapValues { entry ->
                DatasheetGroupPayload(
                    entry.key,
                    entry.value
                        .take(MAX_LIMIT)
                        .associate { it.id to null },
                    entry.value.size
                )
            }
    }

    fun getDatasheetGroupContent(
        datasheetGroup: DatasheetGroupPayload
    ): DatasheetGroupPayload {
        // Copying into a LinkedHashMap keeps the id order and leaves the input group's map
        // unchanged.
        val datasheetsMap = LinkedHashMap(datasheetGroup.datasheets)

        val datasheets = ObjectBox.boxStore
            ?.boxFor(Datasheet::class.java)
            ?.query()
            ?.orderDesc(Datasheet_.updatedAt)
            ?.equal(Datasheet_.pendingDestroy, false)
            ?.and()
            ?.`in`(Datasheet_.id, datasheetsMap.keys.toIntArray())
            ?.build()
            ?.find(0, MAX_LIMIT.toLong())
            ?: listOf()

        // Ids not found, such as rows now pendingDestroy, keep their null value.
        datasheets.forEach { datasheet ->
            datasheetsMap[datasheet.id] = datasheet
        }

        return datasheetGroup.copy(datasheets = datasheetsMap)
    }

    private fun log(message: String) {
        // All messages go to debug under the tag "Queries" with an "<ObjectBox>" prefix.
        Log.d(Queries::class.java.simpleName, "<ObjectBox> $message")
    }
}
