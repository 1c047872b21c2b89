/*
 * Extension functions over AppState cover a last-sync lookup, JSON serialization, and an encrypted
 * dump to a timestamped file written on a background thread. The remaining functions dispatch on
 * the concrete FlexibleEditable subtype. They either compare the stored entry with the same id in
 * another state, or hand the item to the matching populator. getFlexibleEditable first looks the
 * item up by id in this state, while populate uses the passed object as it is.
 */
package br.com.pelnolio.pms.models.extensions

import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.utils.SecurityUtils
import br.com.pelnolio.pms.utils.StorageUtils

import com.fasterxml.jackson.core.JsonProcessingException
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.io.File
import java.util.Calendar
import java.util.Date

import kotlin.concurrent.thread

/**
 * Names with no recorded sync get DateHelper.epoch rather than null.
 */
fun AppState.getLastSync(name: String): Date {
    return lastSyncDates[name] ?: DateHelper.epoch
}

@Throws(JsonProcessingException::class)
fun AppState.toJson() = JsonSerializer.fromState(this)

/**
 * The whole body runs on a new thread, and the callback is invoked on that thread rather than the
 * caller's. The name uses Calendar.MONTH, which is zero-based, and no part is zero-padded, so a
 * time of 14:05:09 ends the name with _14_5_9.
 */
fun AppState.toFile(dir: File? = StorageUtils.externalDir, callback: (File?) -> Unit) { thread {
    var file: File? = null
    Calendar.getInstance().apply {
        time = Date()
    }.run {
        get(Calendar.YEAR).toString() +
                '_' + get(Calendar.MONTH).toString() +
                '_' + get(Calendar.DAY_OF_MONTH).toString() +
                '_' + get(Calendar.HOUR_OF_DAY).toString() +
                '_' + get(Calendar.MINUTE).toString() +
                '_' + get(Calendar.SECOND).toString()
    }.let {
        file = StorageUtils.getFile(dir, "app_state_${it}.dpms")
    }
    file?.let {
        // If serialization, encryption or the write throws, the partial file is deleted and the
        // callback receives null.
        try {
            it.outputStream().use { outputStream ->
                outputStream.write(SecurityUtils.encrypt(toJson()))
            }
        } catch (e: Exception) {
            it.delete()
            file = null
        }
    }
    callback.invoke(file)
} }

/**
 * A Scope counts as equal when only its flexibleColumns match, while the other listed types
 * compare their whole stored entries. An id absent from both states compares null to null and
 * yields true, and any other subtype yields false.
 */
fun AppState.equals(flexibleEditable: FlexibleEditable, anotherState: AppState): Boolean {
    return when (flexibleEditable) {
        is Scope -> scopes[flexibleEditable.id]?.flexibleColumns == anotherState.scopes[flexibleEditable.id]?.flexibleColumns
        is EstimateService -> estimateServices[flexibleEditable.id] == anotherState.estimateServices[flexibleEditable.id]
        is Inspect -> inspects[flexibleEditable.id] == anotherState.inspects[flexibleEditable.id]
        else -> false
    }
}

/**
 * Returns null when this state holds no entry with the item's id, and returns the argument
 * unchanged for subtypes not listed.
 */
fun AppState.getFlexibleEditable(flexible: FlexibleEditable): FlexibleEditable? {
    return when (flexible) {
        is Scope -> scopes[flexible.id]?.let { ScopePopulator.populate(this, it) }
        is EstimateService -> estimateServices[flexible.id]?.let { EstimateServicePopulator.populate(this, it) }
        is Inspect -> inspects[flexible.id]?.let { InspectPopulator.populate(this, it) }
        is Progress -> progresses[flexible.id]?.let { ProgressPopulator.populate(this, it) }
        is ProgressService -> progressServices[flexible.id]?.let { ProgressServicePopulator.populate(this, it) }
        is Datasheet -> datasheets[flexible.id]?.let { DatasheetPopulator.populate(this, it) }
        else -> flexible
    }
}

fun AppState.populate(flexible: FlexibleEditable): FlexibleEditable? {
    return when (flexible) {
        is Scope -> ScopePopulator.populate(this, flexible)
        is EstimateService -> EstimateServicePopulator.populate(this, flexible)
        is Progress -> ProgressPopulator.populate(this, flexible)
        is ProgressService -> ProgressServicePopulator.populate(this, flexible)
        is Inspect -> InspectPopulator.populate(this, flexible)
        is Datasheet -> DatasheetPopulator.populate(this, flexible)
        else -> flexible
    }
}
