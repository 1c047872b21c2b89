/*
 * Shows the history feed for one progress record and lets the user add a new history entry. `open`
 * puts the record's id and name into the launch intent; `initialState` reads them back, looks the
 * record up in the app state and keeps it only if it is a `BaseProgress`. `content` then draws the
 * `HistoryFeed` and a floating add button that opens `HistoryRecordingActivity`. Only a change in
 * network availability makes the activity react, and then it only rebuilds its options menu.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.planning_performance.HistoryFeed
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ProgressHistoriesActivity : StateActivity() {

    // Stays null when the intent has no extras or the lookup does not yield a `BaseProgress`, and
    // then `content` draws nothing.
    var baseProgress: BaseProgress? = null

    public override fun initialState() {
        // The keys read here must match the ones written in `open`; the `as?` cast turns any
        // record of another type into null.
        intent.extras?.let { bundle ->
            baseProgress = bundle.getInt("baseProgressId")
                .let { id -> state.getFlexibleByName(id, bundle.getString("baseProgressName", "")) }
                .let { flexible -> flexible as? BaseProgress }
        }
    }

    override fun content() {
        baseProgress?.apply {
            relativeLayout {
                size(MATCH, MATCH)
                backgroundColor(color(R.color.background_primary))

                // The feed gets both the record and this activity.
                v(HistoryFeed::class.java) {
                    val feed = Anvil.currentView<HistoryFeed>()
                    size(MATCH, MATCH)
                    feed.baseProgress(this@apply)
                    feed.activity(this@ProgressHistoriesActivity)
                }

                // Added after the feed inside the same `relativeLayout`, so the button sits above
                // the feed, pinned to the bottom-right corner.
                renderFloatingButton(this@apply)
            }
        }

    }

    private fun renderFloatingButton(baseProgress: BaseProgress) {
        imageView {
            // The id comes from the companion object, so it is created once per process and stays
            // the same across re-renders.
            id(addFloatingButtonId)
            margin(
                0,
                0,
                dp(R.dimen.margin_medium),
                dp(R.dimen.margin_medium)
            )
            size(dp(R.dimen.floating_button_size), dp(R.dimen.floating_button_size))

            // The button is shown only while `canEditHistories` is true for the current state.
            visibility(baseProgress.canEditHistories(state))
            backgroundResource(R.drawable.ic_add_circle_feed)
            centerVertical()
            alignParentBottom()
            alignParentRight()
            // `init` runs only when the view is first created, so the listener keeps the record it
            // captured on the first render.
            init {
                Anvil.currentView<View>().setOnClickListener {
                    HistoryRecordingActivity.open(
                        this@ProgressHistoriesActivity,
                        baseProgress.id,
                        true,
                        flexibleName = baseProgress.flexibleName()
                    )
                }
            }
        }
    }

    // Other state changes do not trigger `onChanged`.
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.hasNetwork != oldState.hasNetwork
    }

    override fun onChanged(state: AppState) {
        invalidateOptionsMenu()
    }

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val bar = Anvil.currentView<TopActionBar>()
            bar.title(getString(R.string.histories))
            bar.left(R.drawable.ic_arrow_back_24) { onBackPressed() }
        }
    }

    companion object {
        val addFloatingButtonId = View.generateViewId()
        /**
         * Writes the two extras that `initialState` reads back.
         */
        fun open(context: Context, baseProgress: BaseProgress) {
            Intent(context, ProgressHistoriesActivity::class.java)
                .apply {
                    putExtra("baseProgressId", baseProgress.id)
                    putExtra("baseProgressName", baseProgress.flexibleName())
                }.let {
                    context.startActivity(it)
                }

        }
    }
}
