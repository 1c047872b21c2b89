// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt.middlewares

/**
 * Marks a method of a BaseAnnotatedMiddleware that runs after the reducers have run for the named action.
 * The method takes (state, action) and returns Unit.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AfterAction(val action: String)
