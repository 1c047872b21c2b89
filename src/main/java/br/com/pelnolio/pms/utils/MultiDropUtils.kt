/*
 * Turns bracketed, quoted list text into a plain comma-separated string, with a trailing comma
 * unless disabled or the result is empty.
 */
package br.com.pelnolio.pms.utils

object MultiDropUtils {

    fun format(content: String, lastSeparator: Boolean = true): String {
        val formatted = content
                .replace("]", "")
                .replace("[", "")
                .replace("\"", "")

        return if (formatted.isNotEmpty() && lastSeparator) {
            "$formatted,"
        } else {
            return  formatted
        }
    }

}
