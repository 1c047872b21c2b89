/*
 * Walks the user through a fixed series of feature screens, one step per entry of the feature list
 * read at construction. buildSteps turns each entry into a simple step. buildBody draws the entry
 * whose key matches the current step in a full-size FeatureComponent. The top bar arrows and the
 * floating button move between steps through the base class's back and next handlers.
 */
package br.com.pelnolio.pms.ui.components.features

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.extensions.Selector
import br.com.pelnolio.pms.models.payloads.StylePayload
import br.com.pelnolio.pms.ui.components.action_bars.topActionBar
import br.com.pelnolio.pms.ui.components.base.BaseStep
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.components.floatingActionButton
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.AppState

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class FeaturesStep(context: Context) : BaseStep(context) {

    override var fetchLoading: Boolean = false
    // Read once per instance, and both buildSteps and buildBody match on its keys, so each step
    // finds its body.
    private val features = FeatureList[context]

    override fun buildSteps(state: AppState) {
        steps = Selector()
        // Steps follow list order; a duplicate key makes buildBody show the first matching entry
        // for both steps.
        features.forEach { steps?.add(Step(it.key, it.title, type = StepType.SIMPLE)) }
    }

    override fun buildBody(current: Step) {
        // If no entry has the current key, the body is left empty.
        features
            .firstOrNull { it.key == current.key }
            ?.let {
                v(FeatureComponent::class.java) {
                    val component = Anvil.currentView<FeatureComponent>()
                    size(MATCH, MATCH)
                    // Passes the current position and the step count, each falling back to 0 while
                    // steps is null.
                    component.feature(it, steps?.position ?: 0, steps?.items?.size ?: 0)
                }
            }
    }

    override fun buildTopBar(steps: Selector<Step>) {
        topActionBar {
            style(StylePayload(android.R.color.black, R.color.white))
            dividerVisibility(false)
            left(R.drawable.ic_arrow_back_white_24) { onClickBack(steps) }
            right(R.drawable.ic_arrow_forward_white_24) { onClickNext(steps) }
            renderIfChanged()
        }
    }

    override fun buildFooter(steps: Selector<Step>) {
        floatingActionButton {
            size(WRAP, WRAP)
            margin(0, 0, 0, context.dp(R.dimen.margin_medium))
            alignParentBottom()
            centerHorizontal()
            icon(R.drawable.ic_next_circle)
            onClickButton { onClickNext(steps) }
        }
    }

    // Nothing has to be fetched, so the step always counts as loaded.
    override fun isMinDataLoaded(): Boolean = true
}

fun featuresStep(func: FeaturesStep.() -> Unit) {
    v(FeaturesStep::class.java, highOrderComponent(func))
}
