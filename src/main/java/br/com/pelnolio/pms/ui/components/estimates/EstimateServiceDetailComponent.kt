/*
 * Renders a step-by-step editing screen for one estimate service with the Anvil DSL, on top of
 * BaseStepScreen. renderContent stacks a service picker, a package picker, one EAV section view
 * per flexible section and a review view in a vertical layout. currentStepSection decides which of
 * these are visible. Column and comment edits from the section views go to ActionCreator. When the
 * state for this service id or the contract services changes, onChanged repopulates the service
 * from the state and re-renders it. The byPackage flag decides which of the two pickers can be
 * edited.
 */
package br.com.pelnolio.pms.ui.components.estimates

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.CascadePackageField
import br.com.pelnolio.pms.ui.components.CascadeServiceField
import br.com.pelnolio.pms.ui.components.services.ServiceReview
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.EstimateService

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.DSL.*

@SuppressLint("ViewConstructor")
class EstimateServiceDetailComponent(context: Context) : BaseStepScreen<EstimateService>(context) {

    // Selects package mode or single-service mode for the cascade fields; it is stored through
    // change() in byPackage().
    private var byPackage = false

    override fun renderContent(flexibleSections: List<EavSection>) {
        // Nothing is rendered until a service is set, so the cascade fields below always get a
        // non-null EstimateService.
        flexible?.also { contentFlexible ->
            linearLayout {
                size(MATCH, MATCH)
                orientation(LinearLayout.VERTICAL)
                renderCascadeServiceField(contentFlexible)
                renderCascadePackageField(contentFlexible)
                renderFlexibleColumns(flexibleSections)
                renderReview()
            }
        }
    }

    private fun renderFlexibleColumns(sections: List<EavSection>) {
        // A local copy lets the listener lambdas keep a stable non-null reference even if
        // updateContent later reassigns flexible.
        val currentFlexible = flexible
        if (currentFlexible != null) {
            // The activity is held through a reference that can be cleared; if it is gone, no
            // sections are rendered.
            activity?.get()?.let { activityRef ->
                sections.forEachIndexed { index, section ->
                    v(EavSectionComponent::class.java) {
                        val component = Anvil.currentView<EavSectionComponent>()
                        // Anvil runs init only when the view is created, so each section view is
                        // bound to its section once.
                        init {
                            component.eavSection(section)
                        }
                        component.activity(activityRef)
                        component.flexibleContent(currentFlexible)
                        component.isEditable(contentEditable)
                        // Steps are 1-based, so the section at index 2 shows only on step 3, and
                        // the section at index 0 shares step 1 with the cascade fields.
                        component.sectionVisibility((index + 1) == currentStepSection)
                        // Edits are dropped unless the service captured at render time is
                        // writable.
                        component.onChanged { column: EavColumn, content: Any? ->
                            if (currentFlexible.isWritable()) {
                                onFlexibleColumnChanged(column, content)
                            }
                        }

                        // Comments are dropped unless that captured service is commentable.
                        component.onComment { column: EavColumn, comment: String ->
                            if (currentFlexible.isCommentable) {
                                onFlexibleCommentChanged(column, comment)
                            }
                        }
                        component.renderIfChanged()
                    }
                }
            }
        }
    }

    private fun renderReview() {
        flexible?.let { estimateService ->
            activity?.get()?.also { activity ->
                v(ServiceReview::class.java) {
                    val review = Anvil.currentView<ServiceReview>()
                    // The review appears only on the last step; for example, with maxStepSection 4
                    // it shows when currentStepSection is 4.
                    visibility(currentStepSection == maxStepSection)
                    review.flexible(estimateService)
                    review.activity(activity)
                    review.render()
                }
            }
        }
    }

    // Uses flexible as it is at call time, not the render-time copy, and does nothing when it is
    // unset.
    internal fun onFlexibleColumnChanged(column: EavColumn, content: Any?) {
        flexible?.apply {
            ActionCreator
                .getInstance()
                .updateFlexibleColumn(this, column, content)
        }
    }

    // Same pattern as column changes; it is a no-op when no service is set.
    internal fun onFlexibleCommentChanged(column: EavColumn, comment: String) {
        flexible?.apply {
            ActionCreator
                .getInstance()
                .updateFlexibleComment(this, column, comment)
        }
    }

    fun update(estimateService: EstimateService) {
        ActionCreator.getInstance().update(estimateService)
    }

    // Requires flexible to be set, because the cast does not accept null. If the id is no longer
    // in the state, nothing is updated.
    override fun onChanged(state: AppState) {
        val serviceId = (flexible as EstimateService).id
        state.estimateServices[serviceId]?.let(this::updateContent)
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        val serviceId = (flexible as EstimateService).id
        // A change to contractServices also counts, even when this service's own entry is
        // unchanged.
        return newState.estimateServices[serviceId] != oldState.estimateServices[serviceId] ||
                newState.contractServices != oldState.contractServices
    }

    override fun updateContent(flexible: EstimateService) {
        // Populates from the global redukt state rather than from a state that was passed in, then
        // re-renders with the result.
        val state = DpmsApplication.redukt.state
        this.flexible = EstimateServicePopulator.populate(state, flexible)

        render()
    }

    fun byPackage(byPackage: Boolean) {
        this.byPackage = change(this.byPackage, byPackage)
    }

    private fun renderCascadeServiceField(estimateService: EstimateService) {
        v(CascadeServiceField::class.java) {
            val field = Anvil.currentView<CascadeServiceField>()
            size(MATCH, WRAP)
            margin(field.context.dp(R.dimen.margin_default), 0)
            // Editable only outside package mode and while the service isCreated; it is visible
            // only on step 1 outside package mode.
            field.editable(!byPackage && estimateService.isCreated())
            visibility(!byPackage && currentStepSection == 1)
            field.service(estimateService)
            activity?.get()?.also { activity ->
                field.activity(activity)
            }
        }
    }

    private fun renderCascadePackageField(estimateService: EstimateService) {
        v(CascadePackageField::class.java) {
            val field = Anvil.currentView<CascadePackageField>()
            size(MATCH, WRAP)
            margin(field.context.dp(R.dimen.margin_default), 0)
            field.editable(byPackage && estimateService.isCreated())
            // Visible on step 1 in package mode, or whenever the service already has a package.
            // For example, byPackage false with a servicePackageId set shows the field but not
            // editable.
            visibility(
                    currentStepSection == 1 &&
                    (
                        byPackage ||
                        estimateService.servicePackageId != null
                    )
            )
            field.service(estimateService)
            activity?.get()?.also { activity ->
                field.activity(activity)
            }
        }
    }

}
