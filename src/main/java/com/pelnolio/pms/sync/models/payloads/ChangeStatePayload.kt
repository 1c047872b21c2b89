/*
 * Holds string-keyed contents and optional int-keyed search results, with an empty callerAction by
 * default.
 */
package com.pelnolio.pms.sync.models.payloads

data class ChangeStatePayload(
    val contents: Map<String, Any> = mapOf(),
    val searchResult: Map<Int, Any>? = null,
    override val callerAction:String = ""
) :BaseFetchPayload
