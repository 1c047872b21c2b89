/*
 * Shared behavior for the inspection list screens on top of FeedActivity: the floating button
 * opens template selection, search opens inspection search, and tabs are shown.
 */
package br.com.pelnolio.pms.ui.activities.inspections

import android.content.Intent

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.FeedActivity

abstract class BaseInspectionsActivity : FeedActivity() {
    override var onClickFloatingButton: () -> Unit = {
        startActivity(Intent(this, InspectionSelectTemplateActivity::class.java))
    }

    override fun title(): String = getString(R.string.inspection)

    override fun search() {
        startActivity(Intent(this, SearchInspectionActivity::class.java))
    }

    override fun hasTab(): Boolean = true

    override fun onResume() {
        super.onResume()

        // These three requests run on every resume, not only on first creation, so coming back to
        // the list asks for fresh data again.
        ActionCreator.getInstance().syncInspects()
        ActionCreator.getInstance().requestTitlesForInspection()
        ActionCreator.getInstance().requestSyncStatusUpdate()
    }
}
