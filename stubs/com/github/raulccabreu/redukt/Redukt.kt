// Stand-in written for this project for the redukt library (com.github.raulccabreu.redukt),
// which no package registry here serves. Its API is worked out from how this project calls it.

package com.github.raulccabreu.redukt

import android.os.Handler
import android.os.Looper
import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.github.raulccabreu.redukt.states.StateListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The store. Each dispatched action runs, in order: the before-methods of every middleware,
 * every reducer (each gets the state the previous one returned), the after-methods of every
 * middleware (with the new state), and then, on the main thread, onChanged(new) of every
 * listener whose hasChanged(new, old) is true.
 *
 * Reducers, middlewares and listeners run in the order they were added to their collections.
 * One action's pipeline runs at a time. An exception thrown by a reducer or middleware stops that
 * action and propagates: to the caller of a sync dispatch, or to the background thread's
 * uncaught-exception handler for an async one.
 */
class Redukt<T>(initialState: T) {

    @Volatile
    var state: T = initialState
        private set

    val reducers: MutableList<BaseAnnotatedReducer<T>> = CopyOnWriteArrayList()
    val middlewares: MutableList<BaseAnnotatedMiddleware<T>> = CopyOnWriteArrayList()
    val listeners: MutableSet<StateListener<T>> = CopyOnWriteArraySet()

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "redukt").apply { isDaemon = true }
    }
    private val pipelineLock = Any()
    /** Non-null while this thread runs a pipeline: sync dispatches made meanwhile wait here. */
    private val pendingOnThisThread = ThreadLocal<ArrayDeque<Action<*>>?>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The current state as the type the caller expects, e.g. `getState<AppState>()`. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getStateAs")
    fun <S : T> getState(): S = state as S

    /**
     * With [async] true the action is queued and runs later on the store's single background
     * thread, in dispatch order. With [async] false it runs on the caller's thread before this
     * returns; if the caller is itself inside a reducer or middleware of this store, it runs
     * right after the current action instead.
     */
    fun dispatch(action: Action<*>, async: Boolean = true) {
        if (async) executor.execute { runNow(action) } else runNow(action)
    }

    private fun runNow(action: Action<*>) {
        pendingOnThisThread.get()?.let {
            it.addLast(action)
            return
        }
        val pending = ArrayDeque<Action<*>>()
        pendingOnThisThread.set(pending)
        try {
            synchronized(pipelineLock) {
                var next: Action<*>? = action
                while (next != null) {
                    process(next)
                    next = pending.removeFirstOrNull()
                }
            }
        } finally {
            pendingOnThisThread.remove()
        }
    }

    private fun process(action: Action<*>) {
        val oldState = state
        middlewares.forEach { it.runBefore(oldState, action) }
        var newState = oldState
        reducers.forEach { newState = it.reduce(newState, action) }
        state = newState
        middlewares.forEach { it.runAfter(newState, action) }
        notifyListeners(newState, oldState)
    }

    private fun notifyListeners(newState: T, oldState: T) {
        if (listeners.isEmpty()) return
        val notify = Runnable {
            listeners.forEach { if (it.hasChanged(newState, oldState)) it.onChanged(newState) }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) notify.run() else mainHandler.post(notify)
    }
}
