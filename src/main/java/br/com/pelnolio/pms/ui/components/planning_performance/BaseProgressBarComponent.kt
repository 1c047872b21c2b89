/*
 * Base for a horizontal progress row: an optional title that takes 0.35 of the row's weight,
 * followed by content drawn by a subclass. Nothing is laid out until progressBar() supplies a bar,
 * and that call stores the bar and re-renders. Set title and textSize before that call, or render
 * again afterwards. Each render recomputes progress from the bar before renderContent runs, so
 * subclasses read a current value.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ProgressBar
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseProgressBarComponent(context: Context) : LinearLayoutComponent(context) {
    private var progressBar: ProgressBar? = null
    protected var progress = 0.0
    protected var title = ""
    // Holds a dimension resource id, not a size, and sp() converts it when the title is drawn.
    protected var textSize = R.dimen.subheading_text_size

    private fun renderTitle() {
        // An empty title adds no view, so the row holds only the subclass content.
        if (title.isEmpty()) return
        textView {
            size(0, WRAP)
            weight(0.35f)
            text(title)
            textSize(sp(context, textSize))
            textColor(color(context, R.color.font_alternate))
        }
    }

    override fun view() {
        // The property is copied to a local so the null check smart-casts for the calls below.
        val progressBar = this.progressBar
        if (progressBar != null) {
            progress = progressBar.calculateProgress()
            size(MATCH, WRAP)
            orientation(LinearLayout.HORIZONTAL)
            weightSum(1.0f)
            gravity(Gravity.CENTER)
            renderTitle()
            renderContent(progressBar)
        }
    }

    abstract fun renderContent(progressBar: ProgressBar)

    fun progressBar(progressBar: ProgressBar) {
        this.progressBar = progressBar
        render()
    }

    fun title(title: String) {
        this.title = title
    }

    fun textSize(textSize: Int) {
        this.textSize = textSize
    }
}
