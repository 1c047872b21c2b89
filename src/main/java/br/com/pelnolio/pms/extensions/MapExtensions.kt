/*
 * Keeps non-null values whose text is non-empty and turns them into strings with commas changed to
 * dots, so "1,5" becomes "1.5".
 */
package br.com.pelnolio.pms.extensions

fun Map<String, Any?>.getValidFields(): Map<String, String> {
    return filter {
        it.value != null && it.value.toString().isNotEmpty()
    }.map { Pair(it.key, it.value.toString().replace(",", ".")) }
        .toMap()
}
