package com.pelnolio.pms.sync.storage.objectbox.utils

import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.base.Model

object MapUtils {
    /**
     * Keys each item by its id (a LookupFieldsValue by its eavColumnId), keeping the list's order.
     */
    fun <T> toMap(list: List<T>): MutableMap<Int, T> {
        val map = linkedMapOf<Int, T>()
        list.forEach {
            when (it) {
                is Model -> map[it.id] = it
                is LookupFieldsValue -> map[it.eavColumnId] = it
            }
        }
        return map
    }
}
