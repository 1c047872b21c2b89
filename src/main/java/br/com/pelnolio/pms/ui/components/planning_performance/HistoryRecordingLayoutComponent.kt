/*
 * Builds, with Anvil, a form for adding or editing one progress history entry of a BaseProgress.
 * The progress is entered either as a percentage or as a quantity from a formula, along with a
 * date, crew data and a comment. The caller must set flexible first, then isNew (which seeds
 * defaults and dispatches a draft) or historyId (which loads an existing history into the fields).
 * Child components write their values back into this component's fields, and some of them
 * re-render through setState. On save, the fields are copied onto the draft or the existing
 * history and sent through ActionCreator, sync actions are queued and the activity is finished.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.BottomActionBarComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.bottomActionBarComponent
import br.com.pelnolio.pms.ui.components.crew.crewComponent
import br.com.pelnolio.pms.ui.components.dateComponent
import br.com.pelnolio.pms.ui.toast.StandardToast
import br.com.pelnolio.pms.utils.FormulaUtils
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.History
import com.pelnolio.pms.sync.models.Progress
import org.threeten.bp.LocalDate
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class HistoryRecordingLayoutComponent constructor(context: Context): RelativeLayoutComponent(context) {

    companion object {
        /**
         * The ids are generated once per process and shared by every instance. The RelativeLayout
         * rules depend on them: the scroll area sits below the title and above the bottom bar.
         */
        val bottomButtonId = View.generateViewId()
        val titleId = View.generateViewId()
        val progressByComponentId = View.generateViewId()
        val dateComponentId = View.generateViewId()
        val percentageProgressComponentId = View.generateViewId()
        val crewComponentId = View.generateViewId()
        val commentComponentId = View.generateViewId()
    }

    var flexible : BaseProgress? = null
    var history: History? =  null
    var date : LocalDate = LocalDate.now()
    var isNew = false
    // accumulatedProgress and dailyQuantity are kept mutually exclusive. The percentage callback
    // clears the quantity and the formula callback clears the percentage. Saving requires at least
    // one of them to be non-null.
    var accumulatedProgress: Double? = null
    var dailyQuantity: Double? = null
    // true if percentage is selected, false if quantity is selected
    internal var percentageSelected = true
    // formulaId and variables describe how dailyQuantity was computed, so they are cleared
    // together with it when a percentage is chosen.
    var formulaId: Int? = null
    var variables: Map<String, String>? = null
    var comment: String = ""
    // These defaults are overwritten by setDraftVariables for a new entry or by setHistory for an
    // existing one.
    var crewSize: Int = 1
    var crews: Int = 1
    var workingHours: Double = 0.0
    internal var activity: StateActivity? = null

    // This runs on every render, so the title and bottom bar are created with their ids before
    // content lays out relative to them.
    override fun view() {
        size(FILL, FILL)
        focusableInTouchMode(true)
        title()
        content()
        bottomBar()
    }

    fun content() {
        val flexible = flexible
        val state = DpmsApplication.redukt.state

        // When flexible is null, the middle area is left empty and only the title and the bar
        // appear.
        if (flexible != null) {
            scrollView {
                size(FILL, WRAP)
                above(bottomButtonId)
                below(titleId)
                margin(context.dp(R.dimen.margin_default))

                linearLayout {
                    orientation(LinearLayout.VERTICAL)
                    size(FILL, FILL)

                    performanceBy()
                    date()
                    percentagePerformance(flexible, state)
                    quantityPerformance(flexible)
                    crew()
                    comment()
                }
            }
        }
    }

    internal fun percentagePerformance(flexible: BaseProgress, state: AppState) {
        // If no percentage has been entered yet, the control starts at the minimum percentage that
        // validation accepts for this progress.
        val doubleProgress = accumulatedProgress ?: flexible.calculateMinPercentageForInputValidation(state)
        val delivered = flexible.penultimateProgress(state)

        percentageProgressComponent {
            id(percentageProgressComponentId)

            // Both the percentage and the quantity inputs are always built. Only the selected one
            // is visible.
            visibility(percentageSelected)

            activity?.let { activity(it) }

            progress(doubleProgress)

            // setState re-renders, so the quantity input stops receiving the cleared
            // dailyQuantity.
            onSetPercentageCallback {
                setState {
                    this@HistoryRecordingLayoutComponent.accumulatedProgress = it
                    this@HistoryRecordingLayoutComponent.dailyQuantity = null
                    this@HistoryRecordingLayoutComponent.formulaId = null
                    this@HistoryRecordingLayoutComponent.variables = null
                }
            }

            lastProgress(delivered)
        }
    }

    private fun title() {
        textView {
            id(titleId)

            size(FILL, WRAP)
            textSize(context.sp(R.dimen.title_section_text_size))
            margin(0, context.dp(R.dimen.margin_large), 0, context.dp(R.dimen.margin_xx_medium))

            alignParentTop()

            text(screenTitle)
            textColor(context.color(R.color.font_basic))
            gravity(Gravity.CENTER_HORIZONTAL)
            maxLines(1)
        }
    }

    private val screenTitle: String
        get() {
            return if (isNew) {
                context.getString(R.string.add_progress_history)
            } else {
                context.getString(R.string.edit_progress_history)
            }
        }

    internal val textButton: String
        get() {
            return if (isNew) {
                createTextButton
            } else {
                context.getString(R.string.save_changes)
            }
        }

    // A Progress gets the item wording; any other BaseProgress gets the service wording.
    private val createTextButton: String
        get() {
            return if (flexible is Progress) {
                context.getString(R.string.create_item_history)
            } else {
                context.getString(R.string.create_service_history)
            }
        }

    fun activity(activity: StateActivity) {
        this.activity = activity
    }

    fun flexible(flexible: BaseProgress) {
        this.flexible = flexible
    }

    // Only callbacks routed through here trigger a re-render. The comment and crew callbacks
    // assign fields without redrawing.
    fun setState(callback: () -> Unit) {
        callback()
        render()
    }

    // Passing false only records the flag. Existing data must then be loaded through historyId.
    fun isNew(isNew: Boolean) {
        this.isNew = isNew

        if (isNew) {
            setDraftVariables()
            createDraftHistory()
        }
    }

    fun historyId(historyId: Int) {
        setHistory(historyId)
    }

    private fun setDraftVariables() {
        flexible?.let {
            // A non-positive value falls back to 1, so a crewSize of 0 becomes 1.
            this.crewSize = if (it.crewSize > 0) it.crewSize else 1
            this.crews = if (it.crews > 0) it.crews else 1
            this.workingHours = it.workingHours ?: 0.toDouble()
            this.date = getMinDate() ?: LocalDate.now()
        }
    }

    private fun historyCopy(state: AppState, flexible: BaseProgress, history: History): History {

        // The accumulated quantity is recomputed from whichever of the percentage or the daily
        // quantity is set, using isNew to choose the calculation path.
        val calculatedAccumulated = flexible.recalculateAccumulatedQuantity(state, accumulatedProgress, dailyQuantity, isNew)

        return history.baseHistoryCopy(
            date,
            null,
            accumulatedProgress,
            dailyQuantity,
            calculatedAccumulated,
            null,
            comment,
            crewSize,
            crews,
            workingHours,
            false,
            false,
            variables,
            formulaId
        )
    }

    private fun createDraftHistory() {
        flexible?.let {
            ActionCreator.instance.createDraftHistory(it)
        }
    }

    internal fun createHistory() {
        val state = DpmsApplication.redukt.state
        flexible?.let { flexible ->
            flexible.getDraftHistory(state)?.let { draftHistory ->
                ActionCreator.instance.createHistory(historyCopy(state, flexible, draftHistory))
                syncUpdates()
            }
        }
    }

    internal fun updateHistory() {
        val state = DpmsApplication.redukt.state
        flexible?.let { flexible ->
            history?.let { history ->

                if (!checkIfFieldsChanged(history)) return

                ActionCreator.instance.updateHistory(historyCopy(state, flexible, history))
                syncUpdates()
            }
        }
    }

    private fun checkIfFieldsChanged(history: History) : Boolean {

        // Variables are compared as string maps, because the history stores its values in a
        // non-string form and stringVariables converts them.
        return crewSize != history.crewSize ||
                crews != history.crews ||
                accumulatedProgress != history.accumulatedProgress ||
                dailyQuantity != history.dailyQuantity ||
                workingHours != history.workingHours ||
                comment != history.comment ||
                formulaId != history.dropFormulaId ||
                variables != stringVariables(history)

    }

    private fun syncUpdates() {
        ActionCreator.instance.syncProgresses()
        ActionCreator.instance.syncProgressServices()
        ActionCreator.instance.requestSyncStatusUpdate()
    }

    // Returns null when the history has no formula variables, which then matches the null
    // variables of a percentage entry.
    private fun stringVariables(history: History) = history.dropFormulaVariables?.map {
        it.key to it.value.toString()
    }?.toMap()

    private fun setHistory(historyId: Int) {
        val state = DpmsApplication.redukt.state
        flexible?.let { flexible ->

            this.flexible = flexible

            // An unknown id leaves history null, so all fields keep their defaults. If ids are
            // duplicated, the last one wins in the map.
            this.history = getHistory(state, historyId)
            history?.let { history ->
                this.date = history.date
                this.accumulatedProgress = history.accumulatedProgress
                this.dailyQuantity = history.dailyQuantity
                this.formulaId = history.dropFormulaId
                this.variables = stringVariables(history)
                this.crewSize = history.crewSize
                this.crews = history.crews
                this.workingHours = history.workingHours
                // A null comment becomes an empty string, so checkIfFieldsChanged does not see
                // null and "" as a change.
                this.comment = history.comment ?: ""
            }
        }

    }

    // The minimum date is the day after the latest existing history. For example, a last entry on
    // day N gives N+1. It is null when there is no history or flexible is unset.
    fun getMinDate(): LocalDate? {
        val state = DpmsApplication.redukt.state
        flexible?.let {
            val lastDate = it.lastHistoryDate(state)
            return lastDate?.plusDays(1)
        }

        return null
    }

    private fun getHistory(state: AppState, historyId: Int): History? {
        flexible?.let { flexible ->
            flexible.histories(state)?.let { histories ->
                histories.map {
                    it.id to it
                }.toMap()[historyId]?.let {
                    return it
                }
            }
        }

        return null
    }

    internal fun showErrorToast() {
        StandardToast.error(context, this.resources.getString(R.string.history_required_field_message))
    }

    internal fun comment() {
        commentComponent {
            id(commentComponentId)
            title(context.getString(R.string.comment) + " (" + context.getString(R.string.optional) + ")")
            comment(comment)
            // This stores the text without re-rendering. The value is only read at save time.
            commentCallback {
                comment = it
            }

        }
    }

    internal fun crew() {
        crewComponent {
            id(crewComponentId)

            crewSizeCallback {
                crewSize = it
            }
        
            crewsCallback {
                crews = it
            }
        
            workingHoursCallback {
                workingHours = it
            }
        
            crewSize(crewSize)
            crews(crews)
            workingHours(workingHours)
            activity?.let { activity(it) }
        }
    }

    internal fun quantityPerformance(baseProgress: BaseProgress) {

        // The existing result, the history and the template id are passed in so the formula input
        // can show the current quantity of an existing entry.
        quantityDropFormula {
            dailyQuantity?.let { result(it) }
            history?.let { history(it) }
            baseProgress.eavTemplateId?.let { templateId(it) }
            baseProgress(baseProgress)

            visibility(!percentageSelected)

            onSetResultCallback {
                // If the result does not parse as a double, dailyQuantity keeps its previous
                // value. The formula, the variables and the cleared percentage are still applied,
                // and no re-render happens.
                FormulaUtils.getDoubleResult(it.result)?.let { result ->
                    this@HistoryRecordingLayoutComponent.dailyQuantity = result
                }

                val state = DpmsApplication.redukt.state
                this@HistoryRecordingLayoutComponent.formulaId = it.formula.id
                this@HistoryRecordingLayoutComponent.variables = it.getRightVariables(state, baseProgress)
                this@HistoryRecordingLayoutComponent.accumulatedProgress = null
            }
        }
    }

    internal fun date() {
        dateComponent {
            id(dateComponentId)

            val message = context.getString(R.string.date)
            title(message)
            allowClear(false)
            // The date can be changed only for a new entry, which keeps an edited history on its
            // original date.
            editable(isNew)

            onSetDateCallback {
                setState {
                    // A cleared date falls back to today, although clearing is turned off above.
                    date = it ?: LocalDate.now()
                }
            }

            minDate(getMinDate())
            date(date)
        }
    }

    internal fun performanceBy() {
        progressByComponent {
            id(progressByComponentId)

            onSelectProgressTypeCallback {
                setState {
                    this@HistoryRecordingLayoutComponent.percentageSelected = it
                }
            }
        }
    }

    private fun bottomBar() {
        bottomActionBarComponent {
            id(bottomButtonId)

            size(FILL, context.dp(R.dimen.bottom_action_bar_height))
            barStyle(BottomActionBarComponent.CONFIRM_BAR_STYLE)
            alignParentBottom()

            saveButtonText(textButton)
            onClickSaveButton {
                // A save with neither a percentage nor a quantity is rejected with a toast, and
                // the screen stays open.
                if (accumulatedProgress == null && dailyQuantity == null) {
                    showErrorToast()
                    return@onClickSaveButton
                }

                if (this@HistoryRecordingLayoutComponent.isNew) {
                    createHistory()
                } else {
                    updateHistory()
                }

                // The activity finishes after every save that passes validation, including when no
                // change or no draft meant nothing was dispatched.
                activity?.finish()
            }
        }
    }
}
