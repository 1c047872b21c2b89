package com.pelnolio.pms.commons.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringHelperTest {

    // A multiple-drop value is stored as a list string and read back from it, quotes and all.
    @Test
    fun aStoredListReadsBackWithQuotesInItsItems() {
        val items = listOf("6\" pipe", "valve")

        assertEquals(items, StringHelper.toStringList(StringHelper.listToString(items)))
    }
}
