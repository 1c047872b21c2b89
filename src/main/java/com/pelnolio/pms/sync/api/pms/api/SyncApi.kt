/*
 * Holds one process-wide progress listener for syncing, reached through instance. watch replaces
 * any earlier listener, and notify forwards skip and total to it, doing nothing if none is set.
 */
package com.pelnolio.pms.sync.api.pms.api

class SyncApi private constructor() {

    private var syncWatcher: ((skip: Int, total: Int) -> Unit)? = null

     fun watch(watcher : (skip: Int, total: Int) -> Unit){
         syncWatcher = watcher
    }

    fun notify(skip: Int, total: Int){
        syncWatcher?.invoke(skip,total)
    }

    private object Holder {
        val INSTANCE = SyncApi()
    }

    companion object {
        /**
         * The lazy delegate and the Holder object both defer creation until first access, and each
         * yields the same single instance.
         */
        val instance:SyncApi by lazy { Holder.INSTANCE }

    }

}
