/*
 * Draws a full-screen RelativeLayout holding a vertical LinearLayout, tinted with the current
 * color, that runs the inherited body lambda. A SyncProgressComponent is added after it, so it
 * sits over the top of that content. The color starts as background_primary.
 */
package br.com.pelnolio.pms.ui.containers

import android.content.Context
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.components.SyncProgressComponent
import br.com.pelnolio.pms.ui.components.views.columns.v
import trikita.anvil.DSL.*

class BasicContainer(context: Context) : Container(context) {

    private var color = context.color(R.color.background_primary)

    override fun view() {
        relativeLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            linearLayout {
                size(MATCH_PARENT, MATCH_PARENT)
                orientation(LinearLayout.VERTICAL)
                backgroundColor(this@BasicContainer.color)
                // A null body leaves the tinted layout empty.
                body?.invoke()
            }
            v<SyncProgressComponent>{
                size(MATCH_PARENT, WRAP_CONTENT)
            }
        }

    }

    // Only stores the color; it appears on the next render.
    fun backgroundColor(backgroundColor: Int) {
        this.color = backgroundColor
    }


}
