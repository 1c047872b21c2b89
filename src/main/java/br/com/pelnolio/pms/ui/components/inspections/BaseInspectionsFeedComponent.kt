/*
 * Base for feeds of inspections that widens the parent feed's change check, so the view reacts
 * when requests, inspections, visible fields, search results or schedule results or filter differ
 * between two app states. It also hands the parent a separate refresh check that looks at
 * inspections alone.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context

import br.com.pelnolio.pms.ui.components.feed.FeedComponent

import com.pelnolio.pms.sync.models.AppState

abstract class BaseInspectionsFeedComponent <T> (context: Context) : FeedComponent<T>(context) {

    init {

        // This check compares only inspects, a narrower test than hasChanged below.
        hasRefreshableChanged(
                fun(newState, oldState) : Boolean {
                    return newState.inspects != oldState.inspects
                }
        )

    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {

        // The parent's check runs first, and one differing field is enough to report a change.
        return super.hasChanged(newState, oldState)
                    || newState.requests != oldState.requests
                    || newState.inspects != oldState.inspects
                    || newState.visibleFields != oldState.visibleFields
                    || newState.searchResult != oldState.searchResult
                    || newState.scheduleResult != oldState.scheduleResult
                    || newState.scheduleFilter != oldState.scheduleFilter

    }

}
