/*
 * Builder entry point: passes this class and the configuring lambda to highOrderComponent.
 */
package br.com.pelnolio.pms.ui.components.estimates

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

fun estimateServiceHeaderDetails(func: EstimateServiceHeaderDetails.() -> Unit) {
    return EstimateServiceHeaderDetails::class.java.highOrderComponent(func)
}
