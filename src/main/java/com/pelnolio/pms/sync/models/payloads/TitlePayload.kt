/*
 * Pairs a request id with a template id, both plain ints with no defaults.
 */
package com.pelnolio.pms.sync.models.payloads

data class TitlePayload(val requestId: Int, val templateId: Int)
