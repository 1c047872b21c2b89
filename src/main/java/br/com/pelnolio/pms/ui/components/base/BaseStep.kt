/*
 * Base for a multi-step screen: view() builds the step list once minimal data is loaded and
 * fetching has stopped, then draws a step bar above the current step's body, a bottom-aligned
 * action button and a loading overlay. Navigation methods move the shared Selector, reset
 * nextStepEnabled, scroll the body to the top and re-render. Subclasses supply the steps, the body
 * and the data check, while save() and close() default to the activity's back press. Changes in
 * the app state's fetching flag toggle the overlay and can trigger the first step build.
 */
package br.com.pelnolio.pms.ui.components.base

import android.content.Context
import android.widget.LinearLayout.VERTICAL
import android.widget.ScrollView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.ActionButtonComponent
import br.com.pelnolio.pms.ui.components.LoadingLayout
import br.com.pelnolio.pms.ui.components.MenuPickItem
import br.com.pelnolio.pms.ui.components.action_bars.StepBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class BaseStep(context: Context)
    : ReactiveRelativeComponent(context) {

    // Held weakly so this view does not keep the activity alive; save() and close() do nothing
    // once it has been collected.
    protected var activity: WeakReference<ReactiveActivity>? = null
    var steps: Selector<Step>? = null
    protected var topBarTitle: String? = null
    // Controls footer button visibility; navigation resets it, so subclasses call allowNextStep()
    // when the current step is complete.
    open var nextStepEnabled: Boolean = false
    // Starts true so steps are not built until the app state reports that fetching has finished.
    protected open var fetchLoading: Boolean = true

    var bodyScrollView: ScrollView? = null
    private var sectionOptions: MutableList<MenuPickItem> = mutableListOf()

    override fun view() {

        size(MATCH_PARENT, MATCH_PARENT)

        // The steps == null guard keeps an already built list from being rebuilt on later renders.
        if (isMinDataLoaded() && steps == null && !fetchLoading) {
            buildSteps()
        }
        val currentSelector = steps
        // Without a current step nothing is drawn, not even the loading overlay.
        val current = currentSelector?.current() ?: return

        render {

            linearLayout {
                orientation(VERTICAL)
                buildTopBar(currentSelector)
                buildBody(current)
            }

            buildFooter(currentSelector)
        }

        buildLoading()

    }

    abstract fun buildSteps(state: AppState = DpmsApplication.redukt.state)

    open fun buildTopBar(steps: Selector<Step>) {

        buildSectionOptions(steps)

        v(StepBar::class.java) {
            val bar = Anvil.currentView<StepBar>()
            bar.title(topBarTitle)
            // Selector positions are zero-based while the bar shows one-based numbers, so position
            // 2 appears as step 3.
            bar.position(steps.position + 1)
            bar.numberOfSteps(steps.items.size)
            bar.left(R.drawable.ic_arrow_back_24) { onClickBack(steps) }
            bar.right(R.drawable.ic_clear) { close() }
            bar.clickableBadge(isStepBarClickable())
            bar.optionsList(sectionOptions)
            // The badge reports the one-based number from the section options, so it is converted
            // back before jumping; badge 4 goes to position 3.
            bar.badgeCallback { position ->
                steps.goTo(position - 1)
                scrollToTop()
                render()
            }
            bar.renderIfChanged()
        }

    }

    private fun buildSectionOptions(steps: Selector<Step>) {
        // Rebuilt on each top-bar build so the selected flag follows the current step. Only
        // SECTION steps are listed, numbered by their one-based index in the full list: if the
        // second and fourth steps are sections, the options are numbered 2 and 4.
        sectionOptions = mutableListOf()
        steps.items.forEachIndexed { index, step ->
            val num = index + 1
            if (step.type == StepType.SECTION)
                sectionOptions.add(MenuPickItem(
                        id = num,
                        label = step.label,
                        number = num,
                        selected = step == steps.current()
                ))
        }
    }

    abstract fun buildBody(current: Step)

    open fun isStepBarClickable() = false

    open fun onClickBack(steps: Selector<Step>, nextStepEnable: Boolean = false) {
        // Uses the stored selector rather than the argument; with no steps, or at the first step,
        // going back leaves the screen through close().
        val currentSteps = this.steps
        if (currentSteps == null || currentSteps.isBegin()) {
            close()
        } else {
            currentSteps.backward()
            // Defaults to false, so the next button stays hidden until allowNextStep() runs for
            // the new step.
            nextStepEnabled = nextStepEnable
            scrollToTop()
            render()
        }
    }

    open fun onClickNext(steps: Selector<Step>, nextStepEnable: Boolean = false) {
        // On the last step the button saves instead of advancing.
        if (!steps.isLast()) {
            steps.forward()
            nextStepEnabled = nextStepEnable
            scrollToTop()
            render()
        } else {
            save()
        }
    }

    fun allowNextStep() {
        // Renders only when the flag flips from false to true, so repeated calls do not re-render.
        if (!nextStepEnabled) {
            nextStepEnabled = true
            render()
        }
    }

    open fun save() {
        // default action
        activity?.get()?.onBackPressed()
    }

    open fun close() {
        // default action
        activity?.get()?.onBackPressed()
    }

    fun activity(activity: StateActivity) {
        this.activity = WeakReference(activity)
    }

    fun topBarTitle(topBarTitle: String) {
        this.topBarTitle = change(this.topBarTitle, topBarTitle)
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // Only a change of isFetching reaches onChanged.
        return (newState.isFetching != oldState.isFetching)
    }

    override fun onChanged(state: AppState) {
        // Clearing the flag lets the next view() build the steps if the minimum data is loaded.
        fetchLoading = change(fetchLoading, state.isFetching)
        renderIfChanged()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        setState()
    }

    fun fetchLoading(loading: Boolean) {
        fetchLoading = change(fetchLoading, loading)
    }

    abstract fun isMinDataLoaded(): Boolean

    private fun buildLoading() {
        v(LoadingLayout::class.java) {
            val loading = Anvil.currentView<LoadingLayout>()
            loading.message(loading.context.getString(R.string.wait_load))
            visibility(fetchLoading)
            loading.view()
        }
    }

    internal fun scrollToTop() {
        // Does nothing until attachScrollView() supplies the body's scroll view.
        bodyScrollView?.scrollTo(0, 0)
    }

    fun attachScrollView(scrollView: ScrollView) {
        bodyScrollView = scrollView
    }

    open fun buildFooter(steps: Selector<Step>) {

        v(ActionButtonComponent::class.java) {
            val selfView = Anvil.currentView<ActionButtonComponent>()

            val dmargin = dp(selfView.context, R.dimen.margin_default)
            val imargin = dp(selfView.context, R.dimen.margin_medium)

            margin(dmargin, imargin)
            alignParentBottom()
            // The label reads "Next: " plus the following step's label, or the save text when
            // next() returns null.
            val label = steps.next()?.label?.let { "${getString(selfView, R.string.next)}: $it" }
                    ?: getString(selfView, R.string.save)
            selfView.label(label)
            // The done icon marks that this click saves rather than advances.
            selfView.icon(if (steps.isLast()) R.drawable.ic_done_white_24 else null)
            // Hidden until the current step allows advancing.
            visibility(nextStepEnabled)
            selfView.onButtonClick { onClickNext(steps) }
        }

    }

}
