/*
 * Edit screen for one scope, chosen by the integer id and optional parent name in the launching
 * intent. initialState keeps the unpopulated scope as initialScope for resets. It populates scope
 * from shared state and recalculates formulas once, and onChanged repopulates scope whenever the
 * state holds an entry for its id. Back navigation saves when the scope is writable and saving is
 * required. Otherwise it leaves, first deleting a scope that came from the template picker. Save
 * confirmation, reset and delete all go through the shared action creator, while the
 * FlexibleActions members expose the app state, the scope and a display name.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.containers.BasicContainer
import br.com.pelnolio.pms.ui.components.scopes.ScopeEditComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.DSL

class ScopeEditActivity : StateActivity(), FlexibleActions {

    var parentName: String? = null
    private var initialScope: Scope? = null
    var scope: Scope? = null
    private var verifyDpmsidField: Boolean = false
    override var activity: StateActivity = this

    override val appState: AppState
        get() = DpmsApplication.redukt.state

    override val flexible: FlexibleEditable?
        get() = scope

    override val name: String
        get() = getString(R.string.scope)

    override fun initialState() {
        // With no extras id is null, and with no "id" extra it is 0. A lookup miss leaves both
        // copies null and the activity finishes.
        val id = intent.extras?.getInt("id", 0)
        parentName = intent.extras?.getString("parent")
        scope = state.scopes[id]
        initialScope = state.scopes[id]
        // Here it is the scope as read from state. update() reassigns the field to the populated
        // form, but formulas are recalculated on this unpopulated value.
        scope?.let {
            update()
            ActionCreator.instance.recalculateFormulas(it)
        } ?: finish()
    }

    override fun content() {
        scope?.let { scope ->
            DSL.v(BasicContainer::class.java) {
                Anvil.currentView<BasicContainer>().body {
                    DSL.v(ScopeEditComponent::class.java) {
                        val component = Anvil.currentView<ScopeEditComponent>()
                        DSL.focusableInTouchMode(true)
                        component.flexible(scope)
                        component.editable(scope.isWritable(state))
                        component.newlyCreated(isNewlyCreated())
                        component.activity(this@ScopeEditActivity)
                        component.onVerifyDpmsid { verifyDpmsidField = it }
                        component.flexibleName(component.context.getString(R.string.scoping))
                        component.additionalSteps(1)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // A read-only scope, or one that needs no save, exits directly. If it was newly created it
        // is deleted before finishing.
        if (scope?.isWritable(state) == true && savingRequired()) {
            save(this@ScopeEditActivity)
        } else {
            if (isNewlyCreated()) {
                delete()
            }
            activity.finish()
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        // This uses Scope equality against the held populated copy. Any difference counts as a
        // change, and so does a removed entry, because null differs from a held scope.
        return newState.scopes[scope?.id] != scope
    }

    override fun requiredFields(): List<String> {
        // A dpmsid is required only for a scope with no requestId. A linked scope has no required
        // fields.
        return if (scope?.requestId == null) {
            mutableListOf(getString(R.string.dpmsid))
        } else {
            mutableListOf()
        }
    }

    override fun confirmSave() {
        scope?.let {
            ActionCreator.instance.confirm(it)
        }
        // A scope created from the template picker also opens the completion screen after
        // confirming.
        if (isNewlyCreated()) {
            CreateCompleteActivity.open(this)
        }
    }

    override fun onChanged(state: AppState) {
        // An entry missing from the new state leaves the held scope unchanged. A present entry
        // replaces it and is populated again.
        state.scopes[scope?.id]?.let {
            scope = it
            update()
        }
    }

    private fun update() {
        scope = scope?.let { ScopePopulator.populate(state, it) }
    }

    internal fun isNewlyCreated(): Boolean {
        // A scope counts as new only when the parent extra equals the template picker's simple
        // class name, so callers must pass exactly that string.
        return parentName == ScopeSelectTemplateActivity::class.java.simpleName
    }

    override fun undoChanges() {
        // Undo removes a brand-new scope outright. An existing one is reset to the copy captured
        // in initialState.
        if (isNewlyCreated()) {
            delete()
        } else {
            reset()
        }
    }

    private fun reset() {
        initialScope?.let {
            ActionCreator.instance.resetScope(it)
        }
    }

    private fun delete() {
        scope?.let {
            ActionCreator.instance.delete(it)
        }
    }

    fun setVerifyAdditionalField(value: Boolean) {
        verifyDpmsidField = value
    }

    companion object {

        /**
         * Mirrors the details screen's opener. Omitting parent makes isNewlyCreated false for the
         * opened screen.
         */
        fun open(context: Context, id: Int, parent: String? = null) {
            val intent = Intent(context, ScopeEditActivity::class.java)
            intent.putExtra("id", id)
            if (parent != null) {
                intent.putExtra("parent", parent)
            }
            context.startActivity(intent)
        }
    }
}
