/*
 * Renders one formula field as an input view picked from the field's variable type, and reports
 * each edit back as a pair of the field's description and the new value as a string. A caller
 * passes the field, its current value and the lookup flag through formulaField, which stores them
 * inside a render call. buildContent then creates a CheckBox, ContentField or EditText and, inside
 * its renderable, dispatches on the type again to buildBoolean, buildDate, buildDateTime,
 * buildInteger, buildDecimal or a plain-text path. Edits are only reported once a callback has
 * been registered with onChanged. Text-based fields debounce typing with a Timer and post the
 * report to the UI thread.
 */
package br.com.pelnolio.pms.ui.components.drop_formula

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.models.extensions.asBoolean
import br.com.pelnolio.pms.models.extensions.getFormatted
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.components.DatePicker
import br.com.pelnolio.pms.ui.components.DateTimePicker
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.extensions.formatDecimalOnFocusChange
import br.com.pelnolio.pms.ui.extensions.onDecimalChanged
import br.com.pelnolio.pms.ui.extensions.rangeDigits
import br.com.pelnolio.pms.ui.extensions.toLocalDateTime
import br.com.pelnolio.pms.utils.DecimalHelper
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.FormulaField
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.DSL.*

class FormulaFieldFactory(context: Context) : FieldScaffold(context, true) {

    // Field being rendered; while it is null, buildContent adds nothing to the scaffold, not even
    // the title.
    internal var formulaField: FormulaField? = null
    internal var content: Any? = null
    // When false, views for lookup fields are disabled; the same flag is also handed to the icons
    // set up in buildDate and buildDateTime.
    internal var enableLookupFields = false
    // Receives the field description and the new value as a string; every call site uses a safe
    // call, so while it is null edits are silently dropped.
    private var onChanged: ((String, String) -> Unit)? = null

