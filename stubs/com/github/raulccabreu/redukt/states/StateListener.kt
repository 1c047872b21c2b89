// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt.states

/**
 * Registered in Redukt.listeners. After each dispatched action, on the main thread,
 * onChanged(newState) is called when hasChanged(newState, oldState) returns true.
 */
interface StateListener<T> {
    fun hasChanged(newState: T, oldState: T): Boolean

    fun onChanged(state: T)
}
