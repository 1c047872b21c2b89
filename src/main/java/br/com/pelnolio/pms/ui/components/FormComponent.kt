/*
 * Renders a multi-step form for one FlexibleEditable: each section of its template becomes a step,
 * and a review step is added at the end. view() builds the steps once, then draws a step bar, a
 * scrolling body that passes the sections to the subclass's renderContent, and a footer button.
 * Back, next and badge clicks move the Selector, scroll to the top and render again. Going back
 * from the first step or next from the last calls the activity's onBackPressed. flexible() must be
 * called before view() draws anything.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout.VERTICAL
import android.widget.ScrollView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.stepBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class FormComponent<F : FlexibleEditable>(
    context: Context
) : ReactiveRelativeComponent(context) {

    // A weak reference: if get() returns null, back and close clicks do nothing.
    var activity: WeakReference<ReactiveActivity>? = null
    var flexible: F? = null

    // Stays null until the init block in buildSections runs, so view draws only the bare
    // background before that.
    private var steps: Selector<Step>? = null
    internal var bodyScrollView: ScrollView? = null
    internal var sectionOptions: List<MenuPickItem> = listOf()

    override fun view() {

        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(context.color(R.color.background_primary))

        // With no flexible set, view only sizes and colors the layout.
        flexible?.let { flexible ->
            buildSections(flexible.eavTemplateId ?: 0)

            steps?.let { steps ->
                render {
                    linearLayout {
                        orientation(VERTICAL)

                        buildTopBar(steps)
                        buildContent(steps)
                    }
                }

                buildFooter(steps)
            }
        }
    }

    private fun buildSections(templateId: Int) {

        val state = DpmsApplication.redukt.state
        // Anvil runs init only on the first render, so the steps are built once and later state
        // changes do not rebuild them.
        init {

            steps = Selector(
                state.sectionsWithColumns(templateId)
                    .map { Step(it.id.toString(), it.title, it, type = StepType.SECTION) }
                    .toMutableList()
                    .apply {

                        // The review step has no model, so renderContent never receives it and
                        // visibility checks get null for it.
                        add(Step("review", getString(R.string.review_approval), type = StepType.REVIEW))
                    }.toList()
            )
        }
    }

    private fun buildSectionOptions(steps: Selector<Step>) {

        sectionOptions = steps.items.mapIndexed { index, step ->

            val stepNumber = index + 1
            val title = step.label
            // This reads the field, not the parameter. Both are the same Selector when called from
            // view.
            val isSelected = this.steps?.position == index
            MenuPickItem(stepNumber, title, stepNumber, isSelected)
        }
    }

    fun buildTopBar(steps: Selector<Step>) {

        buildSectionOptions(steps)
        stepBar {

            title(flexible?.eavTemplate?.title ?: "")
            // Selector positions start at zero, so position 0 of five items shows as step 1 of 5;
            // the count includes the review step.
            position(steps.position + 1)
            numberOfSteps(steps.items.size)
            left(R.drawable.ic_arrow_back_24) { onClickBack(steps) }
            right(R.drawable.ic_clear) {

                activity?.get()?.onBackPressed()
            }
            clickableBadge(true)
            optionsList(sectionOptions)
            badgeCallback { position ->

                steps.goTo(position - 1)
                scrollToTop()
                this@FormComponent.render()
            }
            renderIfChanged()
        }
    }

    internal fun buildContent(steps: Selector<Step>) = scrollView {

        // Keeps the ScrollView so scrollToTop can reset it whenever the step changes.
        bodyScrollView = Anvil.currentView()

        linearLayout {

            size(MATCH_PARENT, MATCH_PARENT)
            orientation(VERTICAL)
            padding(
                context.dp(R.dimen.padding_default),
                context.dp(R.dimen.padding_default),
                context.dp(R.dimen.padding_default),
                // keeps the last fields clear of the footer button
                context.dp(R.dimen.bottom_action_bar_height)
            )

            // Every section is passed, not just the current one; the subclass can use current() to
            // choose what to show.
            renderContent(steps.items.mapNotNull { it.model as? EavSection })
        }
    }

    abstract fun renderContent(flexibleSections: List<EavSection>)

    fun onClickBack(steps: Selector<Step>) {
        val state = DpmsApplication.redukt.state
        if (!steps.isBegin()) {

            // The predicate checks whether the section of the step the selector is on is visible.
            steps.backward {
                state.isSectionVisible(steps.current()?.model as? EavSection)
            }
            scrollToTop()
            render()
        } else {
            activity?.get()?.onBackPressed()
        }
    }

    fun onClickNext(steps: Selector<Step>?) {
        val state = DpmsApplication.redukt.state
        // If steps is null, this goes to the else branch: forward is skipped, but the view still
        // scrolls to the top and renders again.
        if (steps?.isLast() == true) {
            activity?.get()?.onBackPressed()
        } else {

            steps?.forward {
                state.isSectionVisible(steps.current()?.model as? EavSection)
            }
            scrollToTop()
            render()
        }
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    fun flexible(flexible: F) {
        val state = DpmsApplication.redukt.state
        // Fills the editable from the current state, then casts the result back to F without a
        // type check.
        this.flexible = Populator.populate(state, flexible) as F
    }

    internal fun scrollToTop() {

        bodyScrollView?.scrollTo(0, 0)
    }

    fun current(): EavSection? = steps?.current()?.model as? EavSection

    fun lastStep() = steps?.isLast() ?: false

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // The component counts as changed only when newBuffer differs between the two states.
        return newState.newBuffer != oldState.newBuffer
    }

    private fun buildFooter(steps: Selector<Step>) {

        actionButton {

            margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_medium))
            alignParentBottom()
            // Shows the next step's label after the "next" string. The "save" string is used only
            // when there is no next step.
            label(
                steps.next()?.label?.let {

                    "${getString(R.string.next)}: $it"
                } ?: getString(R.string.save)
            )
            // The done icon appears only on the last step; every other step's button has no icon.
            icon(if (steps.isLast()) R.drawable.ic_done_white_24 else null)
            onButtonClick { onClickNext(steps) }
        }
    }
}
