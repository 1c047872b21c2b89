/*
 * Turns one named search field into a condition on Request records in an ObjectBox query.
 * addFilter first passes the builder and firstArg through getBuilder. It then returns that builder
 * extended by exactly one branch: searchFlexible when isFlexible is set, otherwise a condition
 * chosen by the field name.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.storage.objectbox.contains
import io.objectbox.query.QueryBuilder

data class RequestSearchField(
    override val field: String,
    override val value: String,
    override val isFlexible: Boolean = false,
    override val columnTypeId: Int? = null,
) : FlexibleSearchField<Request>() {

    override fun addFilter(state: AppState, builder: QueryBuilder<Request>, firstArg: Boolean): QueryBuilder<Request> {
        val currentBuilder = getBuilder(builder, firstArg)

        // The isFlexible check runs before the name match, so a flexible field is never matched by
        // name, even if its name equals one of the cases below.
        if (isFlexible) {
            return searchFlexible(state, Request_.id, Request_.flexibleColumns, currentBuilder)
        }

        // Date names go to searchByDate with the project and the id property. Reason, area,
        // subarea, comments, information and discipline use the contains helper with the raw
        // value; discipline is checked against disciplineName. The three responsible-id names take
        // an in-match against getResponsibleIds. Any name without a case falls through to
        // withEmptyValue on id.
        return when (field) {
            /* Scope */
            "scope_start_date" -> searchByDate(state.project, Request_.id, Request_.scopeStartDate, currentBuilder)
            "scope_end_date" -> searchByDate(state.project, Request_.id, Request_.scopeEndDate, currentBuilder)
            "scope_responsible_id" -> currentBuilder.`in`(Request_.scopeResponsibleId, getResponsibleIds(state))
            /* Request */
            "request_date" -> searchByDate(state.project, Request_.id, Request_.requestDate, currentBuilder)
            "request_start_date" -> searchByDate(state.project, Request_.id, Request_.requestStartDate, currentBuilder)
            "request_end_date" -> searchByDate(state.project, Request_.id, Request_.requestEndDate, currentBuilder)
            "service_desired_date" -> searchByDate(state.project, Request_.id, Request_.serviceDesiredDate, currentBuilder)
            "reason" -> currentBuilder.contains(Request_.reason, value)
            "area" -> currentBuilder.contains(Request_.area, value)
            "subarea" -> currentBuilder.contains(Request_.subarea, value)
            "comments" -> currentBuilder.contains(Request_.comments, value)
            "information" -> currentBuilder.contains(Request_.information, value)
            "request_responsible_id" -> currentBuilder.`in`(Request_.requestResponsibleId, getResponsibleIds(state))

            "discipline" -> currentBuilder.contains(Request_.disciplineName, value)

            "progress_responsible_id" -> currentBuilder.`in`(Request_.progressResponsibleId, getResponsibleIds(state))
            "progress_start_date" -> searchByDate(state.project, Request_.id, Request_.progressStartDate, currentBuilder)
            "progress_end_date" -> searchByDate(state.project, Request_.id, Request_.progressEndDate, currentBuilder)
            else -> withEmptyValue(Request_.id, currentBuilder)
        }
    }
}
