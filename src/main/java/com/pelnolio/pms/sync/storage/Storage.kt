package com.pelnolio.pms.sync.storage

import android.content.Context

/**
 * Saves and loads a state of type S in the background.
 */
interface Storage<S> {
    fun save(context: Context, state: S, onFinished: () -> Unit)
    fun load(context: Context, callback: (S) -> Unit)
}
