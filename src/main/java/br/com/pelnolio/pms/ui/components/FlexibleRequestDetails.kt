/*
 * Details-review screen whose general content is a requestBlock for a Request set through
 * request(). The flexible argument that renderGeneralContent receives is not used; while no
 * request is set, that section stays empty. flexibleRequestDetails() lets callers mount it with
 * the Anvil DSL and configure it in a lambda.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.requests.requestBlock
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class FlexibleRequestDetails(context: Context) : BaseDetailsReview(context) {

    private var request: Request? = null

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        request?.let { request ->

            padding(0)

            requestBlock {
                padding(context.dp(R.dimen.padding_large), context.dp(R.dimen.margin_x_medium))
                backgroundColor(context.color(R.color.background_primary))
                request(request)
            }

        }
    }

    // Unlike the FlexibleItemLayout setters, this setter calls renderIfChanged() itself.
    fun request(request: Request) {
        this.request = change(this.request, request)
        renderIfChanged()
    }
}

fun flexibleRequestDetails(func: FlexibleRequestDetails.() -> Unit) {
    v(FlexibleRequestDetails::class.java, highOrderComponent(func))
}
