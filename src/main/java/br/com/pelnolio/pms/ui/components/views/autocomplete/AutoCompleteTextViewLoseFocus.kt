package br.com.pelnolio.pms.ui.components.views.autocomplete

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.AutoCompleteTextView

/**
 * An AutoCompleteTextView that gives up its focus when the back key closes the keyboard, so the
 * focus listeners of the fields see the edit end.
 */
class AutoCompleteTextViewLoseFocus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoCompleteTextView(context, attrs) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
