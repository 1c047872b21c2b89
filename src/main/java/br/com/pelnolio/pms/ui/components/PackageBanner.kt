/*
 * Renders a service-package banner as an Anvil component. It shows a title line, then a header
 * banner with the package description on the left and a badge with a service count on the right.
 * view() draws nothing while servicePackage is null. The servicePackage(...) setter stores a new
 * package and sets hasChanged so the component re-renders. Assigning the property directly does
 * not set that flag.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.WhiteGrayedBadge
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ServicePackage

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class PackageBanner(
        context: Context
): LinearLayoutComponent(context) {

    override fun view() {
        // Running with the package as receiver makes description and countServices resolve against
        // it; a null package skips the whole layout.
        servicePackage?.run{
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(VERTICAL)
            backgroundColor(context.color(R.color.background_primary))
            textView{
                size(MATCH_PARENT, WRAP_CONTENT)
                textColor(context.color(R.color.font_basic))
                margin(0, context.dp(R.dimen.margin_default), 0, context.dp(R.dimen.margin_x_medium))
                text(context.getString(R.string.service_package))
                textSize(context.sp(R.dimen.subtitle_text_size))
                Font.fontWeight(context, FontWeight.W500)
                maxLines(1)
            }
            headerBanner {
                leftIcon(R.drawable.ic_control_point_duplicate_24)
                // Falls back to the generic package_item string when the package has no
                // description.
                leftString(description ?: context.getString(R.string.package_item))

                rightContent {
                    // The count is recomputed from the current global redukt state on every
                    // render, so the badge follows state changes without a new package being set.
                    val countServices = countServices(DpmsApplication.redukt.state)
                    v(WhiteGrayedBadge::class.java){
                        Anvil.currentView<WhiteGrayedBadge>().run {
                            size(WRAP_CONTENT, WRAP_CONTENT)
                            margin(context.dp(R.dimen.margin_small), 0)
                            alignParentEnd()
                            textBackground(R.drawable.rounded_border_badge_visible_field)
                            badgeTextColor(context.color(R.color.font_basic))
                            content(countServices.toString())
                            centerVertical()
                        }
                    }
                }
            }
        }
    }

    var servicePackage: ServicePackage? = null

    // Marks the component for re-rendering only when the package actually changes
    fun servicePackage(servicePackage: ServicePackage) {
        // Comparison uses ServicePackage equality, not identity, so an equal but distinct instance
        // is ignored.
        if (this.servicePackage == servicePackage) return
        this.servicePackage = servicePackage
        hasChanged = true
    }
}
