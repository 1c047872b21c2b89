package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A route to poll or fetch in a batch, named as the server and AppState name it (e.g.
 * "requests"), with its query.
 */
data class PollRoute(
    @get:JsonProperty("name") val name: String = "",
    @get:JsonProperty("query") val query: PollRouteQuery = PollRouteQuery()
)
