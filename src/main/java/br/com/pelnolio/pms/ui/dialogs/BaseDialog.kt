/*
 * Builds a Dialog whose content is an Anvil RenderableView. show() runs create(), which sets that
 * view as content, then shows the dialog and sets its window background. The layout is a vertical
 * LinearLayout filled by properties(), buildActionBar() and content(), in that order. render()
 * later redraws it through the stored view reference.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.RenderListener
import trikita.anvil.Anvil
import trikita.anvil.DSL
import trikita.anvil.DSL.*
import trikita.anvil.RenderableView

abstract class BaseDialog(context: Context) : Dialog(context), RenderListener {

    companion object {
        /**
         * Generated once for the class and shared by every instance.
         */
        val viewId = View.generateViewId()
    }

    /**
     * Stays null until create() has built the content view.
     */
    private var view: View? = null

    override var hasChanged: Boolean = false

    override fun render() {
        Anvil.render(view)
    }

    private fun changeWindow() {
        this.window?.setBackgroundDrawableResource(R.drawable.background_dialog)
    }

    override fun create() {
        super.create()
        setContentView(object : RenderableView(context) {
            override fun view() {
                DSL.id(viewId)
                this@BaseDialog.view = Anvil.currentView()
                linearLayout {
                    orientation(LinearLayout.VERTICAL)
                    // Runs inside the LinearLayout's block before its children, so subclasses can
                    // set attributes on that layout.
                    properties()
                    buildActionBar()
                    content()
                }

            }
        })
    }

    override fun show() {
        create()
        super.show()
        changeWindow()
    }

    abstract fun buildActionBar()

    open fun properties() {}

    abstract fun content()
}
