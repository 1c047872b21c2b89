/*
 * Chooser shown before creating a service under a scope or a progress. It reads the parent id and
 * the parent's class simple name from the intent. When SelectServiceLayout reports the picked
 * option, the single-item or package label decides which edit screen opens for that parent type,
 * and the chooser then finishes itself.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import android.os.Bundle

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.services.SelectServiceLayout

import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.*

class SelectServiceActivity : ReactiveActivity() {
    companion object {
        const val PARENT_ID = "parentId"
        const val PARENT_TYPE = "parentType"

        /**
         * parentSimpleName is compared with the simple names of Scope and Progress; any other
         * value opens no edit screen, although the chooser still closes after a pick.
         */
        fun open(context: Context, parentId: Int, parentSimpleName: String) {
            val intent = Intent(context, SelectServiceActivity::class.java)
            intent.putExtra(PARENT_ID, parentId)
            intent.putExtra(PARENT_TYPE, parentSimpleName)
            context.startActivity(intent)
        }
    }

    private var parentId: Int? = null
    private var parentType = String()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            // getInt returns 0 when the key is absent, so parentId is non-null whenever the intent
            // has extras.
            parentId = it.getInt(PARENT_ID)
        }
        intent.extras?.getString(PARENT_TYPE)?.let {
            parentType = it
        }
    }

    private fun startServiceActivity(parentId: Int) {
        // Any parent type other than Scope or Progress falls through and opens nothing.
        when (parentType) {
            Scope::class.simpleName -> EstimateServiceEditActivity.open(this@SelectServiceActivity, parentId)
            Progress::class.simpleName -> ProgressServiceEditActivity.open(this@SelectServiceActivity, parentId)
        }
    }

    private fun startServicePackageActivity(parentId: Int) {
        // The discipline comes from the parent record in the state. A missing record gives null,
        // which is still passed to the package screen, while an unknown type returns before
        // anything opens.
        val disciplineId = when (parentType) {
            Scope::class.simpleName -> {
                val scope = state.scopes[parentId]
                scope?.getDisciplineId(state)
            }
            Progress::class.simpleName -> {
                val progress = state.progresses[parentId]
                progress?.getDisciplineId(state)
            }
            else -> return
        }

        when (parentType) {
            Scope::class.simpleName -> EstimateServicePackageEditActivity.open(
                this@SelectServiceActivity,
                parentId,
                disciplineId
            )
            Progress::class.simpleName -> ProgressServicePackageEditActivity.open(
                this@SelectServiceActivity,
                parentId,
                disciplineId
            )
        }
    }

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            with(Anvil.currentView<TopActionBar>()) {
                // The title joins the localized create and service strings with a space.
                title("${context.getString(R.string.create)} ${context.getString(R.string.service)}")
                left(R.drawable.ic_arrow_back_24) {
                    onBackPressed()
                }
            }
        }
    }

    override fun content() {
        v(SelectServiceLayout::class.java) {
            with(Anvil.currentView<SelectServiceLayout>()) {
                size(BaseDSL.MATCH, BaseDSL.MATCH)
                activity(this@SelectServiceActivity)
                flexibleName(getString(R.string.service))
                onItemSelected { item ->
                    parentId?.let {
                        // The item is matched against localized labels, so a label that is neither
                        // string opens nothing.
                        when (item) {
                            getString(R.string.single_item) -> startServiceActivity(it)
                            getString(R.string.package_item) -> startServicePackageActivity(it)
                        }
                        // This runs for every selection once parentId is set, so the chooser
                        // closes even when no screen was opened.
                        finish()
                    }
                }
            }
        }
    }
}
