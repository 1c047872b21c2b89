package com.pelnolio.pms.sync.storage

import android.content.Context
import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseFileStorage<S> : Storage<S> {
    private var lastHashCode = 0
    private var showLog = true
    private val lastSyncHashCode = "lastSyncHashCode"
    private val hashCode = "hashCode"
    private var saving = AtomicBoolean(false)
    private var loading = AtomicBoolean(false)
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun getLastHashCode(): Int {
        return lastHashCode
    }

    fun start(context: Context, showLog: Boolean = true) {
        this.showLog = showLog
        lastHashCode = context.getSharedPreferences(lastSyncHashCode, Context.MODE_PRIVATE).getInt(hashCode, 0)
    }

    fun stop() {
        executor.shutdown()
    }

    abstract fun saveContent(context: Context, content: S)
    abstract fun loadContent(context: Context, callback: (S) -> Unit)

    override fun save(context: Context, state: S, onFinished: () -> Unit) {
        if (isSaved(state)) {
            return
        }
        if (saving.get()) {
            log("Another save is in progress...")
            return
        }
        if (loading.get()) {
            log("Load is in progress...")
            return
        }
        setSaving(context, state)
        executor.execute {
            saving.set(true)
            saveContent(context, state)
            saving.set(false)
            onFinished()
        }
    }

    override fun load(context: Context, callback: (S) -> Unit) {
        if (loading.get()) {
            return
        }
        executor.execute {
            loading.set(true)
            loadContent(context, callback)
            loading.set(false)
        }
    }


    private fun setSaving(context: Context, content: S) {
        lastHashCode = content?.hashCode() ?: 0
        context.getSharedPreferences(lastSyncHashCode, Context.MODE_PRIVATE)
            .edit()
            .putInt(hashCode, lastHashCode)
            .apply()
    }

    private fun isSaved(content: S?): Boolean {
        return (content?.hashCode() ?: 0) == lastHashCode
    }

    protected fun log(message: String) {
        if (showLog) {
            Log.d(javaClass.simpleName, "<Storage> $message")
        }
    }
}
