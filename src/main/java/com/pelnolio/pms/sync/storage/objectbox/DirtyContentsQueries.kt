/*
 * Collects the entities of the listed model classes that have any pending change flag set.
 * getDirtyList picks a helper for each model by exact class match, and each helper names that
 * model's boolean flags. getDirties turns those flags into one ObjectBox query that ORs them,
 * reads the matching ids and loads the entities through ObjectBox.getByIds. A class without a
 * branch, or a store that is not open, gives an empty list.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log

import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateService_
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressHistory_
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory_
import com.pelnolio.pms.sync.models.ProgressService_
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_

import io.objectbox.Property

object DirtyContentsQueries {

    /**
     * The match is on the exact class, so a subclass of a listed model falls to the empty branch.
     * The casts are unchecked and depend on each branch pairing a class with its own helper.
     */
    fun <T> getDirtyList(clazz: Class<T>): List<T> {
        val dirties = when {
            clazz == EstimateService::class.java -> {
                getDirtyEstimateServices() as List<T>
            }
            clazz == Inspect::class.java -> {
                getDirtyInspects() as List<T>
            }
            clazz == Scope::class.java -> {
                getDirtyScopes() as List<T>
            }
            clazz == Progress::class.java -> {
                getDirtyProgresses() as List<T>
            }
            clazz == ProgressHistory::class.java -> {
                getDirtyProgressHistories() as List<T>
            }
            clazz == ProgressService::class.java -> {
                getDirtyProgressServices() as List<T>
            }
            clazz == ProgressServiceHistory::class.java -> {
                getDirtyProgressServiceHistories() as List<T>
            }
            else -> listOf<T>()
        }

        // Logs at debug level, for example "Load dirties Scope, found 3", and also logs zero
        // results for unsupported classes.
        Log.d("DirtyContentsQueries", "Load dirties ${clazz.simpleName}, found ${dirties.size}")

        return dirties
    }

    private fun getDirtyEstimateServices(): List<EstimateService> {
        return getDirties(
            EstimateService::class.java,
            listOf(
                EstimateService_.dirty,
                EstimateService_.discard,
                EstimateService_.pendingDestroy,
                EstimateService_.copied,
            )
        )
    }

    /**
     * Inspect is the only model that also checks approve and reject flags, and the only one whose
     * result is ordered, by updatedAt ascending.
     */
    private fun getDirtyInspects(): List<Inspect> {
        return getDirties(
            Inspect::class.java,
            listOf(
                Inspect_.dirty,
                Inspect_.discard,
                Inspect_.pendingDestroy,
                Inspect_.pendingApprove,
                Inspect_.pendingReject,
                Inspect_.copied,
            ),
            Inspect_.updatedAt,
        )
    }

    private fun getDirtyScopes(): List<Scope> {
        return getDirties(
            Scope::class.java,
            listOf(
                Scope_.dirty,
                Scope_.discard,
                Scope_.pendingDestroy,
                Scope_.copied,
            )
        )
    }

    private fun getDirtyProgressHistories(): List<ProgressHistory> {
        return getDirties(
            ProgressHistory::class.java,
            listOf(
                ProgressHistory_.dirty,
                ProgressHistory_.discard,
                ProgressHistory_.pendingDestroy,
                ProgressHistory_.copied,
            )
        )
    }

    /**
     * Progress adds pendingCancel to the common dirty, discard, pendingDestroy and copied flags.
     */
    private fun getDirtyProgresses(): List<Progress> {
        return getDirties(
            Progress::class.java,
            listOf(
                Progress_.dirty,
                Progress_.discard,
                Progress_.pendingDestroy,
                Progress_.pendingCancel,
                Progress_.copied,
            )
        )
    }

    private fun getDirtyProgressServiceHistories(): List<ProgressServiceHistory> {
        return getDirties(
            ProgressServiceHistory::class.java,
            listOf(
                ProgressServiceHistory_.dirty,
                ProgressServiceHistory_.discard,
                ProgressServiceHistory_.pendingDestroy,
                ProgressServiceHistory_.copied,
            )
        )
    }

    private fun getDirtyProgressServices(): List<ProgressService> {
        return getDirties(
            ProgressService::class.java,
            listOf(
                ProgressService_.dirty,
                ProgressService_.discard,
                ProgressService_.pendingDestroy,
                ProgressService_.copied,
            )
        )
    }

    /**
     * properties must be boolean flags of clazz, and an entity matches when at least one of them
     * is true. sort, when given, orders the result ascending.
     */
    private fun <T> getDirties(
        clazz: Class<T>,
        properties: List<Property<T>>,
        sort: Property<T>? = null
    ): List<T> {
        val query = ObjectBox.boxStore
            ?.boxFor(clazz)
            ?.query()
            ?: return listOf()
        // The first condition is added plainly and each later one is joined with or(), so [dirty,
        // discard, copied] becomes dirty == true OR discard == true OR copied == true.
        properties.forEachIndexed { index, property ->
            if (index == 0) {
                query.equal(property, true)
            } else {
                query.or().equal(property, true)
            }
        }

        if (sort != null) {
            query.order(sort)
        }

        // Only ids are fetched here, and a null result counts as no matches. The entities are then
        // loaded by id in one call.
        val ids = query.build().findIds()?.toList() ?: listOf()

        return ObjectBox.getByIds(clazz, ids)
    }
}
