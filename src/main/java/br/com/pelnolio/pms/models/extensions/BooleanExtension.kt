/*
 * Turns booleans into localized, capitalized yes/no text and reads loose values as booleans.
 */
package br.com.pelnolio.pms.models.extensions

import android.content.Context

import br.com.pelnolio.pms.R

fun Boolean.format(context: Context): String {
    return if (this) context.getString(R.string.yes).capitalize()
    else context.getString(R.string.no).capitalize()
}

/**
 * Only the exact lowercase string "true" counts, so "TRUE" gives false.
 */
fun Any.asBoolean() = when (this) {
    is Boolean -> this
    is String -> this == "true"
    else -> false
}
