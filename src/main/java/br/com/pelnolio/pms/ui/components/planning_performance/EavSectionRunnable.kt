/*
 * Packages one EavSection with its component as a Runnable, so running it later passes that
 * section to the component.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent

import com.pelnolio.pms.sync.models.EavSection

internal class EavSectionRunnable(
        private val component: EavSectionComponent,
        private val eavSection: EavSection
) : Runnable {

    /**
     * Each run passes the same section given at construction.
     */
    override fun run() {
        component.eavSection(eavSection)
    }
}
