/*
 * Runs a search for one entity class against the ObjectBox store and turns the hits into a
 * ChangeStatePayload. search() picks a path in a fixed order: queries by params, datasheets by EAV
 * template, progress services by request, a request-level search when no request id is given, or
 * per-class queries inside one request. Most paths end in searchContent, which gathers the
 * distinct request ids of the hits, loads those requests and passes both maps to
 * FetchQueries.fetchContent. Queries built here return an empty list when the box store is null.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.EavTemplate_
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressService_
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_
import com.pelnolio.pms.sync.models.base.Searchable
import com.pelnolio.pms.sync.models.batch.Search
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.utils.MapUtils
import io.objectbox.Property

/**
 * clazz picks the branch taken in search, and size caps the results of the queries built in this
 * class.
 */
class SearchObjectBox<T>(private val clazz: Class<T>, private val search: Search, private val size: Int) {

    /**
     * The checks run top to bottom, so any search with params goes to searchByParams whatever the
     * class, and a Datasheet search ignores requestId.
     */
    fun search(state: AppState): ChangeStatePayload {
        return when {
            search.params != null -> searchByParams(state)
            clazz == Datasheet::class.java -> searchDatasheetsByEavTemplates()
            clazz == ProgressService::class.java -> searchContent(clazz, Queries.searchProgressServicesByRequest(search, state))
            else -> when {
                search.requestId == null -> {
                    // With no request id the requests themselves are searched, and searchMode 1
                    // marks the payload as a request result.
                    val requests = Queries.searchRequests(clazz, search)
                    FetchQueries.fetchContent(clazz, requests, isRequestResult = search.searchMode == 1)
                }
                else -> searchContent(clazz, when (clazz) {
                    // The casts hold because each branch matches the class that was tested; a
                    // class not listed gives an empty list, which searchContent turns into a
                    // payload with empty maps.
                    Scope::class.java -> searchScopesByEavTemplates(search.requestId!!) as List<T>
                    Progress::class.java -> searchProgressesByEavTemplates(search.requestId!!) as List<T>
                    Inspect::class.java -> searchByRequests(clazz) as List<T>
                    ProgressService::class.java -> searchProgressServices() as List<T>
                    else -> listOf()
                })
            }
        }
    }

    /**
     * With a request id only Scope and Progress can produce hits; with none, Inspect,
     * ProgressService and Datasheet are queried directly and any other class falls back to a
     * request search.
     */
    private fun searchByParams(state: AppState) = when {
        search.requestId != null -> {
            searchContent(clazz, when (clazz) {
                Scope::class.java -> Queries.searchScopesByParams(state, search) as List<T>
                Progress::class.java -> Queries.searchProgressesByParams(state, search) as List<T>
                else -> listOf()
            })
        }
        else -> when (clazz) {
            Inspect::class.java -> searchContent(clazz, Queries.searchInspectsByParams(state, search))
            ProgressService::class.java -> searchContent(clazz, Queries.searchProgressServicesByParams(state, search))
            Datasheet::class.java -> searchContent(clazz, Queries.searchDatasheetsByParams(state, search))
            else -> {
                val requests = Queries.searchRequestsByParams(clazz, state, search)
                // The matched requests are also copied into searchResult, so the caller sees them
                // as the results.
                FetchQueries.fetchContent(clazz, requests).copy(searchResult = requests)
            }
        }
    }

    private fun searchScopesByEavTemplates(requestId: Int): List<Scope> = searchByEavTemplates(Scope::class.java, Scope_.eavTemplateId, Scope_.requestId, "scoping", requestId)

    private fun searchProgressesByEavTemplates(requestId: Int): List<Progress> = searchByEavTemplates(Progress::class.java, Progress_.eavTemplateId, Progress_.requestId, "progress", requestId)

