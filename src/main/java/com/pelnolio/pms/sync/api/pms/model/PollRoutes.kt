package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.sync.models.PollRoute

/**
 * The routes of a polling or batch request; sent as {"routes": [...]}.
 */
@JsonRootName("routes")
class PollRoutes : ArrayList<PollRoute>()
