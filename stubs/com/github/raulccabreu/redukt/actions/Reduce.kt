// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt.actions

/**
 * Marks a method of a BaseAnnotatedReducer that reduces the named action.
 * The method takes (state, payload) and returns the new state.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Reduce(val action: String)
