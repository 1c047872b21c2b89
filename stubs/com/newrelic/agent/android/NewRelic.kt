// Stand-in written for this project for New Relic's Android agent (com.newrelic.agent.android), a monitoring
// service that no package registry here serves: keeps the attributes and user id it is given and writes
// breadcrumbs and handled exceptions, with them, to the Android log instead of sending them.

package com.newrelic.agent.android

import android.util.Log

object NewRelic {
    private const val TAG = "NewRelic"

    private val attributes = mutableMapOf<String, Any?>()
    private var userId: String? = null

    fun setAttribute(name: String, value: Any?) {
        attributes[name] = value
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun recordBreadcrumb(name: String, attributes: Map<String, Any>) {
        Log.i(TAG, "breadcrumb $name $attributes")
    }

    fun recordHandledException(exception: Exception) {
        Log.w(TAG, "handled exception, user $userId, $attributes", exception)
    }
}
