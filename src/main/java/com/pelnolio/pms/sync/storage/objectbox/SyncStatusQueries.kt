/*
 * Collects the ids of ObjectBox records flagged with a given status across the history, progress,
 * estimate, scope and datasheet boxes, and groups them into named id sets. getStatusMap queries
 * the history and leaf boxes first. It then uses their foreign ids to load parent records that are
 * either flagged themselves or referenced by a flagged child, so a parent can appear even when its
 * own flag is unset. Each query falls back to an empty list when no status property is found for
 * the class or the box store is null.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.Scope

import io.objectbox.Box
import io.objectbox.Property
import io.objectbox.query.QueryBuilder

object SyncStatusQueries {
    fun getStatusMap(statusType: String): Map<String, HashSet<Int>> {
        val progressHistories = getRecordsByStatus(ProgressHistory::class.java, statusType)
        val progressServiceHistories =
            getRecordsByStatus(ProgressServiceHistory::class.java, statusType)
        // Matches services that are flagged or whose id appears in a flagged service history; for
        // example, histories pointing at 5 and 7 bring in services 5 and 7 whatever their own
        // flag.
        val progressServices = getRecordsByStatusWithIn(ProgressService::class.java,
            statusType,
            progressServiceHistories.map { it.progressServiceId }.toIntArray())
        // Progress ids from both the histories and the services found above are merged and
        // deduplicated before the lookup.
        val progresses = getRecordsByStatusWithIn(Progress::class.java,
            statusType,
            (progressHistories.map { it.progressId } + progressServices.map { it.progressId }).distinct()
                .toIntArray())

        val estimateServices =
            getRecordsByStatus(EstimateService::class.java, statusType)
        val scopes = getRecordsByStatusWithIn(Scope::class.java,
            statusType,
            estimateServices.map { it.scopeId }.toIntArray())

        val requestProgressIds = progresses.map { it.requestId!!.toInt() }.toMutableList()
        val requestScopeIds = scopes.map {
            // A scope without a request id contributes 0, so 0 can appear in the request_scope
            // set.
            it.requestId ?: 0
        }

        // Datasheets contribute their template ids, not their own ids, and a null template id
        // becomes 0.
        val datasheets = getRecordsByStatus(Datasheet::class.java, statusType)
            .map { it.eavTemplateId ?: 0 }.distinct()

        return mapOf(
            "request_scope" to requestScopeIds.distinct().toHashSet(),
            "request_progress" to requestProgressIds.distinct().toHashSet(),
            "scopes" to scopes.map { it.id }.distinct().toHashSet(),
            "estimate_services" to estimateServices.map { it.id }.distinct().toHashSet(),
            "progresses" to progresses.map { it.id }.distinct().toHashSet(),
            "progress_services" to progressServices.map { it.id }.distinct().toHashSet(),
            "datasheets" to datasheets.toHashSet()
        )
    }

    fun <T> getRecordsByStatus(clazz: Class<T>, statusType: String): List<T> {
        // An empty list here means no status property is mapped for this class and status type.
        val property = QueryProperties.getStatusProperty(clazz, statusType) ?: return emptyList()
        return getQueryBuildByStatus(clazz, property)?.build()?.find() ?: emptyList()
    }

    fun <T> getRecordsByStatusWithIn(
        clazz: Class<T>,
        statusType: String,
        ids: IntArray
    ): List<T> {
        val statusProperty =
            QueryProperties.getStatusProperty(clazz, statusType) ?: return emptyList()
        val idProperty = QueryProperties.getIdProperty(clazz) ?: return emptyList()
        // or() joins the flag condition with the id list, so a record qualifies by either its flag
        // or its id.
        return getQueryBuildByStatus(clazz, statusProperty)?.or()?.`in`(idProperty, ids)?.build()
            ?.find() ?: emptyList()
    }

    private fun <T> getQueryBuildByStatus(
        clazz: Class<T>,
        status: Property<T>
    ): QueryBuilder<T>? {
        val box: Box<T>? = ObjectBox.boxStore?.boxFor(clazz)
        // The status property is treated as a boolean flag and matched against true.
        return box?.query()?.equal(status, true)
    }
    
}
