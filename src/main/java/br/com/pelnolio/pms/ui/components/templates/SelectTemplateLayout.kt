/*
 * Shows the templates of one type as a grid of selectable badges, three per line, inside a scroll
 * view placed between the subtitle and the bottom button. The content is built from app state,
 * with each template paired with its discipline's icon and keyed from 1. Picking a badge stores
 * that template as the selected item and re-renders the layout.
 */
package br.com.pelnolio.pms.ui.components.templates

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.components.SelectGridBadgeLayout
import br.com.pelnolio.pms.ui.components.disciplineIcon

import com.pelnolio.pms.sync.models.EavTemplate

import trikita.anvil.BaseDSL
import trikita.anvil.BaseDSL.FILL
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.DSL

class SelectTemplateLayout(context: Context) : SelectGridBadgeLayout<EavTemplate>(context) {
    private var templateType: String? = null

    override fun renderFeed() {
        DSL.scrollView {
            DSL.id(SelectGridBadgeLayout.feedId)

            BaseDSL.size(FILL, FILL)
            BaseDSL.below(SelectGridBadgeLayout.subTitleId)
            BaseDSL.above(SelectGridBadgeLayout.bottomButtonId)

            selectableTemplateBadges {
                BaseDSL.size(FILL, WRAP)

                elementsPerLine(3)
                content(setContent())

                onGridSelected { template ->
                    this@SelectTemplateLayout.setItem(template)
                    this@SelectTemplateLayout.render()
                }
            }
        }
    }

    override fun setContent(): Map<Int, Pair<EavTemplate, Int?>> {
        // Copied to a local so the null check smart-casts; until templateType is set, the grid
        // stays empty.
        val templateType = this.templateType

        if (templateType != null) {
            val state = DpmsApplication.redukt.state

            return state.findEavTemplates(templateType)
                    .mapIndexed { i, template ->
                        val discipline = state.disciplines[template.disciplineId]

                        // Keys start at 1, so three templates get the keys 1, 2 and 3.
                        Pair(i + 1, Pair(template, discipline.disciplineIcon()))
                    }
                    .toMap()
        } else {
            return emptyMap()
        }
    }

    fun templateType(templateType: String) {
        this.templateType = templateType
    }
}
