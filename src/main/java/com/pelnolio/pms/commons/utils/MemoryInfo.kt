/*
 * Builds a one-line memory report in KB from the Java runtime, measuring used memory against a
 * baseline taken on the first report.
 */
package com.pelnolio.pms.commons.utils

/**
 * Reports memory usage of the runtime in KB
 */
object MemoryInfo {

    private var memory: Long = 0
    private var start = System.currentTimeMillis()

    private const val KBYTE = 1024L

    fun showMemoryInfo(prefix: String = "") = println(getMemoryInfo(prefix))

    fun getMemoryInfo(prefix: String = ""): String = try {
        val delta = (System.currentTimeMillis() - start) / 1000
        val runtime = Runtime.getRuntime()

        val free = runtime.freeMemory() / KBYTE
        val total = runtime.totalMemory() / KBYTE
        val used = total - free

        // The first call fixes the baseline, so its rate is 0. Later rates are growth since then,
        // divided by the seconds since the object was initialised.
        if (this.memory == 0L) this.memory = used

        "<$prefix> Memory[KB], kb/s: ${if (delta != 0L) (used - memory) / delta else 0}, " +
                "free: $free," +
                " used: $used," +
                " total: $total," +
                " seconds: $delta"
    } catch (ex: Exception) {
        ex.printStackTrace()
        // Any exception yields the text "kotlin.Unit".
        Unit.toString()
    }

}
