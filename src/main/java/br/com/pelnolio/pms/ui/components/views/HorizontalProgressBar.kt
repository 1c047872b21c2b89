/*
 * ProgressBar using the platform's horizontal style, plus an Anvil helper that places it and runs
 * func.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.widget.ProgressBar
import trikita.anvil.DSL

class HorizontalProgressBar(context: Context)
    : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

fun horizontalProgressBar(func: () -> Unit) {
    DSL.v(HorizontalProgressBar::class.java) { func() }
}
