/*
 * Holds a named search query with optional request, template and parameter filters, plus a mode
 * and status ids.
 */
package com.pelnolio.pms.sync.models.batch

import com.pelnolio.pms.sync.models.base.SearchParam

data class Search(
        val name: String,
        val query: String,
        val requestId: Int? = null,
        val eavTemplateId: Int? = null,
        val params: Map<SearchParam, String>? = null,
        val searchMode: Int = SEARCH_MODE_DEFAULT,
        val statusIds: List<Int> = emptyList()) {

    /**
     * Values for searchMode; the constructor defaults to SEARCH_MODE_DEFAULT.
     */
    companion object{
        const val SEARCH_MODE_DEFAULT = 0
        const val SEARCH_MODE_REQUEST_HAS_RESULT = 1
        const val SEARCH_MODE_PLANNING_HAS_RESULT = 2
    }
}
