package com.pelnolio.pms.sync.models.payloads

/**
 * A fetch result that names the action whose fetch it completes.
 */
interface BaseFetchPayload {
    val callerAction: String
}
