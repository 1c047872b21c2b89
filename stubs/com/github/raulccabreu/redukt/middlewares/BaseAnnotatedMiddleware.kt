// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt.middlewares

import com.github.raulccabreu.redukt.AnnotatedMethods
import com.github.raulccabreu.redukt.actions.Action
import java.lang.reflect.Method

/**
 * Base for middlewares whose methods are annotated with @BeforeAction, @BeforeActions,
 * @AfterAction or @AfterActions. Each such method takes (state, action) and returns Unit.
 */
abstract class BaseAnnotatedMiddleware<T> {

    /**
     * Checked with the current state when an action has matching methods here; when false,
     * none of them runs for that action.
     */
    open fun canExecute(state: T): Boolean = true

    /** Runs the methods annotated to go before [action]'s reducers. */
    fun runBefore(state: T, action: Action<*>) {
        runAnnotated(state, action, "before") { m ->
            listOfNotNull(m.getAnnotation(BeforeAction::class.java)?.action) +
                (m.getAnnotation(BeforeActions::class.java)?.filter?.toList() ?: emptyList())
        }
    }

    /** Runs the methods annotated to go after [action]'s reducers. */
    fun runAfter(state: T, action: Action<*>) {
        runAnnotated(state, action, "after") { m ->
            listOfNotNull(m.getAnnotation(AfterAction::class.java)?.action) +
                (m.getAnnotation(AfterActions::class.java)?.filter?.toList() ?: emptyList())
        }
    }

    private fun runAnnotated(state: T, action: Action<*>, kind: String, names: (Method) -> List<String>) {
        val methods = AnnotatedMethods.find(javaClass, kind, names)[action.name] ?: return
        if (!canExecute(state)) return
        methods.forEach { AnnotatedMethods.invoke(it, this, state, action, action.name) }
    }
}
