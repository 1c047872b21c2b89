/*
 * Full-width bar whose height comes from a dimension resource, drawn with a top-rounded background
 * tinted by the discipline colour. disciplineColor() stores a changed colour and calls render() to
 * redraw view(). An equal colour returns early, and the bar stays white until a colour is set.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class HorizontalDisciplineBar(context: Context) : FrameLayoutComponent(context) {

    private var disciplineColor: Int = Color.WHITE

    companion object {
        /**
         * Generated once for the class, so every bar instance shares this id.
         */
        val disciplineBarId = FrameLayout.generateViewId()
    }

    override fun view() {
        DSL.view {
            DSL.id(disciplineBarId)
            BaseDSL.size(MATCH_PARENT, context.dp(R.dimen.discipline_view_height))
            DSL.backgroundTintList(ColorStateList.valueOf(disciplineColor))
            DSL.backgroundResource(R.drawable.background_top_corners)
        }
    }

    fun disciplineColor(disciplineColor: Int) {

        if (this.disciplineColor == disciplineColor) {
            return
        }

        this.disciplineColor = disciplineColor

        render()
    }

}

fun horizontalDisciplineBar(func: HorizontalDisciplineBar.() -> Unit) {
    DSL.v(HorizontalDisciplineBar::class.java, highOrderComponent(func))
}
