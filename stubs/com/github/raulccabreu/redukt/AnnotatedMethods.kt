// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the annotated public methods of a reducer or middleware class, indexed by action name,
 * and caches the index per class and kind. Methods for one action run in name order.
 */
internal object AnnotatedMethods {

    private val cache = ConcurrentHashMap<Pair<Class<*>, String>, Map<String, List<Method>>>()

    /**
     * [names] gives the action names a method is annotated with for this [kind], or none.
     * Every annotated method must take exactly two parameters.
     */
    fun find(type: Class<*>, kind: String, names: (Method) -> List<String>): Map<String, List<Method>> =
        cache.getOrPut(type to kind) {
            val index = HashMap<String, MutableList<Method>>()
            type.methods
                .filter { !it.isBridge && !it.isSynthetic }
                .sortedWith(compareBy<Method>({ it.name }, { it.parameterTypes.joinToString { p -> p.name } }))
                .forEach { method ->
                    val actions = names(method)
                    if (actions.isEmpty()) return@forEach
                    require(method.parameterTypes.size == 2) {
                        "$method is annotated for $actions but does not take two parameters"
                    }
                    method.isAccessible = true
                    actions.distinct().forEach { index.getOrPut(it) { mutableListOf() }.add(method) }
                }
            index
        }

    /** Calls [method], rethrowing whatever the method itself threw. */
    fun invoke(method: Method, target: Any, state: Any?, second: Any?, action: String): Any? =
        try {
            method.invoke(target, state, second)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException(
                "$method cannot take (${state?.javaClass?.name}, ${second?.javaClass?.name}) for action $action", e)
        }
}