    // Reads the field's type description once to choose the view class, then lets the renderable
    // dispatch on the description again to fill the view. boolean gives a CheckBox, date and
    // date_time a ContentField, the listed numeric and text types an EditText, and anything else,
    // including a null description, an EditText as well.
    override fun buildContent() {
        // Local copy so the null check holds for the whole method even though the property is
        // mutable.
        val formulaField = formulaField
        if (formulaField != null) {
            title(formulaField.title())
            // Null when variableType yields no type for the current state; a null description
            // matches none of the branches below and ends in the last else.
            val description = formulaField.variableType(DpmsApplication.redukt.state)?.description
            if (description == "boolean") {
                val formulaField = formulaField
                if (formulaField != null) {
                    // State captured once per buildContent call; the renderable reuses it for its
                    // own type lookup instead of reading the application state again.
                    val appState = DpmsApplication.redukt.state
                    // The renderable runs on every Anvil render of this view, while the init
                    // blocks nested in it run only when the view is first created.
                    v(CheckBox::class.java, Anvil.Renderable {
                        val view = Anvil.currentView<View>()
                        // CheckBox extends TextView, so maxLines and textColor apply to it just as
                        // to the text fields in the other branches.
                        maxLines(1)
                        textColor(view.context.color(R.color.font_basic))
                        decoration()
                        // Lookup fields stay disabled unless enableLookupFields is true, and other
                        // fields are always enabled: lookup with flag false gives disabled, lookup
                        // with flag true gives enabled, non-lookup gives enabled either way.
                        enabled(!formulaField.isLookupField() || enableLookupFields)
                        // Reads the type from the property rather than the local snapshot; the
                        // cast in each case relies on this matching the class created by the outer
                        // branch, here boolean paired with CheckBox.
                        when (this.formulaField?.variableType(appState)?.description) {
                            "date_time" -> {
                                buildDateTime(view as ContentField, formulaField)
                            }
                            "date" -> {
                                buildDate(view as ContentField, formulaField)
                            }
                            "boolean" -> {
                                // The bare cast only checks the view's class and throws
                                // ClassCastException if it differs; it has no other effect.
                                view as CheckBox
                                buildBoolean(formulaField)
                            }
                            "integer" -> {
                                view as EditText
                                buildInteger(formulaField)
                            }
                            "decimal", "datasheet_aggregation" -> {
                                view as EditText
                                buildDecimal(formulaField)
                            }
                            else -> {
                                view as EditText
                                val content = content
                                if (content != null) {
                                    text(content.toString())
                                }
                                // Same 300 ms debounced watcher as in buildInteger and the text
                                // branch further down.
                                init {
                                    val view = Anvil.currentView<TextView>()
                                    var oldValue: String? = view.text.toString()
                                    var timer: Timer? = null
                                    view.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable?) {
                                            val current = Timer()
                                            timer = current
                                            current.schedule(object : TimerTask() {
                                                // Runs on the Timer's own background thread, which
                                                // posts the work to the main thread, so onChanged is
                                                // invoked on the UI thread.
                                                override fun run() {
                                                    current.cancel()
                                                    view.post {
                                                        if (oldValue != view.text.toString()) {
                                                            onChanged?.invoke(formulaField.description, view.text.toString())
                                                        }
                                                        if (timer === current) timer = null
                                                    }
                                                }
                                            }, 300L)
                                        }

                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                            oldValue = view.text.toString()
                                        }

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            timer?.cancel()
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
            } else if (description == "date_time" || description == "date") {
                // Date and date_time fields get a ContentField, whose text and picker icon are set
                // by buildDate or buildDateTime.
                val formulaField = formulaField
                if (formulaField != null) {
                    val appState = DpmsApplication.redukt.state
                    v(ContentField::class.java, Anvil.Renderable {
                        val view = Anvil.currentView<View>()
                        maxLines(1)
                        textColor(view.context.color(R.color.font_basic))
                        decoration()
                        // Same enabled rule as the CheckBox branch: disabled only for a lookup
                        // field while enableLookupFields is false.
                        enabled(!formulaField.isLookupField() || enableLookupFields)
                        // For a date field this takes the date case and for date_time the
                        // date_time case, both of which cast to the ContentField created here.
                        when (this.formulaField?.variableType(appState)?.description) {
                            "date_time" -> {
                                buildDateTime(view as ContentField, formulaField)
                            }
                            "date" -> {
                                buildDate(view as ContentField, formulaField)
                            }
                            "boolean" -> {
                                view as CheckBox
                                buildBoolean(formulaField)
                            }
                            "integer" -> {
                                view as EditText
                                buildInteger(formulaField)
                            }
                            "decimal", "datasheet_aggregation" -> {
                                view as EditText
                                buildDecimal(formulaField)
                            }
                            else -> {
                                view as EditText
                                val content = content
                                if (content != null) {
                                    text(content.toString())
                                }
                                init {
                                    val view = Anvil.currentView<TextView>()
                                    var oldValue: String? = view.text.toString()
                                    var timer: Timer? = null
                                    view.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable?) {
                                            val current = Timer()
                                            timer = current
                                            current.schedule(object : TimerTask() {
                                                override fun run() {
                                                    current.cancel()
                                                    view.post {
                                                        if (oldValue != view.text.toString()) {
                                                            onChanged?.invoke(formulaField.description, view.text.toString())
                                                        }
                                                        if (timer === current) timer = null
                                                    }
                                                }
                                            }, 300L)
                                        }

                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                            oldValue = view.text.toString()
                                        }

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            timer?.cancel()
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
            } else if (description == "decimal" || description == "integer" || description == "datasheet_aggregation" || description == "drop" || description == "string" || description == "datasheet_filter") {
                // Numeric and free-text types share an EditText; integer goes to buildInteger,
                // decimal and datasheet_aggregation to buildDecimal, and drop, string and
                // datasheet_filter reach the plain-text else case.
                val formulaField = formulaField
                if (formulaField != null) {
                    val appState = DpmsApplication.redukt.state
                    v(EditText::class.java, Anvil.Renderable {
                        val view = Anvil.currentView<View>()
                        maxLines(1)
                        textColor(view.context.color(R.color.font_basic))
                        decoration()
                        enabled(!formulaField.isLookupField() || enableLookupFields)
                        when (this.formulaField?.variableType(appState)?.description) {
                            "date_time" -> {
                                buildDateTime(view as ContentField, formulaField)
                            }
                            "date" -> {
                                buildDate(view as ContentField, formulaField)
                            }
                            "boolean" -> {
                                view as CheckBox
                                buildBoolean(formulaField)
                            }
                            "integer" -> {
                                view as EditText
                                buildInteger(formulaField)
                            }
                            "decimal", "datasheet_aggregation" -> {
                                view as EditText
                                buildDecimal(formulaField)
                            }
                            else -> {
                                // Plain-text path: the raw content is shown through toString and
                                // edits are reported as typed, after the debounce.
                                view as EditText
                                val content = content
                                // With null content no text is set here on this render.
                                if (content != null) {
                                    text(content.toString())
                                }
                                // Anvil runs init only once for the view, so this watcher is
                                // attached a single time rather than on every render.
                                init {
                                    val view = Anvil.currentView<TextView>()
                                    // Both variables live in this closure and are shared by the
                                    // three watcher callbacks, one pair per view.
                                    var oldValue: String? = view.text.toString()
                                    var timer: Timer? = null
                                    view.addTextChangedListener(object : TextWatcher {
                                        // Runs after onTextChanged for the same edit, so the
                                        // previous timer is already cancelled when this one
                                        // replaces it as the current timer.
                                        override fun afterTextChanged(s: Editable?) {
                                            val current = Timer()
                                            timer = current
                                            current.schedule(object : TimerTask() {
                                                override fun run() {
                                                    // Cancelling its own Timer lets that Timer's thread
                                                    // end once this task returns, since nothing else is
                                                    // scheduled on it.
                                                    current.cancel()
                                                    view.post {
                                                        // oldValue holds the text from just before the most
                                                        // recent edit, so only an edit that left the text
                                                        // unchanged is skipped. Typing a then b quickly:
                                                        // before b, oldValue is "a" and the first timer is
                                                        // cancelled; 300 ms later "a" differs from "ab", so
                                                        // ab is reported.
                                                        if (oldValue != view.text.toString()) {
                                                            onChanged?.invoke(formulaField.description, view.text.toString())
                                                        }
                                                        // Clears the shared reference only if no newer timer
                                                        // has replaced this one in the meantime.
                                                        if (timer === current) timer = null
                                                    }
                                                }
                                            }, 300L)
                                        }

                                        // Called before every edit, so oldValue tracks the text
                                        // before the latest change, not before the first change of
                                        // a burst.
                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                            oldValue = view.text.toString()
                                        }

                                        // Stops the pending timer, so only the last edit of a
                                        // burst keeps a task that reaches its 300 ms mark.
                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            timer?.cancel()
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
            } else {
                // Any other description, including null, also gets an EditText, and with the same
                // description the inner dispatch reaches its plain-text else case.
                val formulaField = formulaField
                if (formulaField != null) {
                    val appState = DpmsApplication.redukt.state
                    v(EditText::class.java, Anvil.Renderable {
                        val view = Anvil.currentView<View>()
                        maxLines(1)
                        textColor(view.context.color(R.color.font_basic))
                        decoration()
                        // Same enabled rule as above: only lookup fields depend on
                        // enableLookupFields.
                        enabled(!formulaField.isLookupField() || enableLookupFields)
                        when (this.formulaField?.variableType(appState)?.description) {
                            "date_time" -> {
                                buildDateTime(view as ContentField, formulaField)
                            }
                            "date" -> {
                                buildDate(view as ContentField, formulaField)
                            }
                            "boolean" -> {
                                view as CheckBox
                                buildBoolean(formulaField)
                            }
                            "integer" -> {
                                view as EditText
                                buildInteger(formulaField)
                            }
                            "decimal", "datasheet_aggregation" -> {
                                view as EditText
                                buildDecimal(formulaField)
                            }
                            else -> {
                                view as EditText
                                val content = content
                                if (content != null) {
                                    text(content.toString())
                                }
                                init {
                                    val view = Anvil.currentView<TextView>()
                                    var oldValue: String? = view.text.toString()
                                    var timer: Timer? = null
                                    view.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable?) {
                                            val current = Timer()
                                            timer = current
                                            current.schedule(object : TimerTask() {
                                                override fun run() {
                                                    current.cancel()
                                                    view.post {
                                                        if (oldValue != view.text.toString()) {
                                                            onChanged?.invoke(formulaField.description, view.text.toString())
                                                        }
                                                        if (timer === current) timer = null
                                                    }
                                                }
                                            }, 300L)
                                        }

                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                            oldValue = view.text.toString()
                                        }

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            timer?.cancel()
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    // Generic form of each branch in buildContent: creates a view of class T and runs the same
    // styling, enabled rule and type dispatch in its renderable. T has to fit the type
    // description, for example CheckBox for boolean or ContentField for date, or the cast in the
    // chosen case fails.
    private inline fun <reified T : View> highOrderField() {
        val formulaField = formulaField
        if (formulaField != null) {
            // Captured outside the renderable, so later renders of this view reuse this state for
            // the type lookup.
            val appState = DpmsApplication.redukt.state
            v(T::class.java, Anvil.Renderable {
                val view = Anvil.currentView<View>()
                maxLines(1)
                textColor(view.context.color(R.color.font_basic))
                decoration()
                enabled(!formulaField.isLookupField() || enableLookupFields)
                when (this.formulaField?.variableType(appState)?.description) {
                    "date_time" -> {
                        buildDateTime(view as ContentField, formulaField)
                    }
                    "date" -> {
                        buildDate(view as ContentField, formulaField)
                    }
                    "boolean" -> {
                        view as CheckBox
                        buildBoolean(formulaField)
                    }
                    "integer" -> {
                        view as EditText
                        buildInteger(formulaField)
                    }
                    "decimal", "datasheet_aggregation" -> {
                        view as EditText
                        buildDecimal(formulaField)
                    }
                    else -> {
                        // Plain-text case: shows content as a string and reports edits through the
                        // debounced watcher.
                        view as EditText
                        val content = content
                        if (content != null) {
                            text(content.toString())
                        }
                        init {
                            val view = Anvil.currentView<TextView>()
                            var oldValue: String? = view.text.toString()
                            var timer: Timer? = null
                            view.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable?) {
                                    val current = Timer()
                                    timer = current
                                    current.schedule(object : TimerTask() {
                                        override fun run() {
                                            current.cancel()
                                            view.post {
                                                if (oldValue != view.text.toString()) {
                                                    onChanged?.invoke(formulaField.description, view.text.toString())
                                                }
                                                if (timer === current) timer = null
                                            }
                                        }
                                    }, 300L)
                                }

                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                    oldValue = view.text.toString()
                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    timer?.cancel()
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    // Sets the check state from content, treating null content or a null result from asBoolean as
    // unchecked, and once per view installs a listener that reports "true" or "false".
    internal fun buildBoolean(formulaField: FormulaField) {
        checked(content?.asBoolean() ?: false)
        init {
            // CheckBox calls this listener for any change of state, so a checked() call on a later
            // render that flips the box reports a value too.
            Anvil.currentView<CheckBox>().setOnCheckedChangeListener { _, isChecked -> onChanged?.invoke(formulaField.description, isChecked.toString()) }
        }
    }

    // Shows the content as a formatted date and gives the ContentField a calendar icon that opens
    // a DatePicker; saving reports the date in DateHelper.AMERICAN_DATE format and shows it,
    // clearing reports an empty string and empties the display.
    internal fun buildDate(contentField: ContentField, formulaField: FormulaField) {
        // content.toString() turns null content into the text "null" before parsing; the picker is
        // preset only when getDate returns a date.
        val date = DateHelper.getDate(content.toString())
        contentField.content(TextFormatter.format(date))
        // The flag passed with the icon is enableLookupFields itself, not the enabled state
        // computed in buildContent.
        contentField.icon(R.drawable.ic_date_range_grey_24dp, enableLookupFields) {
            DatePicker(contentField.context)
                .apply { if (date != null) date(date) }
                .apply {
                    // The same picked value feeds both the report and the displayed text, so the
                    // two stay in step.
                    saveCallback {
                        onChanged?.invoke(formulaField.description, DateHelper.formatDate(it, DateHelper.AMERICAN_DATE))
                        contentField.content(TextFormatter.format(it))
                    }
                    clearCallback {
                        onChanged?.invoke(formulaField.description, "")
                        contentField.content("")
                    }
                }.show()
        }
    }

    // Same flow as buildDate with a clock icon and a DateTimePicker; the reported value uses
    // DateHelper.UTC, and the picker receives the parsed date after toLocalDateTime.
    internal fun buildDateTime(contentField: ContentField, formulaField: FormulaField) {
        val date = DateHelper.getDate(content.toString())
        // Parses content a second time for display instead of reusing date; both calls parse the
        // same string.
        contentField.content(TextFormatter.formatDateTime(DateHelper.getDate(content.toString())))
        contentField.icon(R.drawable.ic_access_time_grey_24px, enableLookupFields) {
            DateTimePicker(contentField.context)
                .apply { if (date != null) date(date.toLocalDateTime()) }
                .apply {
                    saveCallback {
                        onChanged?.invoke(formulaField.description, DateHelper.formatDate(it, DateHelper.UTC))
                        contentField.content(TextFormatter.formatDateTime(it))
                    }
                    // Clearing reports an empty string, matching buildDate, so callers see one
                    // empty value for both date kinds.
                    clearCallback {
                        onChanged?.invoke(formulaField.description, "")
                        contentField.content("")
                    }
                }.show()
        }
    }

    internal fun buildDecimal(formulaField: FormulaField) {
        filters(DecimalHelper.getMaxDecimalLengthFilter())
        // The allowed set holds both . and , so either decimal separator can be typed, plus the
        // minus sign.
        rangeDigits("0123456789.,-")
        text(content?.toString()?.toDoubleOrNull()?.getFormatted())
        // Attached once per view; decimal edits are reported through onDecimalChanged instead of
        // the debounced watcher used by integer and text fields.
        init {
            formatDecimalOnFocusChange()
            onDecimalChanged { onChanged?.invoke(formulaField.description, it.toString()) }
        }
    }

    // Shows the content through parseValue and limits the keyboard to signed whole numbers; edits
    // are reported as raw text, not parsed, so a lone "-" is reported if typing pauses on it for
    // 300 ms.
    internal fun buildInteger(formulaField: FormulaField) {
        text(content?.parseValue()?.toString())
        // TYPE_NUMBER_FLAG_SIGNED adds the minus sign to the digits-only number keyboard.
        inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
        init {
            val view = Anvil.currentView<TextView>()
            // Text present when the view is created; beforeTextChanged overwrites it before each
            // edit.
            var oldValue: String? = view.text.toString()
            var timer: Timer? = null

            // Reports the text 300 ms after the last edit, and only if it changed
            view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit starts a new Timer, which owns its own background thread; the
                    // previous one was already cancelled in onTextChanged.
                    val current = Timer()
                    timer = current
                    current.schedule(object : TimerTask() {
                        override fun run() {
                            current.cancel()
                            view.post {
                                // Compared on the UI thread against the text from just before the
                                // latest edit: deleting the 5 from 15 and retyping it within the
                                // window still reports 15, because the last edit turned "1" into
                                // "15".
                                if (oldValue != view.text.toString()) {
                                    onChanged?.invoke(formulaField.description, view.text.toString())
                                }
                                // Only the timer that is still current clears the reference; a
                                // newer timer left in place stays cancellable.
                                if (timer === current) timer = null
                            }
                        }
                    }, 300L)
                }

                // Runs first for every edit, before onTextChanged and afterTextChanged.
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    oldValue = view.text.toString()
                }

                // Cancelling here, before afterTextChanged replaces timer, is what stops the
                // previous task from reporting.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    timer?.cancel()
                }
            })
        }
    }

    // Public entry point: stores the field, value and lookup flag inside a render call, each
    // through change with the old and new value, so buildContent sees the three together.
    fun formulaField(field: FormulaField, content: Any?, enableLookupField: Boolean) = render {
        this.formulaField = change(this.formulaField, field)
        this.content = change(this.content, content)
        this.enableLookupFields = change(this.enableLookupFields, enableLookupField)
    }

    // Replaces any earlier callback; listeners created before read the property at call time
    // through onChanged?.invoke, so they use the new callback too.
    fun onChanged(callback: (String, String) -> Unit) {
        onChanged = callback
    }
}
