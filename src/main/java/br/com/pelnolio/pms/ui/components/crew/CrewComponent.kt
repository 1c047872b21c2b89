/*
 * Renders a crew calculator as an Anvil view with two counters, crew size and number of crews, and
 * shows their product as the worker total. An editable working-hours field feeds a read-only
 * daily-hours result equal to workers times hours. All values live in private fields that the
 * public setters seed. Each field's result lambda writes the new value back, fires the matching
 * listener, then calls render() so every derived total is recomputed. The setters only store
 * values and do not re-render by themselves.
 */
package br.com.pelnolio.pms.ui.components.crew

import android.content.Context
import android.view.Gravity.CENTER
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.DSL.*

class CrewComponent(context: Context) : LinearLayoutComponent(context) {

    // Both counts start at 1, the same value crewSize() and crews() fall back to when given
    // non-positive input.
    private var crewSize = 1
    private var crews = 1

    // Hours per worker; the daily-hours field shows crewSize * crews * this value.
    private var workingHours = 0.0

    // Forwarded to the editable hours field only when set.
    private var activity: StateActivity? = null
    private var callback: (() -> Unit)? = null

    private var crewSizeCallback: ((Int) -> Unit)? = null
    private var crewsCallback: ((Int) -> Unit)? = null
    private var workingHoursCallback: ((Double) -> Unit)? = null

    // Counters come first, then the derived totals, stacked vertically and centred; the bottom
    // margin uses a different dimension from the other three sides.
    override fun view() {
        orientation(VERTICAL)
        gravity(CENTER)
        margin(
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_default),
            context.dp(R.dimen.margin_xx_medium)
        )

        crewNumbers()
        crewHours()
    }

    private fun crewNumbers() {
        relativeLayout {
            size(MATCH_PARENT, WRAP_CONTENT)

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(HORIZONTAL)

                incrementComponent {
                    // Zero width with weight 0.5 on both counters splits the row evenly.
                    size(0, WRAP_CONTENT)
                    weight(0.5f)
                    padding(0, context.dp(R.dimen.padding_x_medium))
                    margin(0, 0, context.dp(R.dimen.margin_small), 0)

                    title(context.getString(R.string.crew_size))
                    negativeAllowed(false)
                    number(this@CrewComponent.crewSize)
                    // Stepping crew size from 2 to 3 with 4 crews stores 3, notifies the listener
                    // with 3, and re-renders so the worker total becomes 12.
                    result { number ->
                        this@CrewComponent.crewSize = number
                        crewSizeCallback?.invoke(this@CrewComponent.crewSize)
                        this@CrewComponent.render()
                    }
                }

                incrementComponent {
                    size(0, WRAP_CONTENT)
                    weight(0.5f)
                    padding(0, context.dp(R.dimen.padding_x_medium))
                    margin(context.dp(R.dimen.margin_tiny), 0, 0, 0)

                    title(context.getString(R.string.num_of_crews))
                    negativeAllowed(false)
                    number(this@CrewComponent.crews)
                    // Same write, notify, render sequence as the crew-size counter, so the totals
                    // below follow the new crew count.
                    result { number ->
                        this@CrewComponent.crews = number
                        crewsCallback?.invoke(this@CrewComponent.crews)
                        this@CrewComponent.render()
                    }
                }
            }

            // Multiplier icon drawn between the two counters
            renderImage(R.drawable.ic_multiplier) { centerInParent() }
        }
    }

    private fun crewHours() {
        renderImage(R.drawable.ic_circle_equal)

        numberComponent {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_medium))

            title(context.getString(R.string.num_of_workers))
            subtitle(context.getString(R.string.people))
            // Recomputed on every render, e.g. 3 per crew × 4 crews = 12 workers.
            value(this@CrewComponent.crewSize * this@CrewComponent.crews)
        }

        renderImage(R.drawable.ic_multiplier)

        hoursComponent {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_medium))

            title(context.getString(R.string.working_hours))
            this@CrewComponent.activity?.let { activity(it) }
            value(this@CrewComponent.workingHours)
            // User edits follow the counters' pattern: store, notify the listener, re-render so
            // daily hours updates.
            result {
                this@CrewComponent.workingHours = it
                workingHoursCallback?.invoke(this@CrewComponent.workingHours)
                this@CrewComponent.render()
            }

            isEditable(true)
        }

        renderImage(R.drawable.ic_circle_equal)

        hoursComponent {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_medium))

            title(context.getString(R.string.daily_hours))
            // With 12 workers and 8.0 working hours this shows 96.0.
            value(
                this@CrewComponent.crewSize * this@CrewComponent.crews * this@CrewComponent.workingHours
            )

            // Read-only because the value is only ever derived from the fields above.
            isEditable(false)
            fieldBackground(R.drawable.background_default_white)
        }
    }

    fun activity(activity: StateActivity) {
        this.activity = activity
    }

    // Icons get a fixed square size; the optional lambda runs inside the imageView block, so
    // layout rules such as centerInParent apply to that icon.
    private fun renderImage(
        imageResource: Int,
        properties: (() -> Unit)? = null
    ) {
        imageView {
            size(context.dp(R.dimen.icon_xx_medium), context.dp(R.dimen.icon_xx_medium))
            backgroundResource(imageResource)

            properties?.invoke()
        }
    }

    fun callback(callback: () -> Unit) {
        this.callback = callback
    }

    // Non-positive values fall back to 1 and the listener is told about it
    fun crewSize(crewSize: Int) {
        if (crewSize > 0) {
            this.crewSize = crewSize
        } else {
            this.crewSize = 1
            crewSizeCallback?.invoke(this.crewSize)
        }
    }

    // Same rule as crewSize(): crews(0) stores 1 and invokes crewsCallback with 1, while crews(5)
    // stores 5 without notifying.
    fun crews(crews: Int) {
        if (crews > 0) {
            this.crews = crews
        } else {
            this.crews = 1
            crewsCallback?.invoke(this.crews)
        }
    }

    // Stored as given with no range check and no listener call, unlike the two counts.
    fun workingHours(workingHours: Double) {
        this.workingHours = workingHours
    }

    // This listener fires both on user edits and when crewSize() replaces a non-positive value.
    fun crewSizeCallback(callback: (Int) -> Unit) {
        crewSizeCallback = callback
    }

    fun crewsCallback(callback: (Int) -> Unit) {
        crewsCallback = callback
    }

    fun workingHoursCallback(callback: (Double) -> Unit) {
        workingHoursCallback = callback
    }
}
