/*
 * Keeps a stack of values in an access-ordered LinkedHashMap whose keys come from a running
 * position counter, so push, pop and peek all work on the top key, while the map drops its eldest
 * entry once it holds more than cacheCapacity entries.
 */
package br.com.pelnolio.pms.asyncs.storage

import java.util.LinkedHashMap

class FixedCache<T> : LinkedHashMap<Int, T>(INITIAL_CAPACITY, LOAD_FACTOR, ACCESS_ORDER) {

    companion object {
        var cacheCapacity = 10
            private set
        private var LOAD_FACTOR = 0.7f
        /**
         * With a capacity of 10 and a load factor of 0.7 this gives (10 * 0.7).toInt() = 7.
         */
        private var INITIAL_CAPACITY = ((cacheCapacity * LOAD_FACTOR)).toInt()
        private var ACCESS_ORDER = true
    }

    private var mPosition = 0;

    fun push(value: T) {
        super.put(mPosition, value)
        mPosition++
    }

    /**
     * Eviction never moves mPosition, so after 11 pushes with no reads key 0 is gone and the
     * eleventh pop returns null.
     */
    fun pop(): T? {
        return if (mPosition > 0) {
            mPosition--
            return super.remove(mPosition)
        } else null
    }

    fun peek(): T? {
        return if (mPosition > 0) {
            super.get(mPosition - 1)
        } else null
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int?, T?>): Boolean {
        return size > cacheCapacity
    }

}
