/*
 * Resolves which ObjectBox generated Property a query should filter or sort on, given an entity
 * class or a status or schedule keyword. Each class-based lookup is a `when` over exact `Class`
 * equality, so a subclass or any unlisted entity falls through to null, and callers must handle
 * that. getStatusProperty first picks a lookup by keyword and then hands the class to it, so a
 * result needs both the keyword and the class to be supported. The Request schedule lookups never
 * return null and default to the general request fields.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateService_
import com.pelnolio.pms.sync.models.Estimate_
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
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_

import io.objectbox.Property

/**
 * Lookup helpers that map an entity class to the matching ObjectBox
 * `Property` instance, for building type-safe queries.
 *
 * Returns `null` when the class isn't supported.
 */
@Suppress("CyclomaticComplexMethod")
object QueryProperties {

    /**
     * Supports Scope, Inspect, Progress and Estimate. The cast only retypes the generated property
     * to T, and that matches because the branch has already matched clazz.
     */
    fun <T> getUpdatedAtProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.updatedAt as Property<T>
        Inspect::class.java -> Inspect_.updatedAt as Property<T>
        Progress::class.java -> Progress_.updatedAt as Property<T>
        Estimate::class.java -> Estimate_.updatedAt as Property<T>
        else -> null
    }

    /**
     * Covers the same four entities as getUpdatedAtProperty but returns the updatedAtValue field;
     * callers choose between the two fields themselves.
     */
    fun <T> getUpdatedAtValueProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.updatedAtValue as Property<T>
        Inspect::class.java -> Inspect_.updatedAtValue as Property<T>
        Progress::class.java -> Progress_.updatedAtValue as Property<T>
        Estimate::class.java -> Estimate_.updatedAtValue as Property<T>
        else -> null
    }

    /**
     * Covers only the four entities of the updatedAt lookups, so EstimateService and the history
     * classes yield null here.
     */
    fun <T> getPendingDestroyProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.pendingDestroy as Property<T>
        Inspect::class.java -> Inspect_.pendingDestroy as Property<T>
        Progress::class.java -> Progress_.pendingDestroy as Property<T>
        Estimate::class.java -> Estimate_.pendingDestroy as Property<T>
        else -> null
    }

    /**
     * Covers the same four entities. For example, Inspect::class.java returns Inspect_.requestId,
     * while Datasheet returns null.
     */
    fun <T> getRequestProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.requestId as Property<T>
        Inspect::class.java -> Inspect_.requestId as Property<T>
        Progress::class.java -> Progress_.requestId as Property<T>
        Estimate::class.java -> Estimate_.requestId as Property<T>
        else -> null
    }

    /**
     * The keyword chooses the getter, then the class chooses the property. For example, "discard"
     * with Datasheet gives null because getDiscardProperty lists no Datasheet, while "dirty" with
     * Datasheet gives Datasheet_.dirty. Keywords match exactly and case-sensitively, so "Dirty"
     * returns null.
     */
    fun <T> getStatusProperty(clazz: Class<T>, statusType: String): Property<T>? = when (statusType) {
        "sync_error" -> getSyncErrorProperty(clazz)
        "discard" -> getDiscardProperty(clazz)
        "dirty" -> getDirtyProperty(clazz)
        else -> null
    }

    /**
     * Covers seven entities. Unlike the updatedAt lookups, this set includes the service and
     * history classes and Datasheet, but not Inspect or Estimate.
     */
    fun <T> getSyncErrorProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.syncError as Property<T>
        EstimateService::class.java -> EstimateService_.syncError as Property<T>
        Progress::class.java -> Progress_.syncError as Property<T>
        ProgressService::class.java -> ProgressService_.syncError as Property<T>
        ProgressServiceHistory::class.java -> ProgressServiceHistory_.syncError as Property<T>
        ProgressHistory::class.java -> ProgressHistory_.syncError as Property<T>
        Datasheet::class.java -> Datasheet_.syncError as Property<T>
        else -> null
    }

    /**
     * Covers six entities: the syncError set without Datasheet.
     */
    fun <T> getDiscardProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.discard as Property<T>
        EstimateService::class.java -> EstimateService_.discard as Property<T>
        Progress::class.java -> Progress_.discard as Property<T>
        ProgressService::class.java -> ProgressService_.discard as Property<T>
        ProgressServiceHistory::class.java -> ProgressServiceHistory_.discard as Property<T>
        ProgressHistory::class.java -> ProgressHistory_.discard as Property<T>
        else -> null
    }

    /**
     * Covers the same seven entities as getSyncErrorProperty.
     */
    fun <T> getDirtyProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.dirty as Property<T>
        EstimateService::class.java -> EstimateService_.dirty as Property<T>
        Progress::class.java -> Progress_.dirty as Property<T>
        ProgressService::class.java -> ProgressService_.dirty as Property<T>
        ProgressServiceHistory::class.java -> ProgressServiceHistory_.dirty as Property<T>
        ProgressHistory::class.java -> ProgressHistory_.dirty as Property<T>
        Datasheet::class.java -> Datasheet_.dirty as Property<T>
        else -> null
    }

    /**
     * Covers only Scope, Progress and ProgressService; any other class, including Estimate, gives
     * null.
     */
    fun <T> getIdProperty(clazz: Class<T>): Property<T>? = when (clazz) {
        Scope::class.java -> Scope_.id as Property<T>
        Progress::class.java -> Progress_.id as Property<T>
        ProgressService::class.java -> ProgressService_.id as Property<T>
        else -> null
    }

    /** Schedule-type lookups on [Request]; unknown types fall back to the request properties. */
    fun startDateProperty(scheduleType: String): Property<Request> = when (scheduleType) {
        "scoping" -> Request_.scopingStartDate
        "progress" -> Request_.performanceStartDate
        else -> Request_.requestStartDate
    }

    /**
     * Mirrors startDateProperty: "scoping" and "progress" select their own end date, and any other
     * string, even an empty or misspelled one, selects requestEndDate.
     */
    fun endDateProperty(scheduleType: String): Property<Request> = when (scheduleType) {
        "scoping" -> Request_.scopingEndDate
        "progress" -> Request_.performanceEndDate
        else -> Request_.requestEndDate
    }

    /**
     * Follows the same keyword rule; "progress" maps to the performance responsible id.
     */
    fun responsibleProperty(scheduleType: String): Property<Request> = when (scheduleType) {
        "scoping" -> Request_.scopingResponsibleId
        "progress" -> Request_.performanceResponsibleId
        else -> Request_.requestResponsibleId
    }
}
