package com.pelnolio.pms.commons.utils

import android.util.Log

import com.fasterxml.jackson.databind.ObjectMapper

import java.io.IOException

/**
 * Helper class for String operations
 */
object StringHelper {

    /**
     * Converts a JSON array string to a String List
     * @return a List of Strings. If something goes wrong, an empty List will be returned
     */
    fun toStringList(strList: String): List<String> {
        // An empty string skips Jackson; malformed JSON also ends in an empty list through parse.
        if (strList.isEmpty())
            return emptyList()

        return parse(strList, Array<String>::class.java)
    }

    /**
     * Converts a JSON array string to a Int List
     * @return a List of Int. If something goes wrong, an empty List will be returned
     */
    fun toIntList(strList: String): List<Int> {
        if (strList.isEmpty())
            return emptyList()

        return parse(strList, Array<Int>::class.java)
    }

    private fun <T: Any> parse(strList: String, clazz: Class<Array<T>>): List<T> {
        return try {
            // The JSON literal "null" makes readValue return null, which becomes an empty list.
            // Jackson parse errors are IOExceptions and are caught below.
            ObjectMapper()
                    .readValue(strList, clazz)?.toList() ?: emptyList()
        } catch (ex: IOException) {
            Log.e(StringHelper::class.java.name, ex.message, ex)
            emptyList()
        }
    }

    fun listToString(list: List<String>) = when {
        // An empty list gives "" rather than "[]", which toStringList maps back to an empty list.
        // Elements are written as escaped JSON strings, so listOf("a","b") gives ["a","b"].
        list.isEmpty() -> ""
        else -> ObjectMapper().writeValueAsString(list)
    }

}
