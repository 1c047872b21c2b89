/*
 * Predicate that keeps only progress services not canceled under the held app state.
 */
package com.pelnolio.pms.sync.models

internal class ProgressChildrenFilter(private val state: AppState) : (ProgressService) -> Boolean {
    override fun invoke(it: ProgressService): Boolean {
        return !it.isCanceled(state)
    }
}
