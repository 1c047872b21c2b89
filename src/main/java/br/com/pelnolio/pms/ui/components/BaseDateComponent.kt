/*
 * Draws a card split into two halves by a vertical divider: the left half shows the from-label and
 * fromDate, and the right half shows the to-label and toDate. A missing date is shown as "-".
 * Tapping either half, or either of its texts, calls the abstract openDatePicker with the current
 * date; the left side passes true and the right side relies on the false default. Subclasses own
 * the date properties, the picker and validation. Labels, the activity and the change callback are
 * supplied through setter methods.
 */
package br.com.pelnolio.pms.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout.VERTICAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import br.com.pelnolio.pms.ui.components.views.TitleTextView
import br.com.pelnolio.pms.utils.TextFormatter

import java.lang.ref.WeakReference
import java.util.Date

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

@SuppressLint("ViewConstructor")
@SuppressWarnings("all")
/**
 * Base class for date selectors.
 */
abstract class BaseDateComponent(context: Context) : LinearLayoutComponent(context) {

    private var fromDateLabel: String = context.getString(R.string.from)
    private var toDateLabel: String =  context.getString(R.string.to)

    // Fixed id shared by the divider and both halves: toLeftOf and toRightOf use it as the
    // relative anchor that splits the card.
    private val dividerId = 30

    // Held weakly so this view does not keep the activity alive; get() can return null once the
    // activity is collected.
    protected var activity: WeakReference<ReactiveActivity>? = null

    // The from date is always non-null in this signature, while the to date may be absent.
    protected var callback: ((Date, Date?) -> Unit)? = null

    override fun view() {
        CardViewContainer.create {
            relativeLayout {
                size(MATCH_PARENT, dip(80))

                // Divider
                view {
                    id(dividerId)
                    size(dip(1), MATCH_PARENT)
                    centerInParent()
                    // The 20dp top and bottom margins make the divider 40dp shorter than the 80dp
                    // card height.
                    margin(0, dip(20), 0, dip(20))
                    backgroundColor(Color.GRAY)
                }

                // Date from
                linearLayout {
                    size(MATCH_PARENT, MATCH_PARENT)
                    toLeftOf(dividerId)
                    gravity(Gravity.CENTER)
                    orientation(VERTICAL)

                    // init runs once when the view is created, so only one listener is attached.
                    // The lambda reads fromDate at click time, so it still sees later changes.
                    init {
                        Anvil.currentView<View>().setOnClickListener {
                            openDatePicker(fromDate, true)
                        }
                    }

                    TitleTextView.centeredTitle(fromDateLabel , Colors.PELNOLIO_GREY) {  openDatePicker(fromDate, true) }

                    separator()

                    // Re-evaluated on each render, so a new fromDate appears only after the
                    // component renders again.
                    TitleTextView.centeredTitle(fromDate?.let { TextFormatter.format(it) } ?: "-",
                            Colors.PELNOLIO_RED) { openDatePicker(fromDate, true) }

                }

                // Date to
                linearLayout {
                    size(MATCH_PARENT, MATCH_PARENT)
                    toRightOf(dividerId)
                    gravity(Gravity.CENTER)
                    orientation(VERTICAL)


                    init {
                        Anvil.currentView<View>().setOnClickListener {
                            // isFromDate is left at its false default, which marks this as the
                            // to-date side.
                            openDatePicker(toDate)
                        }
                    }

                    TitleTextView.centeredTitle(toDateLabel , Colors.PELNOLIO_GREY) {  openDatePicker(toDate) }

                    separator()

                    TitleTextView.centeredTitle(toDate?.let { TextFormatter.format(it) } ?: "-",
                            Colors.PELNOLIO_RED) { openDatePicker(toDate) }
                }
            }
        }
    }

    // Adds a 4dp transparent gap between a label and its value.
    private fun separator() {
        view {
            size(MATCH_PARENT, dip(4))
            backgroundColor(Color.TRANSPARENT)
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    abstract fun openDatePicker(date: Date?, isFromDate: Boolean = false)

    // Not called in this class. The isFromDate flag lets the implementation check each side
    // differently.
    abstract fun validateDate(date: Date, isFromDate: Boolean): Boolean

    abstract var fromDate: Date?

    abstract var toDate: Date?

    fun onFilterChanged(callback: (Date, Date?) -> Unit) {
        this.callback = callback
    }

    // Only stores the text; the label changes on the next render.
    fun fromDateLabel(fromDateLabel: String) {
        this.fromDateLabel = fromDateLabel
    }

    fun toDateLabel(toDateLabel: String) {
        this.toDateLabel = toDateLabel
    }
}
