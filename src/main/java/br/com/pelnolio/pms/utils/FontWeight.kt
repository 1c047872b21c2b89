package br.com.pelnolio.pms.utils

/**
 * The Work Sans weights, from thin (100) to black (900), that Font.fontWeight applies.
 */
enum class FontWeight {
    W100, W200, W300, W400, W500, W600, W700, W800, W900
}
