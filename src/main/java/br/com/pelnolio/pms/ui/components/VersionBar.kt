/*
 * Shows a centred vertical stack of text lines: the app name with a version label, the time of the
 * last complete sync, and a publish date. It reads that sync time from the application's shared
 * redukt state when first set up, and refreshes it whenever a new state carries a different sync
 * date. An optional text colour applies to every line.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.ReactiveFrameComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*
import java.util.Date

class VersionBar(context: Context) : ReactiveFrameComponent(context) {

    private var textColor: Int? = null
    /**
     * Null only before initialState runs, because setContent falls back to DateHelper.epoch when
     * the state or its date is missing.
     */
    private var lastSync: Date? = null

    override fun view() {

        linearLayout {
            size(WRAP_CONTENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)

            textView {
                this@VersionBar.textColor?.apply { textColor(this) }

                gravity(Gravity.CENTER)
                text(context.getString(R.string.app_name) + " " +
                        context.getString(R.string.version) + ": latest-eef299be4")
            }

            lastSync?.also { lastSync ->
                textView {
                    this@VersionBar.textColor?.apply { textColor(this) }
                    gravity(Gravity.CENTER)
                    text(getString(R.string.last_sync) + " " + DateHelper.formatDate(lastSync, DateHelper.DATE_TIME))
                    // The epoch fallback stands for "never synced", so the line is hidden rather
                    // than showing that date.
                    visibility(lastSync != DateHelper.epoch)
                }
            }

            textView {
                this@VersionBar.textColor?.apply { textColor(this) }
                gravity(Gravity.CENTER)
                text(getString(R.string.publish_date) + ": " + "03/09/2021 13:25")
            }

        }
    }

    fun color(color: Int) {
        // The colour passes through change before the redraw, so calling color repeatedly with the
        // same value can skip it.
        textColor = change(textColor, color)
        renderIfChanged()
    }

    override fun initialState() {
        super.initialState()
        setContent(DpmsApplication.redukt.state)
    }

    /**
     * Compares against the date last stored, not the old state's date, so unrelated state updates
     * do not redraw the bar.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.lastCompleteSyncDate != lastSync
    }

    override fun onChanged(state: AppState) {
        setContent(state)
    }

    private fun setContent(state: AppState?) {
        this.lastSync = state?.lastCompleteSyncDate ?: DateHelper.epoch
        render()
    }
}

fun versionBar(func : VersionBar.() ->Unit) = v(VersionBar::class.java, highOrderComponent(func))
