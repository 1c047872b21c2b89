/*
 * Builds one-line header strings from request and item data, joining the parts with bullets and
 * choosing a singular or plural resource word from the count.
 */
@file:JvmName("HeaderContentKt")

package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.utils.TextFormatter

/**
 * With count 1 the result is "DPMSID 42  •  1 <item>  •  reason". A null count picks the plural
 * word, and any null argument prints as "null".
 */
fun requestSubtitle(id: Int?, reason: String?, count: Int?, context: Context): String {
    val itemsText = if (count == 1) context.getString(R.string.item) else context.getString(R.string.items)
    return "DPMSID $id  \u2022  $count $itemsText  \u2022  $reason"
}

fun assignItemHeading(itemNumber: Int?, itemCount: Int, context: Context): String {
    val servicesText = if (itemCount == 1) context.getString(R.string.service) else context.getString(R.string.services)
    return "${context.getString(R.string.item)} ${TextFormatter.getNumber(context, itemNumber)}  \u2022  $itemCount $servicesText"
}
