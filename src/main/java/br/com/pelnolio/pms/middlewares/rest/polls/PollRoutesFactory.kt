/*
 * Turns a polling mode name into a built PollRoutes. "FIRST_POLLING_ALL" and "POLLING_ALL" both
 * add the same fixed list of route names to a fresh PollRoutesBuilder for the given state. The
 * first mode also sets the active filter, so only active records are asked for. Any other name
 * returns a PollRoutes with no routes, because nothing is added before build. Related route names
 * are grouped in small private helpers that return lists.
 */
package br.com.pelnolio.pms.middlewares.rest.polls

import com.pelnolio.pms.sync.api.pms.model.PollRoutes
import com.pelnolio.pms.sync.models.AppState

object PollRoutesFactory {
    fun getPollRoutes(state: AppState, route: String): PollRoutes {
        // A new builder is made on each call, so no route names carry over from one poll to the
        // next.
        val builder = PollRoutesBuilder(state)
        return when (route) {
            "FIRST_POLLING_ALL" -> allRoutes(builder, true)
            "POLLING_ALL" -> allRoutes(builder)
            else -> builder.build()
        }
    }

    /**
     * onlyActives defaults to false, which gives the plain POLLING_ALL behaviour. The order of the
     * add calls sets the order of the returned routes, and a repeated name would collapse into one
     * entry in the builder's set.
     */
    private fun allRoutes(routesBuilder: PollRoutesBuilder, onlyActives: Boolean = false): PollRoutes {
        return routesBuilder.onlyActives(onlyActives)
                .add("areas")
                .add("subareas")
                .add("projects")
                .add("column_types")
                .add("variable_types")
                .add("scopes")
                .add(estimates())
                .add(inspects())
                .add(matrices())
                .add(eavs())
                .add("visible_fields")
                .add(services())
                .add("disciplines")
                .add(requests())
                .add("employees")
                .add("formulas")
                .add("formulas_services")
                .add("work_positions")
                .add("units")
                .add("datasheets")
                .add("datasheet_categories")
                .add("time_record_history_setups")
                .add("eav_datasheet_filters")
                .add("multiple_eav_datasheet_filters")
                .add("eav_datasheet_aggregations")
                .add("eav_aggregation_functions")
                .add(progresses())
                .build()
    }

    private fun estimates(): List<String> {
        return listOf("estimates", "estimate_services", "estimate_statuses")
    }

    /**
     * "requests" is the route that PollRoutesBuilder gives the request status filter to.
     */
    private fun requests(): List<String> {
        return listOf("requests", "request_statuses")
    }

    private fun services(): List<String> {
        return listOf("contract_services", "service_packages", "service_packages_contract_services")
    }

    /**
     * PollRoutesBuilder sorts "inspections" by inspect_date ascending.
     */
    private fun inspects(): List<String> {
        return listOf("inspections", "inspect_statuses")
    }

    /**
     * PollRoutesBuilder sorts "eav_columns" and "eav_sections" by position ascending.
     */
    private fun eavs(): List<String> {
        return listOf("eav_columns", "eav_sections", "eav_templates")
    }

    private fun matrices(): List<String> {
        return listOf("matrices", "matrix_axes", "matrix_cells")
    }

    private fun progresses(): List<String> {
        return listOf("progresses", "progress_services",
                "progress_histories", "progress_service_histories",
                "progress_statuses", "progress_service_statuses")
    }
}
