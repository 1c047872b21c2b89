/*
 * Renders an editable datasheet form as an Anvil layout: a vertical container with one editable
 * EAV section component per flexible section, followed by a review component. Edits are forwarded
 * to ActionCreator as actions, and so are comments when the datasheet allows them. On state
 * updates, hasChanged compares the store's datasheet with the same id against the one held.
 * onChanged then swaps in the store's copy and refills it from the application state through
 * DatasheetPopulator.
 */
package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.ui.components.FormComponent
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.actions.ActionCreator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EavSection

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class DatasheetEditComponent(context: Context) : FormComponent<Datasheet>(context) {

    private var state: AppState = DpmsApplication.redukt.state

    override fun renderContent(flexibleSections: List<EavSection>) {
        // Nothing is rendered while flexible is null.
        flexible?.let { datasheet ->
            linearLayout {
                size(FILL, FILL)
                // Only bottom padding is applied, so sections run edge to edge horizontally.
                padding(0, 0, 0, context.dp(R.dimen.padding_medium))

                orientation(LinearLayout.VERTICAL)

                //render evaluation layout
                renderFlexibleColumns(datasheet, flexibleSections)

                //render review component
                renderReview()
            }
        }
    }

    private fun renderFlexibleColumns(datasheet: Datasheet, sections: List<EavSection>) {
        activity?.get()?.let { activity ->
            sections.forEach { section ->
                v(EavSectionComponent::class.java, {
                    with(Anvil.currentView<View>() as EavSectionComponent) {
                        init { eavSection(section) }
                        activity(activity)
                        isEditable(true)
                        flexibleContent(datasheet)
                        // Only the section whose id matches current() is shown; when current() is
                        // null every section is hidden.
                        sectionVisibility(current().let { it != null && it.id == section.id })

                        onChanged { column, value ->
                            ActionCreator.instance.updateFlexibleColumn(datasheet, column, value)
                        }

                        // Comments are silently dropped unless the datasheet is commentable, while
                        // value edits are always forwarded.
                        onComment { column, comment ->
                            if (datasheet.isCommentable)
                                ActionCreator.instance
                                        .updateFlexibleComment(datasheet, column, comment)

                        }

                        renderIfChanged()
                    }
                })
            }
        }
    }

    private fun renderReview() {
        flexible?.let { datasheet ->

            activity?.get()?.let { activity ->

                v(DatasheetReviewComponent::class.java, {
                    with(Anvil.currentView<View>() as DatasheetReviewComponent) {
                        visibility(lastStep())

                        title(getString(R.string.review_approval))

                        // Anvil runs init only once per view, so the review component keeps the
                        // datasheet it was first given even after flexible is replaced.
                        init { flexible(datasheet) }

                        activity(activity)
                    }
                })
            }
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // The parent's result is discarded; only the datasheet comparison below decides the
        // outcome.
        super.hasChanged(newState, oldState)

        flexible?.let {
            val datasheet = flexible as Datasheet
            // If the store has no entry for this id, the lookup yields null, null != datasheet
            // holds, and a change is reported.
            return newState.datasheets[datasheet.id] != datasheet
        }
        // With no datasheet loaded, no state change counts as relevant.
        return false
    }

    override fun onChanged(state: AppState) {
        super.onChanged(state)
        // Captured before flexible is replaced, so the updated instance can be looked up by id.
        // The cast throws if flexible is null.
        val datasheet = flexible as Datasheet

        //update the current state
        this.state = state

        //update the content with the most recent state of the component
        flexible = state.datasheets[datasheet.id]

        // If the id has vanished from the store, the previous instance is repopulated instead of
        // leaving the form empty.
        updateContent(flexible ?: datasheet)
    }

    private fun updateContent(flexible: Datasheet) {
        // Reads the application store at call time rather than the state passed to onChanged.
        val state = DpmsApplication.redukt.state

        //populate the datasheet with the current state
        this.flexible = DatasheetPopulator.populate(state, flexible)
    }
}
