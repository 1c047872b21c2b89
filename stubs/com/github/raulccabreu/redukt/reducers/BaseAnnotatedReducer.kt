// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt.reducers

import com.github.raulccabreu.redukt.AnnotatedMethods
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.actions.Reduce

/**
 * Base for reducers whose methods are annotated with @Reduce("NAME"). Each such method takes
 * (state, payload) and returns the new state.
 */
abstract class BaseAnnotatedReducer<T> {

    /**
     * Runs every method annotated for [action]'s name, each on the previous one's result, and
     * returns the last result, or [state] when none matches.
     */
    @Suppress("UNCHECKED_CAST")
    fun reduce(state: T, action: Action<*>): T {
        val methods = AnnotatedMethods.find(javaClass, "reduce") { m ->
            m.getAnnotation(Reduce::class.java)?.let { listOf(it.action) } ?: emptyList()
        }[action.name] ?: return state
        var current = state
        for (method in methods) {
            current = AnnotatedMethods.invoke(method, this, current, action.payload, action.name) as T
        }
        return current
    }
}
