/*
 * Requests the sync version with empty credentials and hands any non-null body to the caller.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.models.Version

/**
 * Route used to check the sync version
 */
class VersionRoutes: BaseRoute("") {
    fun getVersion(success: (version: Version) -> Unit) {
        routes.version().enqueue(handleResponse({}, {
            // A null body skips success entirely.
            it?.apply(success)
        }))
    }
}
