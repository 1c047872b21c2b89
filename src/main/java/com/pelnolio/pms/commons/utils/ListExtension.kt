package com.pelnolio.pms.commons.utils

/**
 * ensures that the inner block is only run between two items and never after the last item
 */
fun List<Any>.iterate(item: (it: Any) -> Unit, between: () -> Unit) =
        forEachIndexed { index, obj ->
            // item
            item(obj)
            // between
            if (index < count() - 1) between()
        }
