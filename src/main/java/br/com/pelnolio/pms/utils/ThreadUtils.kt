/*
 * Runs work on the Android main thread, synchronously when the caller is already on it and
 * otherwise posted to the main looper, and exposes the calling thread's id.
 */
package br.com.pelnolio.pms.utils

import android.os.Handler
import android.os.Looper
import android.os.Process

object ThreadUtils {
    private fun isOnMain(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun getId(): Int {
        return Process.myTid()
    }

    /**
     * When posted, this returns before the runnable runs, so callers must not expect its effects
     * afterwards.
     */
    fun runOnMain(runnable: Runnable) {
        if (isOnMain()) {
            runnable.run()
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post(runnable)
        }
    }

    @JvmName("runOnMain")
    fun runOnMain(callback: () -> Unit) {
        runOnMain(Runnable(callback))
    }
}
