/*
 * A required form field that shows the description of the service's selected package and, when
 * tapped while editable, opens CascadePackageFilterActivity for that service. The description is
 * looked up in the application state's servicePackages by the service's servicePackageId. Setters
 * pass their values through change(), but only service() calls renderIfChanged(), so the activity
 * and editable values take effect on a later render. Because the activity is held weakly, a tap
 * after it is gone does nothing.
 */
package br.com.pelnolio.pms.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.services.CascadePackageFilterActivity
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.Service
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.alignParentTop
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.visibility

@SuppressLint("ViewConstructor")
class CascadePackageField(context: Context) : FieldScaffold(context, true) {

    companion object {
        /**
         * Generated once when the companion loads and shared by every instance of this field.
         */
        val packageId = LinearLayout.generateViewId()
        val rightOptionId = LinearLayout.generateViewId()
    }

    private var service: Service? = null
    /**
     * A weak reference does not keep the activity alive; get() returns null once the activity has
     * been collected.
     */
    private var activity: WeakReference<ReactiveActivity>? = null
    private var editable: Boolean = true

    fun service(service: Service?) {
        this.service = change(this.service, service)
        renderIfChanged()
    }

    override fun buildContent() {

        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)
        required(true)

        title(getString(R.string.service_package))

        relativeLayout {

            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context.dp(R.dimen.padding_default))

            renderPackage()
            renderRightOption()
        }

        // init attaches the click listener once, when the view is created. The listener reads
        // editable, activity and service at click time, so later changes to them still apply.
        init {
            val layout: View = Anvil.currentView()
            layout.setOnClickListener {
                if (editable) {
                    activity?.get()?.let { activity ->
                        service?.let { service ->
                            CascadePackageFilterActivity.open(context, activity, service)
                        }
                    }
                }
            }
        }
    }

    private fun renderPackage() {
        textView {
            id(packageId)
            size(WRAP_CONTENT, WRAP_CONTENT)

            // Places the description under the scaffold's title view.
            below(titleId)

            text(packageDescription)
            textSize(context.sp(R.dimen.subheading_text_size))

            context.dp(R.dimen.margin_default).let { margin ->
                margin(margin, context.dp(R.dimen.margin_small))
            }
        }
    }

    private val packageDescription: String get() {
        val state = DpmsApplication.redukt.state
        // When there is no service, or its package ID has no entry in servicePackages, the
        // select-package prompt is shown instead.
        return state.servicePackages[service?.servicePackageId]?.description ?: getString(R.string.select_service_package)
    }

    private fun renderRightOption() {
        imageView {
            id(rightOptionId)

            context.dp(R.dimen.icon_button_size).let { dimen ->
                size(dimen, context.dp(R.dimen.icon_button_size))
            }

            // The arrow is hidden when the field is not editable, which matches the click handler
            // doing nothing in that case.
            visibility(editable)

            // Keeps the arrow at the right edge, stretched between the top and bottom of the row.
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

    fun editable(editable: Boolean) {
        this.editable = change(this.editable, editable)
    }

}
