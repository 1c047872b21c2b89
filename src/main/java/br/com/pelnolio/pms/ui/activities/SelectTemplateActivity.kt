/*
 * Lets the user pick a template and then waits for the new record to appear in the app state
 * before opening its edit screen. When a template is selected, the id the next record will get is
 * saved in availableId and the subclass's create runs. After that, each state change is checked
 * against the map named by name(). Once that map holds an entry for the saved id, created is set
 * and goToEditScreen runs.
 */
package br.com.pelnolio.pms.ui.activities

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.templates.SelectTemplateLayout

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.base.Model

import trikita.anvil.Anvil.currentView
import trikita.anvil.DSL.v

abstract class SelectTemplateActivity<T : Model> : StateActivity() {

    /**
     * Optional id read from the "request_id" extra and passed on to create; null when the extra is
     * absent or zero.
     */
    private var requestId: Int? = null
    /**
     * Id that the record created from the chosen template is expected to get; null until a
     * template is picked.
     */
    private var availableId: Int? = null
    /**
     * Whether the record with availableId has already been seen, so hasChanged stops firing once
     * it has appeared.
     */
    private var created: Boolean = false

    override fun initialState() {
    }

    override fun content() {
        requestId = intent.getIntExtra("request_id", 0)

        // 0 means no request id was passed
        if (requestId != null && requestId == 0) {
            requestId = null
        }

        v(SelectTemplateLayout::class.java) {
            val v = currentView<SelectTemplateLayout>()!!

            v.activity(this@SelectTemplateActivity)
            v.templateType(templateType())
            v.onItemSelected { eavTemplate ->
                addNewRecord(eavTemplate)
            }

            v.flexibleName(flexibleName())
        }
    }

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        availableId?.apply {
            val map = newState.getMap<Any>(name())
            // This is true while presence differs from created. For example, with id 42 and
            // created false, it fires once the map contains 42, then stops after onChanged sets
            // created. A null map also compares unequal.
            if (map?.containsKey(this) != created) {
                return true
            }
        }

        return false
    }

    override fun onChanged(state: AppState) {
        availableId?.apply {
            val map = state.getMap<Any>(name())

            // Navigation happens only when the entry exists and is non-null; this@apply below is
            // the Int id.
            map?.get(this)?.run {
                this@SelectTemplateActivity.created = true
                goToEditScreen(this@apply)
            }
        }
    }

    abstract fun goToEditScreen(id: Int)

    abstract fun templateType(): String

    abstract fun name(): String

    fun addNewRecord(eavTemplate: EavTemplate) {
        // The id is read before create runs, so hasChanged and onChanged know which key to look
        // for.
        availableId = state.nextAvailableId
        create(eavTemplate, requestId)
    }

    abstract fun create(eavTemplate: EavTemplate, requestId: Int?)

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val v = currentView<TopActionBar>()!!

            v.title("${v.context.getString(R.string.create)} ${flexibleName()}")
            v.left(R.drawable.ic_arrow_back_24) {
                onBackPressed()
            }
        }
    }

    abstract fun flexibleName(): String
}
