/*
 * Pairs int-keyed schedule contents with the callerAction that BaseFetchPayload requires.
 */
package com.pelnolio.pms.sync.models.payloads

data class SchedulePayload (val contents: Map<Int, Any>, override val callerAction: String):BaseFetchPayload
