package com.pelnolio.pms.commons.extensions

import java.util.Collections

/**
 * A read-only copy: later changes to the source do not show in it, and it cannot be changed.
 */
fun <T> Iterable<T>.toImmutableList(): List<T> = Collections.unmodifiableList(toList())
