/*
 * Renders a Progress in the details review screen by filling BaseDetailsReview's general-content
 * hook with a ProgressHeaderDetails view bound to that progress.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class ProgressDetailsComponent(context: Context) : BaseDetailsReview(context) {

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        // The cast throws ClassCastException if any other FlexibleEditable is passed.
        val progress = flexible as Progress
        DSL.v(ProgressHeaderDetails::class.java) {
            Anvil.currentView<ProgressHeaderDetails>().progress(progress)
        }
    }

}
