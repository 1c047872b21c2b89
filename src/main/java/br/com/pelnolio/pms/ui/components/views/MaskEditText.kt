/*
 * An EditText that rewrites its own content against a mask, where '#' is a slot for one letter or
 * digit and any other character is a literal. Each user edit runs format, repositions the cursor,
 * then passes the formatted text and the raw slot characters to the callback.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context

import androidx.appcompat.widget.AppCompatEditText

class MaskEditText(context: Context) : AppCompatEditText(context) {
    private var mask: String? = null
    private var callback: ((String, String) -> Unit)? = null
    /**
     * This is set while format calls setText, so the onTextChanged that follows is ignored instead
     * of reformatting again.
     */
    private var selfChange = false

    private val rawText: String? get() = unformat(text)

    /**
     * Setting a mask immediately reformats any text already present.
     */
    fun mask(mask: String) {
        setMask(mask)
    }

    private fun setMask(value: String?) {
        mask = value
        format(text)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Empty text skips everything, so clearing the field never reaches the callback.
        if (!text.isNullOrEmpty() && !selfChange) {
            format(text)
            setCursorPosition(start, lengthBefore, lengthAfter)
            callback?.invoke(this.text.toString(), rawText ?: this.text.toString())
        }
    }

    /**
     * Walks the mask, filling slots from the source and emitting literals, and appends nothing
     * once the source runs out. For example, mask "(##)" with source "12" gives "(12": '(' is
     * emitted without consuming '1', and ')' is dropped because the source is exhausted.
     */
    private fun format(source: CharSequence?) {
        if (source.isNullOrEmpty() || mask.isNullOrEmpty()) {
            return
        }
        selfChange = true
        val formattedString = StringBuilder()
        val sourceLength = source!!.length
        var sourceIndex = 0

        for (maskIndex in 0 until mask!!.length) {
            val maskCharacter = mask!![maskIndex]

            if (sourceIndex < sourceLength) {
                val sourceCharacter = source[sourceIndex]

                if (maskCharacter.isPlaceHolder()) {
                    if (sourceCharacter.isLetterOrDigit()) {
                        formattedString.append(sourceCharacter)
                        sourceIndex++
                    } else {
                        for (i in sourceIndex until sourceLength) {
                            val placeHolderCharacter = source[i]
                            if (placeHolderCharacter.isLetterOrDigit()) {
                                formattedString.append(placeHolderCharacter)
                                sourceIndex = i + 1
                                break
                            }
                        }
                    }
                } else {
                    formattedString.append(maskCharacter)
                    // A matching typed literal is consumed, so it is not also read as input for
                    // the next slot.
                    if (sourceCharacter == maskCharacter) {
                        sourceIndex++
                    }
                }
            }
        }

        setText(formattedString)
        selfChange = false
    }

    /**
     * Expects already formatted text and keeps the characters at slot positions, so "123.456"
     * under "###.###" yields "123456". It returns null when there is no mask or no text, and the
     * callback then gets the full text twice.
     */
    private fun unformat(source: CharSequence?): String? {
        if (source.isNullOrEmpty() || mask.isNullOrEmpty()) {
            return null
        }

        val unformattedString = StringBuilder()

        var sourceIndex = 0
        for (maskIndex in 0 until mask!!.length) {
            val maskCharacter = mask!![maskIndex]
            if (sourceIndex < source!!.length) {
                val sourceCharacter = source[sourceIndex++]
                if (maskCharacter.isPlaceHolder()) {
                    unformattedString.append(sourceCharacter)
                }
            }
        }
        return unformattedString.toString()
    }

    private fun setCursorPosition(start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (text.isNullOrEmpty()) return

        val oldPosition = start
        val newPosition = text?.length ?: 0

        // A deletion keeps the cursor at the edit start, a multi-character insert such as a paste
        // jumps to the end, and a single typed character moves past the next filled slot.
        val position =
                when {
                    lengthBefore > lengthAfter -> oldPosition
                    lengthAfter > 1 -> newPosition
                    oldPosition < newPosition -> findNextPlaceHolderPosition(oldPosition, newPosition)
                    else -> newPosition
                }

        setSelection(position)
    }

    private fun findNextPlaceHolderPosition(start: Int, end: Int): Int {
        mask?.let {
            for (i in start until end) {
                val maskCharacter = mask!![i]
                val sourceCharacter = text?.get(i)
                if (maskCharacter.isPlaceHolder() && sourceCharacter?.isLetterOrDigit() == true) {
                    return i + 1
                }
            }
        }
        return start + 1
    }

    /**
     * Only one callback is kept, so a later call replaces it.
     */
    fun onValueChanged(callback: (String, String) -> Unit) {
        this.callback = callback
    }
}
