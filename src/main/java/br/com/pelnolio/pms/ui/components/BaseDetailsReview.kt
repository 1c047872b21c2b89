/*
 * Builds a scrolling, vertical Anvil layout for a FlexibleEditable. It renders the subclass's
 * general fields first, then one SectionFlexibleColumns per section, then any bottom content.
 * isReview, false unless a subclass overrides it, switches between a rounded card with divider
 * lines and a flat secondary background with spaced section blocks. The activity and flexible
 * setters must be called before content renders, because nothing is drawn while flexible is null.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseDetailsReview(context: Context) : StepFrame(context) {

    open var activity: ReactiveActivity? = null
    open var flexible: FlexibleEditable? = null

    fun activity(activity: ReactiveActivity) {
        this.activity = activity
    }

    open fun flexible(flexible: FlexibleEditable) {
        this.flexible = change(this.flexible, flexible)
    }

    // AppState updates are ignored, so the view only changes through the activity and flexible
    // setters.
    override fun onChanged(state: AppState) = Unit

    protected open fun isReview(): Boolean = false

    abstract fun renderGeneralContent(content: FlexibleEditable)

    protected open fun renderBottomContent(flexible: FlexibleEditable) = Unit

    override fun content() {
        // While flexible is null this produces no views at all, not even the orientation or
        // background settings.
        flexible?.let { content ->
            orientation(LinearLayout.VERTICAL)
            // Set background
            if (isReview()) backgroundColor(context.color(R.color.background_primary))
            else {
                padding(0)
                backgroundColor(context.color(R.color.background_secondary))
            }
            scrollView {
                size(MATCH_PARENT, MATCH_PARENT)
                linearLayout {
                    size(MATCH_PARENT, WRAP_CONTENT)
                    orientation(LinearLayout.VERTICAL)
                    // Defines the general background to be rendered
                    renderBackground()
                    // Render the general fields
                    renderGeneralContent(content)
                    // Render the flexible sections
                    renderFlexibleContent(content)
                    // Render any bottom content
                    renderBottomContent(content)
                }
            }
        }
    }

    // This is called inside the inner linearLayout, so it styles that container rather than the
    // outer frame.
    private fun renderBackground() {
        if (isReview()) {
            backgroundResource(R.drawable.rounded_card_strokes)
            margin(context.dp(R.dimen.margin_x_medium), 0)
        } else {
            backgroundColor(context.color(R.color.background_secondary))
            padding(0, context.dp(R.dimen.margin_xx_default), 0, 0)
        }
    }

    private fun renderFlexibleContent(content: FlexibleEditable) {
        // Map keys are ignored, so sections appear in the order the map iterates them.
        content.sections.forEach { (_, value) ->
            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.VERTICAL)
                // Outside review mode, sections are separated by a top margin and a primary
                // background; in review mode, a divider image sits above each section's columns
                // instead.
                if (!isReview()) {
                    margin(0, context.dp(R.dimen.margin_xx_default), 0, 0)
                    backgroundColor(context.color(R.color.background_primary))
                } else imageView {
                    size(MATCH_PARENT, context.dp(R.dimen.margin_one))
                    backgroundResource(R.drawable.performance_divider)
                }
                v(SectionFlexibleColumns::class.java) {
                    // The activity is passed on only if one was set. renderIfChanged runs last, so
                    // it sees both the section and the flexible values.
                    with(Anvil.currentView<SectionFlexibleColumns>()) {
                        this@BaseDetailsReview.activity?.let { activity(it) }
                        section(value)
                        flexible(content)
                        renderIfChanged()
                    }
                }
            }
        }
    }

}
