/*
 * Small list helpers: index lookups that return null instead of throwing, copies with the last
 * item dropped or only the first kept, an in-place membership toggle, and a filter for columns to
 * show.
 */
package br.com.pelnolio.pms.models.extensions

import com.pelnolio.pms.sync.models.EavColumn

fun List<Any>.before(item: Any): Any? {
    if (size <= 1) return null

    // indexOf finds the first equal item; an absent item (-1) or one at index 0 has nothing before
    // it.
    val indexItem = this.indexOf(item)
    if (indexItem <= 0) return null // Não existe index anterior

    return this[indexItem-1]
}

/**
 * Any position outside 0..size-1 gives null, e.g. at(3) on three items.
 */
fun <T> List<T>.at(position: Int): T? {
    if (isEmpty()) return null
    if (this.size <= position) return null
    if (position < 0) return null

    return this[position]
}

fun <T> List<T>.secondOrNull(): T? {
    if (size <= 1) return null
    return this[1]
}

fun Collection<EavColumn>.filterVisibles(): Collection<EavColumn> {
    // A column shows when isVisible holds, except link columns that carry a formulaId.
    return filter { it.isVisible() && (it.columnTypeDescription != "link" || it.formulaId == null) }
}

fun <T> List<T>.removeLastOne(): List<T> {
    if (isEmpty()) return this

    // Copies first so the receiver is never changed.
    return mutableListOf<T>().apply {
        addAll(this@removeLastOne)
        removeAt(lastIndex)
    }
}

fun <T> List<T>.firstOrAll(first: Boolean): List<T> {
    if (isEmpty()) return this
    return toMutableList().run {
        if (first) {
            listOf(firstOrNull() ?: return@run emptyList())
        } else this
    }
}

/**
 * Only the first equal occurrence is removed.
 */
fun <T> MutableList<T>.addOrRemove(item: T) {
    if (contains(item)) {
        remove(item)
    } else {
        add(item)
    }
}
