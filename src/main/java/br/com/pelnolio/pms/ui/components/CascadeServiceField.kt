/*
 * Renders a required form field showing the description of the selected contract service, looked
 * up in the application's redukt state, with an arrow icon while editable. The owner sets the
 * service, the hosting activity and the editable flag through setter methods, and buildContent
 * lays out the title, the text and the icon inside a relative layout. Clicking the field opens
 * CascadeServiceFilterActivity for the current service, but only after both an activity and a
 * service have been set. The activity is held through a weak reference, so this field does not
 * keep it reachable.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.services.CascadeServiceFilterActivity
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.extensions.getString

import com.pelnolio.pms.sync.models.Service

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class CascadeServiceField(context: Context) : FieldScaffold(context, true) {

    companion object {
        /**
         * Generated once in the companion, so every instance of this field shares the same ids for
         * its text and icon views.
         */
        val serviceId = LinearLayout.generateViewId()
        val rightOptionId = LinearLayout.generateViewId()
    }

    private var activity: WeakReference<out ReactiveActivity>? = null

    // Stays null until service() is called; until then the placeholder text is shown and clicks do
    // nothing.
    private var service: Service? = null

    private var editable = true

    // This is the only setter here that calls renderIfChanged; activity() and editable() do not.
    fun service(service: Service?) {
      this.service = change(this.service, service)
      renderIfChanged()
    }

    override fun buildContent() {
        size(FILL, WRAP)
        orientation(LinearLayout.VERTICAL)

        required(true)

        title(getString(R.string.contract_service))

        relativeLayout {
            size(FILL, WRAP)
            padding(context.dp(R.dimen.padding_default))

            renderService()

            renderRightOption()
        }

        // Opens the service filter only while editable and both the activity and the service are still available
        init {
            // Anvil runs init once for the view, so the listener reads editable, activity and
            // service when the click happens instead of capturing their values now.
            Anvil.currentView<View>().setOnClickListener {
                if (editable) {
                    val currentActivity = activity?.get()
                    val currentService = service
                    if (currentActivity != null && currentService != null) {
                        CascadeServiceFilterActivity.open(context, currentActivity, currentService)
                    }
                }
            }
        }
    }

    private fun renderService() {
        textView {
            id(serviceId)
            size(WRAP, WRAP)
            below(titleId)
            text(serviceDescription)
            textSize(context.sp(R.dimen.subheading_text_size))
            margin(context.dp(R.dimen.margin_default),
                    context.dp(R.dimen.margin_small))
        }
    }

    // Resolves the description through contractServiceId; when the lookup finds no entry, the
    // add_contract_service string is shown instead.
    private val serviceDescription: String
        get() {
            val contractServices = DpmsApplication.redukt.state.contractServices
            val contractService = contractServices[service?.contractServiceId]
            return contractService?.description ?: getString(R.string.add_contract_service)
    }

    private fun renderRightOption() {
        imageView {
            id(rightOptionId)
            size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))
            // Hides the arrow when the field is not editable, matching the click handler, which
            // ignores clicks in that state.
            visibility(editable)
            centerVertical()
            alignParentRight()
            alignParentTop()
            alignParentBottom()
            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
        }

    }

    // Each call wraps the activity in a new WeakReference before passing it through change.
    fun activity(activity: ReactiveActivity) {
       this.activity = change(this.activity, WeakReference(activity))
    }

    fun editable(editable: Boolean) {
        this.editable = change(this.editable, editable)
    }

}
