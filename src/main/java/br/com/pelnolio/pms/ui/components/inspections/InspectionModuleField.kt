/*
 * Renders a required "module" form field for an inspection, with a title, one line summarizing the
 * request id, module and inspected item, and a right arrow shown only while editable. Callers set
 * it up through the inspection, activity and editable setters, usually from the
 * inspectionModuleField DSL function. Of these setters, only inspection() triggers a re-render.
 * Tapping the content opens InspectionModuleFilterActivity for the current inspection, but only
 * once an activity has been set and the field is editable.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.inspections.InspectionModuleFilterActivity
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.Inspect
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class InspectionModuleField(context: Context) : FieldScaffold(context, true) {
    // Held weakly so this view does not keep the activity alive; if the activity was never set or
    // has been collected, the click handler does nothing.
    private var activity: WeakReference<ReactiveActivity>? = null
    private var inspection: Inspect? = null

    private var editable: Boolean = true

    // Stores the value through change and then calls renderIfChanged, so the summary line follows
    // the new inspection.
    fun inspection(inspection: Inspect?) {
        this.inspection = change(this.inspection, inspection)
        renderIfChanged()
    }

    override fun buildContent() {
        id(contentId)
        size(FILL, WRAP)
        orientation(LinearLayout.VERTICAL)

        required(true)
        title(getString(R.string.module))
    
        relativeLayout {
            size(FILL, WRAP)
            padding(context.dp(R.dimen.padding_default))
            renderModuleDetails()
            renderRightOption()
        }

        // The listener is attached to the content view in init and reads editable and inspection
        // at click time, so later setter calls take effect without attaching it again.
        BaseDSL.init {
            val contents = Anvil.currentView<View>()

            contents.setOnClickListener {
                activity?.get()?.let {
                    if (editable) {
                        inspection?.let { inspection ->
                            InspectionModuleFilterActivity.open(context, it, inspection)
                        }
                    }
                }
            }
        }
    }

    private fun renderModuleDetails() {
        textView {
            id(inspectionId)
            size(FILL, WRAP)

            below(titleId)
        
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_small))
        
            textColor(context.color(R.color.font_alternate))
        
            margin(
                0,
                context.dp(R.dimen.margin_small),
                0,
                context.dp(R.dimen.margin_default))

            BaseDSL.text(text)
            maxLines(1)
        }
    }
    
    // Returns the add_module_information string while there is no inspection or it has no
    // requestId. Otherwise it joins the request id, the module looked up by inspectedType and,
    // when inspectedId is set, the item title. For example, requestId 42, module Pump and title
    // P-1 give "<dpmsid> 42・Pump・<item> P-1", and a missing module or item drops only that
    // segment.
    private val text: String
        get() {
            var text = getString(R.string.add_module_information)

            inspection?.let { inspection ->
                if (inspection.requestId == null) {
                    return text
                }
                val appState = DpmsApplication.redukt.state

                val modules = InspectionUIHelper.modules(context)

                val module = modules[inspection.inspectedType]

                val id = inspection.inspectedId?.let {
                    "・" + context.getString(R.string.item) + " " + inspection.getInspectedTitle(appState)
                }
    
                text = "" +
                    "${context.getString(R.string.dpmsid)} ${inspection.requestId}" +
                    "${if (module == null) "" else "・$module"}" +
                    "${if (id == null) "" else id}"
            }

            return text
        }

    private fun renderRightOption() {
        imageView {
            id(rightOptionId)

            // The arrow is hidden in read-only mode, matching the click handler, which ignores
            // taps when editable is false.
            visibility(editable)

            size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
        
            centerVertical()
            alignParentRight()
            alignParentTop()
            alignParentBottom()

            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
        }
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = change(this.activity, WeakReference(activity))
    }

    // Unlike inspection(), this and activity() do not call renderIfChanged themselves.
    fun editable(editable: Boolean) {
        this.editable = change(this.editable, editable)
    }

    companion object {
        /**
         * Generated once per process, so every instance of the field shares these ids.
         */
        val contentId = View.generateViewId()

        val inspectionId = View.generateViewId()

        val rightOptionId = View.generateViewId()
    }
}
