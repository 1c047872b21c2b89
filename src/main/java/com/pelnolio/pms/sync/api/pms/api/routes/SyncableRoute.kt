package com.pelnolio.pms.sync.api.pms.api.routes

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.Subproject

import java.text.ParseException
import java.util.Date

/**
 * Holds the sync cursor `lastSyncDate` and adds subproject scoping to every query.
 */
abstract class SyncableRoute protected constructor(credentials: String, private val subProject: Subproject?) :
  BaseRoute(credentials) {
  /**
   * Date of the most recent item synced
   */
  var lastSyncDate: Date? = null

  /**
   * Build params to the sync route
   *
   * @param queryParams query (filter) params
   * @param failed callback to be invoked on error
   */
  protected fun buildParams(
    queryParams: MutableMap<String, String>,
    failed: (HttpNotification) -> Unit
  ): MutableMap<String, String> {
    // A caller-supplied page size is kept.
    if (!queryParams.containsKey("page_size"))
      buildPaginatedParams(queryParams)

    // An explicit `updated_at` filter is kept. On a parse error `failed` is called, but the map is
    // still returned without a range, so the fetch proceeds.
    if (!queryParams.containsKey("query[where][updated_at]"))
      try {
        buildRecentDateParams(queryParams)
      } catch (ex: ParseException) {
        failed(HttpNotification(ex.message ?: "", -1))
      }

    return queryParams
  }

  /**
   * Build filter params
   */
  protected fun buildFilterParams(queryParams: MutableMap<String, String>): MutableMap<String, String> {
    // Without a subproject, queries are not scoped.
    subProject?.let {
      queryParams["project_id"] = "" + subProject.projectId
      queryParams["subproject_id"] = "" + subProject.id
      queryParams["query[latest]"] = "default"
    }

    return queryParams
  }

  /**
   * Build default params
   */
  protected fun defaultParams(): MutableMap<String, String> {
    // A fresh map on each call lets callers add keys without sharing state.
    return buildFilterParams(HashMap())
  }

  /**
   * Build query params to retrieve items updated from a certain date
   *
   * @param queryParams query (filter) params
   */
  @Throws(ParseException::class)
  private fun buildRecentDateParams(queryParams: MutableMap<String, String>) {
    // With no `lastSyncDate`, no date filter is added, so every item is fetched. Otherwise the
    // range runs from the last sync, converted from local time to UTC, up to now in UTC, written
    // as "from..to".
    lastSyncDate?.let {
      val lastDate =
        DateHelper.convertDateToUTC(it, DateHelper.localTimeZone)
      val range = DateHelper.formatDate(lastDate, DateHelper.UTC) +
        ".." + DateHelper.formatDate(DateHelper.actualDateUTC, DateHelper.UTC)
      queryParams["query[where][updated_at]"] = range
    }
  }
}
