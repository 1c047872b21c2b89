/*
 * Shows a decimal input field with a sign-toggle image beside it in one horizontal row, built with
 * the Anvil DSL on top of TextComponent. Callers set the text through value() and register
 * callback() before the view renders. Each edit is parsed by onDecimalChanged and passed to the
 * callback along with the component id. The edit text is tagged with that id so the sign button's
 * click listener can find it in the same view tree.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.extensions.formatDecimalOnFocusChange
import br.com.pelnolio.pms.ui.extensions.onDecimalChanged
import br.com.pelnolio.pms.ui.extensions.selectAllOnFocus
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class DecimalComponent(context: Context) : TextComponent(context) {

    var value: String? = null
    // Receives the component id and the parsed decimal. The decimal may be null, for example when
    // the text does not parse.
    var callback: ((Int, Double?) -> Unit)? = null

    override fun renderField() {
        linearLayout {
            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation(LinearLayout.HORIZONTAL)
            editText {
                // The sign button below finds this field with findViewWithTag(id), so this tag
                // must match the id it searches for.
                tag(id)
                // A zero width with weight 1 makes the field take all the row space the image does
                // not use.
                size(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                weight(1f)
                // Opens a numeric keyboard that also accepts a decimal point and a leading minus
                // sign.
                inputType(InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_NUMBER_FLAG_SIGNED)
                text(value ?: "")
                enabled(editable)
                // Anvil runs init only when the view is created, so these listeners are attached
                // once rather than on every render.
                init {
                    formatDecimalOnFocusChange()
                    // The callback fires only when id is non-null.
                    onDecimalChanged { decimal ->
                        id?.let { callback?.invoke(it, decimal) }
                    }
                    if (editable) {
                        selectAllOnFocus()
                    }
                }
            }
            imageView {
                tag(SIGNAL_BUTTON)
                size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                imageResource(R.mipmap.ic_plus_minus)
                enabled(editable)
                // When the field is not editable, the sign button is hidden as well as disabled.
                visibility(editable)
                init {
                    Anvil.currentView<View>().setOnClickListener {
                        // Toggles the sign of the number in the edit field
                        with (findViewWithTag<EditText>(id)) {
                            val value = text.toString()
                            // Flips the sign. For example, "12.5" becomes "-12.5", and "-12.5"
                            // becomes "12.5".
                            setText(if (value.contains("-")) {
                                // Removes every minus sign in the text, not just a leading one.
                                value.replace("-", "")
                            } else {
                                "-$value"
                            })
                        }
                    }
                }
            }
        }
    }

    fun value(value: String) {
        if (this.value != value) {
            this.value = value
        }
        // Marks the component as changed on every call, even when the new value equals the old
        // one.
        hasChanged = true
    }

    fun callback(callback: (Int, Double?) -> Unit) {
        this.callback = callback
    }

    companion object {
        const val SIGNAL_BUTTON = "signal_btn"
    }
}
