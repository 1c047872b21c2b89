/*
 * Renders the review screen for a Service on top of BaseDetailsReview. The general section shows a
 * service header. The bottom section shows a divider and a package banner, but only when the
 * service's package is found in the application state. On a state change, hasChanged compares the
 * item's entries in the old and new states, and onChanged repopulates the item from the new state
 * and stores it back through flexible.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.Populator
import br.com.pelnolio.pms.ui.components.BaseDetailsReview
import br.com.pelnolio.pms.ui.components.packageBanner

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Model

import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class ServiceReview(context: Context) :
    BaseDetailsReview(context) {

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        (flexible as? Service)?.run serviceTabLet@{
            DSL.orientation(LinearLayout.VERTICAL)
            serviceHeaderReview {
                service(this@serviceTabLet)
                renderIfChanged()
            }
        }
    }

    override fun hasChanged(
        newState: AppState,
        oldState: AppState
    ) = newState.getFlexible(flexible) != oldState.getFlexible(flexible)

    override fun onChanged(state: AppState) {
        flexible?.let {
            // The item is cast to Model for Populator.populate, and the result is cast back to
            // FlexibleEditable, so a result of any other type throws ClassCastException.
            flexible(Populator.populate(state, it as Model) as FlexibleEditable)
        }
    }

    override fun renderBottomContent(flexible: FlexibleEditable) {
        // The cast throws for a non-Service item. When the package lookup returns null, neither
        // the divider nor the banner is drawn.
        getPackage(flexible as Service)?.let {
            DSL.imageView {
                BaseDSL.size(MATCH_PARENT, dp(context, R.dimen.margin_one))
                DSL.backgroundResource(R.drawable.performance_divider)
            }

            packageBanner {
                // Margins are given in the order left, top, right, bottom.
                BaseDSL.margin(
                    dp(context, R.dimen.margin_large),
                    dp(context, R.dimen.margin_x_medium),
                    dp(context, R.dimen.margin_large),
                    dp(context, R.dimen.margin_large)
                )
                servicePackage(it)
                renderIfChanged()
            }
        }
    }

    private fun getPackage(service: Service): ServicePackage? {
        // Reads the global store's current state directly rather than the state handed to
        // onChanged, and looks the package up by the service's package id.
        return DpmsApplication.redukt.state.servicePackages[service.servicePackageId]
    }

    override fun isReview(): Boolean = true
}
