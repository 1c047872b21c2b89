/*
 * Builds the PollRoute descriptors that a sync poll sends, one for each route name, each with a
 * where map and an order map. Callers set the active flag and add names, then call build. build
 * turns each stored name into a PollRoute whose updated_at range starts at that route's last sync
 * date, read from AppState. A few names get an extra filter or a sort order on top of that.
 */
package br.com.pelnolio.pms.middlewares.rest.polls

import br.com.pelnolio.pms.models.extensions.getLastSync
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.PollRoute
import com.pelnolio.pms.sync.models.PollRouteQuery
import khronos.plus
import khronos.year
import java.util.Date

class PollRoutesBuilder(val state: AppState) {
    companion object {
        const val UPDATED_AT = "updated_at"
        const val INTER_ID = "i18n_id"
        const val REQUEST_STATUSES = "request_statuses"

        const val ACTIVE = "active"
    }

    /**
     * Route names are kept in a set, so a name added twice yields one PollRoute. The set keeps
     * insertion order, so build returns routes in the order their names were added.
     */
    private val routes = mutableSetOf<String>()
    private var onlyActives = false

    fun onlyActives(onlyActives: Boolean) = apply {
        this.onlyActives = onlyActives
    }

    fun add(route: String) = apply {
        this.routes.add(route)
    }

    fun add(routes: List<String>) = apply {
        this.routes.addAll(routes)
    }

    /**
     * Nothing is cleared after building, so calling build again returns the same routes with the
     * dates computed afresh.
     */
    fun build(): PollRoutes {
        return PollRoutes().also { pollRoutes ->
            this.routes.forEach { route -> pollRoutes.add(this.get(route)) }
        }
    }

    /**
     * Picks the where map by route name. For example, with onlyActives set, "requests" gives
     * updated_at, request_statuses and active, while "areas" gives updated_at and active.
     */
    private fun get(route: String): PollRoute {
        val params: Map<String, Any> = when(route) {
            "requests" -> requestParams(state.getLastSync(route))
            "visible_fields" -> uiTypeParams(state.getLastSync(route))
            else -> defaultParams(state.getLastSync(route))
        }
        return generatePollRoute(route, if (onlyActives) (params + buildActiveParam()).toMutableMap() else params)
    }

    /**
     * Sort orders sent with the query. Any route not listed here gets an empty order map.
     */
    private fun orders(route: String): Map<String, String> {
        return when(route) {
            "inspections" -> mutableMapOf(Pair("inspect_date", "asc"))
            "eav_sections" -> mutableMapOf(Pair("position", "asc"))
            "eav_columns" -> mutableMapOf(Pair("position", "asc"))
            else -> mutableMapOf()
        }
    }

    private fun defaultParams(lastSyncDate: Date?): Map<String, Any> {
        return mutableMapOf(
            buildRecentDateParam(lastSyncDate)
        )
    }

    private fun requestParams(lastSyncDate: Date?): Map<String, Any> {
        return mutableMapOf(
            buildRecentDateParam(lastSyncDate),
            Pair(REQUEST_STATUSES, mapOf(Pair(INTER_ID, listOf("confirmed", "in_scoping", "in_planning", "in_performance"))))
        )
    }

    private fun uiTypeParams(lastSyncDate: Date?): Map<String, Any> {
        return mutableMapOf(
                buildRecentDateParam(lastSyncDate)
        )
    }

    // Range from the last sync up to one year after the current UTC date
    private fun buildRecentDateParam(lastSyncDate: Date?): Pair<String, String> {
        val lastSync = DateHelper.formatDate(
                DateHelper.convertDateToUTC(lastSyncDate, DateHelper.localTimeZone), DateHelper.UTC)
        // The upper bound is one year past the current UTC date.
        val nextYearDate = DateHelper.actualDateUTC?.plus(1.year)
        // Produces updated_at mapped to "lastSync..nextYear", with both ends formatted in UTC.
        return UPDATED_AT to "$lastSync..${DateHelper.formatDate(nextYearDate, DateHelper.UTC)}"
    }

    /**
     * This is only called when onlyActives is true, so the value sent is always true.
     */
    private fun buildActiveParam(): Pair<String, Any> {
        return ACTIVE to onlyActives
    }

    private fun generatePollRoute(name: String, wheres: Map<String, Any>): PollRoute {
        return PollRoute(name, generatePollRouteQuery(wheres, orders(name)))
    }

    private fun generatePollRouteQuery(wheres: Map<String, Any>, orders: Map<String, String>): PollRouteQuery {
        return PollRouteQuery(wheres, orders)
    }
}
