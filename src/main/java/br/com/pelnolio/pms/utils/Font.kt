/*
 * Sets the typeface of the view Anvil is currently rendering to the Work Sans font for the given
 * FontWeight. Views that are not TextViews are left unchanged.
 */
package br.com.pelnolio.pms.utils

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import br.com.pelnolio.pms.R

import trikita.anvil.Anvil

object Font {
    fun fontWeight(context: Context, weight: FontWeight) {
        // Returns quietly when the current view is not a TextView.
        val textView = Anvil.currentView<View>() as? TextView ?: return

        val typefaceRes = when (weight) {
            FontWeight.W100 -> R.font.work_sans_thin
            FontWeight.W200 -> R.font.work_sans_extra_light
            FontWeight.W300 -> R.font.work_sans_light
            FontWeight.W400 -> R.font.work_sans_regular
            FontWeight.W500 -> R.font.work_sans_medium
            FontWeight.W600 -> R.font.work_sans_semi_bold
            FontWeight.W700 -> R.font.work_sans_bold
            FontWeight.W800 -> R.font.work_sans_extra_bold
            FontWeight.W900 -> R.font.work_sans_black
        }
        // The font is loaded from resources using the supplied context.
        textView.typeface = ResourcesCompat.getFont(context, typefaceRes)
    }
}
