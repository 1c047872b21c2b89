/*
 * Fills its parent with a vertical column of MAX_CARDS placeholder rows, each a DummyCard inside
 * its own shimmer container.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class FeedSkeletonComponent(context: Context) :
    LinearLayoutComponent(context) {

    companion object {
        const val MAX_CARDS = 12
    }

    override fun view() {
        BaseDSL.size(MATCH_PARENT, MATCH_PARENT)
        DSL.orientation(LinearLayout.VERTICAL)

        // Each iteration sets a ShimmerComponent body that draws one DummyCard, so twelve separate
        // shimmer layouts are created.
        repeat(MAX_CARDS) {
            shimmer {
                body {
                    dummyCard {}
                }
            }
        }
    }
}
