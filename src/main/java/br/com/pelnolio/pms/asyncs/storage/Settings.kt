/*
 * Holds app-wide storage in a companion object: string values sit in a SharedPreferences file that
 * init must open before save or restore runs, and an in-memory AppState history runs an optional
 * listener on every push and pop.
 */
package br.com.pelnolio.pms.asyncs.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.pelnolio.pms.sync.models.AppState

class Settings {

    companion object {

        private lateinit var preferences: SharedPreferences
        private var callback: (() -> Unit)? = null
        val history = FixedCache<AppState>()
        private const val PREFS_NAME = "PrefsFile"

        @JvmStatic
        fun init(context: Context) {
            // Mode 0 is MODE_PRIVATE.
            preferences = context.getSharedPreferences(PREFS_NAME, 0);
        }

        /**
         * Ints are stored as decimal strings, so 42 comes back from restore as "42".
         */
        fun save(key: String, value: Int) {
            save(key, value.toString())
        }

        fun save(key: String, value: String) {
            val editor = preferences.edit()
            editor?.putString(key, value)
            editor?.apply()
        }

        fun restore(key: String): String? {
            return preferences.getString(key, "")
        }

        fun push(state: AppState) {
            Log.d(Settings::class.java.simpleName, "increase history")
            history.push(state)
            callback?.invoke()
        }

        /**
         * The listener runs even when the history is empty and pop returns null.
         */
        fun pop(): AppState? {
            Log.d(Settings::class.java.simpleName, "decrease history")
            return history.pop().also {
                callback?.invoke()
            }
        }

        /**
         * Only one listener is kept, and a later call replaces the earlier one.
         */
        fun callback(callback: () -> Unit) {
            this.callback = callback
        }

    }

}
