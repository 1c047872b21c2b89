/*
 * Records New Relic breadcrumbs for login, logout and sync events. Each one is tagged with the
 * user's email and subproject description, falling back to "unknown".
 */
package br.com.pelnolio.pms.utils

import com.pelnolio.pms.sync.models.AppState
import com.newrelic.agent.android.NewRelic

object AnswersUtils {

    fun login(state: AppState) {
        NewRelic.recordBreadcrumb("Login", state.defaultParams())
    }

    fun logout(state: AppState) {
        NewRelic.recordBreadcrumb("Logout", state.defaultParams())
    }

    fun sync(state: AppState, intervalMs: Long) {
        // Integer division turns milliseconds into whole minutes: 90000 ms gives 1.
        NewRelic.recordBreadcrumb("Sync auto", state.defaultParams() + ("interval" to intervalMs / 1000 / 60))
    }

    fun syncIdle(state: AppState, elapsed: Long) {
        NewRelic.recordBreadcrumb("Sync idle", state.defaultParams() + ("elapsed" to elapsed))
    }

    fun syncByMenu(state: AppState) {
        NewRelic.recordBreadcrumb("Sync by menu", state.defaultParams())
    }

    /**
     * Without a user, the subproject is looked up under 0.
     */
    private fun AppState.defaultParams(): Map<String, Any> = mapOf(
        "user" to (user?.email ?: "unknown"),
        "subproject" to (subprojects[user?.subprojectId ?: 0]?.description ?: "unknown")
    )

}
