/*
 * Wraps a single AndroidVersion under the property android.
 */
package com.pelnolio.pms.sync.models

data class Version(
    val android: AndroidVersion
)
