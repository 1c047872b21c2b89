package com.pelnolio.pms.sync.extensions

import androidx.core.text.HtmlCompat
import kotlin.math.pow

/**
 * All separators are removed before dividing, so "12.34" with 2 digits becomes 1234 / 100 = 12.34,
 * and "5%" becomes 0.05.
 */
fun String.toDecimalOrNull(numberOfDigits: Int): Double? {
    return this.replace(",", "").replace(".", "").replace(" ", "").replace("%", "")
        .toDoubleOrNull()?.div(10.0.pow(numberOfDigits))
}

fun String.toDecimal(numberOfDigits: Int): Double {
    return toDecimalOrNull(numberOfDigits) ?: 0.0.div(10.0.pow(numberOfDigits))
}

fun String.toDoubleOrZero(): Double {
    var value = 0.0
    try {
        value = this.unformat().toDouble()
    } catch (e: NumberFormatException) {
        // unparsable input yields 0.0
    }
    return value
}

fun String.removeSeparators(): String {
    return this.replace("[%,.]".toRegex(), "")
}

fun String.removeLeadingZeroes(): String {
    var result = this

    if (result.isBlank())
        return ""

    result = result.replace("""^0+""".toRegex(), "")

    if (result.isEmpty()) {
        result = "0"
    }
    return result
}

fun String.toDecimalFormat(
    numberOfDigits: Int,
    separator: Pair<Char, Char>
): String {
    // For "1234567" with 2 digits this is 5, which gives "12345.67" and then "12,345.67" with
    // separators ('.', ','). Strings no longer than numberOfDigits come back unchanged.
    val positionLessSignative = this.length - numberOfDigits

    if (positionLessSignative < 1) return this

    val integerPart = this.substring(0, positionLessSignative)

    var result = putDecimalPlacesSeparator(numberOfDigits, separator.first, positionLessSignative)

    // Works leftward through the integer part in steps of three, putting a grouping separator
    // before each group while more than three digits remain in front.
    for (i in integerPart.length downTo 0 step 3) {
        if (i - 3 <= 0) break
        result = result.slice(0..(i - 4)) + separator.second + result.slice((i - 3)..(result.length - 1))
    }
    return result
}

fun String.putDecimalPlacesSeparator(numberOfDigits: Int, separator: Char, positionLessSignative: Int): String {

    val separatorChar = if (numberOfDigits == 0) "" else separator.toString()

    return this.substring(0, positionLessSignative) + separatorChar + this.substring(positionLessSignative, this.length)


}

fun String.unformat(): String {

    var result = this

    // Each comma or dot is a split point, and the last piece is taken as decimals, so "1,234.56"
    // gives "1234.56" and "1,234" gives "1.234".
    var integer =
        if (this.split(",", ".").count() > 1
        ) result.split(",", ".")
            .toMutableList()
        else return result

    val decimals = integer.last()
    integer.removeAt(integer.lastIndex)

    val integerStr = integer.joinToString("")

    result = "$integerStr.$decimals"


    return result

}


fun String.replaceLast(old: String, new: String): String {

    val result = this.reversed().toString().replaceFirst(old.reversed(), new.reversed())

    return result.reversed().toString()
}

fun String.getValidDistinctColumns(): List<String> {

    // Captures quoted keys followed by a colon unless the value is null, nul, nil or an empty
    // string, so {"a":1,"b":null} yields [a].
    val available = Regex("""\"(\w+)\"\s?:(?!(\s*(null|nul|nil)|\s*\"\s*\"))""")

    val matches = available.findAll(this)

    val extractedColumns = matches.map { it.groupValues[1] }

    return extractedColumns.distinct().toList()
}

fun String.shrink(size: Int): String {

    val max = kotlin.math.min(size, this.length)

    return this.substring(0, max)

}

fun String.capitalizeWords(): String{

    return this.split(" ").joinToString(" "){
        it.capitalize()
    }

}

fun String.getLinkDescriptionFromHTML(): String{
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
}

fun String.getLinkFromHTML(): String? {
    val regex = "\"".toRegex()
    // Returns the text between the first and second double quote, such as a link's href value, or
    // null when there is no quote.
    val split = regex.split(this)

    return  split.getOrNull(1)
}

fun String.toList(): List<String> {
    val clearString = this.replace("[", "").replace("]", "").replace("\"", "")
    if (clearString.isEmpty()) {
        return listOf()
    }
    return clearString.split(",").map { it.trim() }
}
