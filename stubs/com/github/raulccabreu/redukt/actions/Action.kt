// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt.actions

/**
 * A named action with an optional payload. Callers build it as `Action("NAME", payload)` or
 * `Action(type = "NAME", payload = payload)` and read `name` and `payload`.
 */
class Action<T>(type: String, val payload: T? = null) {
    val name: String = type

    override fun toString() = "Action(name=$name, payload=$payload)"
}

/**
 * `Action("NAME")`, an action without payload. A generic constructor alone could not infer its
 * type argument where callers pass such an action as `Action<*>`; this function is chosen over
 * the constructor because it needs no default argument.
 */
fun Action(type: String): Action<Any> = Action(type, null)
