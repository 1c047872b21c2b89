/*
 * Pairs a request id with a last-update time (default epoch) and count.
 */
package com.pelnolio.pms.sync.models

import java.util.Date

data class RequestSortData(val requestId: Int, val lastUpdatedAt: Date = Date(0), val count: Int = 0)