    /**
     * Without an eavTemplateId this returns an empty payload and runs no query.
     */
    private fun searchDatasheetsByEavTemplates(): ChangeStatePayload {
        if (search.eavTemplateId != null) {
            val eavTemplateId = search.eavTemplateId!!.toInt()
            val result = ObjectBox.boxStore?.boxFor(Datasheet::class.java)?.let {
                it.query()?.apply {
                    // A datasheet must contain the query in idAsString and use the template; only
                    // the first size rows are read.
                    contains(Datasheet_.idAsString, search.query)?.and()?.equal(Datasheet_.eavTemplateId, eavTemplateId.toLong())
                }?.build()?.find(0, size.toLong())
            } ?: emptyList()
            log("Search ${clazz.simpleName}, query: [${search.query}], eav template id: ${search.eavTemplateId}, size: ${result.size}")
            // Unlike searchContent, no requests are loaded for the datasheets found.
            return ChangeStatePayload(searchResult = MapUtils.toMap(result))
        }
        return ChangeStatePayload()
    }

    private fun searchByRequests(clazz: Class<T>): List<T> {
        // Requests are matched on cardTitle, and the result is capped by Queries.MAX_LIMIT rather
        // than size.
        val requestIds = Queries.searchRequestIds { queryBuilder ->
            queryBuilder.and().contains(Request_.cardTitle, search.query)
        }
        return Queries.getByRequestIds(clazz, requestIds, Queries.MAX_LIMIT).also {
            log("Search ${clazz.simpleName}, query: [${search.query}], size: ${it.size}")
        }
    }

    private fun searchProgressServices(): List<ProgressService> {
        return ObjectBox.boxStore?.boxFor(ProgressService::class.java)?.query()?.apply {
            // The newest services by updatedAt come first, limited to size.
            contains(ProgressService_.description, search.query)?.orderDesc(ProgressService_.updatedAt)
        }?.build()?.find(0, size.toLong()) ?: emptyList()
    }

    private fun <T> searchByEavTemplates(
        clazz: Class<T>,
        eavProperty: Property<T>,
        requestIdProperty: Property<T>,
        eavType: String,
        requestId: Int
    ): List<T> {
        // A null id list, as when the store is missing, becomes an empty array.
        val eavTemplateIds = searchEavTemplateIds(eavType) ?: intArrayOf()
        return (ObjectBox.boxStore?.boxFor(clazz)?.let {
            it.query()?.apply {
                // A row must use one of the matched templates and belong to the given request.
                `in`(eavProperty, eavTemplateIds)?.and()?.equal(requestIdProperty, requestId.toLong())
            }?.build()?.find(0, size.toLong())
        } ?: emptyList<T>()).also {
            log("Search ${clazz.simpleName}, query: [${search.query}], request id: $requestId, size: ${it.size}")
        }
    }

    /**
     * builds the payload for the search results together with the requests they belong to
     */
    private fun <T> searchContent(clazz: Class<T>, searchResult: List<T>): ChangeStatePayload {
        return when {
            searchResult.isNotEmpty() -> {
                // Hits without a request id map to 0; for example, hits with request ids 5, 5 and
                // null give the array [5, 0].
                val requestIds = searchResult.map {
                    when (it) {
                        is Searchable -> it.requestId ?: 0
                        is ProgressService -> Queries.getProgressByService(it)?.requestId ?: 0
                        else -> 0
                    }
                }.distinct().toIntArray()
                val requests = Queries.getRequests(requestIds)
                FetchQueries.fetchContent(clazz, MapUtils.toMap(requests), MapUtils.toMap(searchResult))
            }
            else -> ChangeStatePayload(mapOf(), mapOf())
        }
    }

    /**
     * return the IDs of all EAV templates of the given type whose title matches the query
     */
    private fun searchEavTemplateIds(templateType: String): IntArray? {
        return ObjectBox.boxStore?.boxFor(EavTemplate::class.java)?.query()?.apply {
            // A template must have exactly this type and a title containing the query.
            equal(EavTemplate_.templateType, templateType)?.contains(EavTemplate_.title, search.query)
        }?.build()?.property(EavTemplate_.id)?.findInts()
    }

    private fun log(message: String) {
        // The tag is this class's simple name, and each message is prefixed with the runtime class
        // name.
        Log.d(SearchObjectBox::class.java.simpleName, "<${this::class.java.simpleName}> $message")
    }
}
