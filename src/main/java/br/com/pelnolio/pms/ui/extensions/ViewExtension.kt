/*
 * View helpers: look up a string resource through the view's context, call that lookup from Java,
 * and ask for the soft keyboard for this view.
 */
package br.com.pelnolio.pms.ui.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.getString(resId: Int): String = context.getString(resId)

@JvmName("getStringOf")
fun getString(view: View, resId: Int): String = view.getString(resId)

fun View.showKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
