package br.com.pelnolio.pms.ui.components.views

import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

@Deprecated("Do not use it anymore")
object DefaultViews {

    /**
     * Create a block info
     * @param title string that is displayed as title of the block
     * @param titleColor color of the title
     * @param visibility visibility of the block
     * @param content callback called to render the content
     */
    fun block(title: String, titleColor: Int = Color.GRAY, visibility: Boolean=true, content: () -> Unit) {
        linearLayout {
            // Called inside the lambda, so these attributes apply to the enclosing linearLayout.
            // The title is then stacked above the content.
            layout(visibility)
            title(title, titleColor)
            content.invoke()
        }
    }



    /**
     * Create the title
     * @param title string that is displayed as title of the block
     * @param titleColor color of the title
     */
    fun title(title:String, titleColor:Int){
        textView {

            size(WRAP, WRAP)
            text(title)
            textColor(titleColor)
            weight(0.8f)
            textSize(dip(24).toFloat())
            // A null typeface keeps the default family and only applies bold.
            typeface(null, Typeface.BOLD)
        }
    }

    /**
     * Create the content
     * @param content string that is displayed  inside the block
     */
    fun content(content:String){
        textView {
            size(FILL, WRAP)
            text(content)
            textSize(dip(22f))
        }
    }

    /**
     * Create the layout
     * @param visibility visibility of the block
     */
    fun layout(visibility:Boolean){
        visibility(visibility)
        padding(dip(10))
        // Only a bottom margin is set, so stacked blocks are spaced 10dp apart vertically.
        margin(0,0,0,dip(10))
        size(FILL, WRAP)
        orientation(LinearLayout.VERTICAL)
    }
}
