/*
 * Shows an editor for the datasheet filter columns of one flexible record. `open` packs the tag,
 * the flexible's id and name, and a datasheet template id into intent extras, and `onStart` reads
 * them back into fields. `content` looks up the flexible and the template in the application state
 * and renders `DatasheetFilterEdit` from them. On save, the edited payloads become a
 * column-key-to-value map that goes to `ActionCreator.updateFlexibleColumns`, and then the screen
 * closes.
 */
package br.com.pelnolio.pms.ui.activities.datasheets

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.base.StepType
import br.com.pelnolio.pms.ui.components.steps.DatasheetFilterEdit
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class DatasheetFilterActivity : ReactiveActivity() {

    private var columnTag = ""
    private var flexibleId = 0
    private var flexibleName = ""
    private var datasheetTemplateId = 0

    companion object {
        const val TAG = "tag"
        const val FLEXIBLE_ID = "flexible_id"
        const val FLEXIBLE_NAME = "flexible_name"
        const val DATASHEET_TEMPLATE_ID = "datasheet_template_id"

        /**
         * Starts the screen with a scene transition from `previousActivity`. Both the id and the
         * name of the flexible are passed, because `content` looks it up by the pair.
         */
        fun open(
                context: Context,
                previousActivity: ReactiveActivity,
                tag: String,
                flexible: FlexibleEditable,
                datasheetTemplateId: Int
        ) {
            val intent = Intent(context, DatasheetFilterActivity::class.java).apply {
                putExtra(TAG, tag)
                putExtra(FLEXIBLE_ID, flexible.id)
                putExtra(FLEXIBLE_NAME, flexible.flexibleName())
                putExtra(DATASHEET_TEMPLATE_ID, datasheetTemplateId)
            }

            context.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(previousActivity).toBundle()
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // The fields are reloaded from the intent on every start, and absent extras fall back to
        // an empty string or 0.
        columnTag = intent.getStringExtra(TAG) ?: ""
        flexibleId = intent.getIntExtra(FLEXIBLE_ID, 0)
        flexibleName = intent.getStringExtra(FLEXIBLE_NAME) ?: ""
        datasheetTemplateId = intent.getIntExtra(DATASHEET_TEMPLATE_ID, 0)
    }

    override fun content() {
        val appState = DpmsApplication.redukt.state
        // Each lookup that comes back null returns early, so no editor view is built at all rather
        // than a partly filled one.
        val flexible = appState.getFlexibleByName(flexibleId, flexibleName) ?: return
        val flexibleTemplateId = flexible.eavTemplateId ?: return
        val eavTemplate = appState.eavTemplates[datasheetTemplateId] ?: return
        val title = eavTemplate.title ?: return

        DSL.v(DatasheetFilterEdit::class.java) {
            Anvil.currentView<DatasheetFilterEdit>().apply {
                render {
                    tag(columnTag)
                    flexibleTemplateId(flexibleTemplateId)
                    datasheetTemplateId(this@DatasheetFilterActivity.datasheetTemplateId)
                    topBarTitle(title)
                }

                onSave { payloads ->
                    if (payloads != null) {
                        // Each payload becomes one map entry. For example, key "a" of multiple
                        // type with values ["x","y"] and key "b" of another type with ["z"] give
                        // {a=["x","y"], b="z"}. If two payloads share a key, toMap keeps the later
                        // one.
                        payloads.map { it.flexibleColumnKey to flexibleValueByType(it.value, it.type) }
                                .toMap()
                                .let {
                                    ActionCreator.instance.updateFlexibleColumns(
                                            flexible,
                                            it
                                    )
                                }
                    }

                    // The screen closes even when payloads is null, so a null save behaves like a
                    // cancel without any update.
                    this@DatasheetFilterActivity.onBackPressed()
                }
            }
        }
    }

    // Multiple-choice columns keep every value; the others take only the first one.
    private fun flexibleValueByType(list: List<String>, type: StepType): Any {
        // Returns `Any` because the map mixes list values and string values.
        return if (type == StepType.MULTIPLE_DATASHEET_FILTER_COLUMN) {
            list
        } else {
            // An empty list yields an empty string, not null.
            list.firstOrNull().orEmpty()
        }
    }

}
