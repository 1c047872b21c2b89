/*
 * Shows a full-screen CreateCompleteLayout through the Anvil view DSL and closes the screen when
 * the layout's button is clicked. The companion open() starts it from any Context.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.CreateCompleteLayout
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class CreateCompleteActivity : ReactiveActivity() {

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, CreateCompleteActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun content() {
        v(CreateCompleteLayout::class.java) {
            val layout = Anvil.currentView<View>() as CreateCompleteLayout
            size(MATCH_PARENT, MATCH_PARENT)
            // The button only finishes this activity, so the user returns to whatever screen
            // started it through open().
            layout.onClickButton {
                activity.finish()
            }
        }
    }

}
