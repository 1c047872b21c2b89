/*
 * Makes a NumberPicker's text larger. Each child added to the picker gets the title text size if
 * it is an EditText.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp

class CustomNumberPicker(context: Context): NumberPicker(context) {

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The base call runs first so the child is attached before its size changes. Null children
        // are skipped.
        super.addView(child, index, params)
        child?.let { updateView(it) }
    }

    private fun updateView(view: View) {
        if (view is EditText) {
            view.textSize = context.sp(R.dimen.title_text_size)
        }
    }

}
