/*
 * Renders one grid cell per ColumnFormatted entry as a vertical Anvil layout: a label row with an
 * optional icon and a required-field marker, then a content view chosen by the entry's label. Crew
 * counts get a number badge with a localized suffix, "responsible" gets a bordered badge, and the
 * three status labels get a StatusBadge. Empty values, or a disabled badge flag, fall back to
 * renderDefaultElement. Cells are weighted by numberElementsPerLine so each one takes an even
 * share of the row width.
 */
package br.com.pelnolio.pms.ui.components.grid

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.ui.components.StatusBadge
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.BadgeComponent
import br.com.pelnolio.pms.utils.TextFormatter

import trikita.anvil.Anvil
import trikita.anvil.DSL
import trikita.anvil.DSL.*

class GridView(context: Context) : BaseGridView(context) {

    // Starts true; while false, renderContentElement sends every value down the default path, so
    // no badge or status view is drawn.
    private var allowBadgeValues = true

    override fun renderLineElements(content: ColumnFormatted) {
        DSL.linearLayout {
            size(0, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)
            // Width 0 with a weight lets the parent split the row by weight; with 3 elements per
            // line each cell gets weight 0.333 and an equal third.
            weight(1f/numberElementsPerLine)

            renderTitleIconElement(content.label, content.required)
            renderContentElement(content)
        }
    }

    private fun renderTitleIconElement(identifier: String, required: Boolean) {
        val label = GridHelper.getLabel(context, identifier)

        linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            size(MATCH_PARENT, WRAP_CONTENT)
            gravity(Gravity.CENTER_VERTICAL)

            // The icon is added only when GridHelper returns a drawable id for this identifier;
            // otherwise the row holds just the text.
            GridHelper.getIconDrawable(identifier)?.let { id ->
                imageView {
                    size(context.dp(R.dimen.icon_x_tiny), context.dp(R.dimen.icon_x_tiny))
                    margin(0, 0, context.dp(R.dimen.margin_small), 0)
                    backgroundResource(id)
                    backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))
                }
            }

            textView {
                size(WRAP_CONTENT, WRAP_CONTENT)
                padding(0, context.dp(R.dimen.padding_default))

                // Required fields get their label passed through TextFormatter's mandatory
                // formatting instead of the plain label.
                text(if(required) TextFormatter.formatMandatoryLabel(context, label) else label)
                textSize(titleSize)
                ellipsize(TextUtils.TruncateAt.END)
                textColor(context.color(R.color.font_more_details))
            }
        }
    }

    private fun renderContentElement(content: ColumnFormatted) {
        // Badges are only shown for non-empty values while badge rendering is allowed
        if(content.value?.toString().isNullOrEmpty() || !allowBadgeValues) {
            // The crew-count labels still pass their unit word as a suffix here, so an empty or
            // unbadged count keeps its unit; all other labels pass an empty suffix.
            renderDefaultElement(content.value, content.type, content.description, when(content.label) {
                "crew_number" -> context.getString(R.string.crews).toLowerCase()
                "crew_size" -> context.getString(R.string.people)
                "num_of_workers" -> context.getString(R.string.workers)
                else -> ""
            })
            return
        }

        // Reached only for non-empty values with badges allowed; unknown labels get the default
        // element with no suffix argument.
        when(content.label) {
            "crew_number" -> renderBadgeElement(content.value.toString(), context.getString(R.string.crews).toLowerCase())
            "crew_size" -> renderBadgeElement(content.value.toString(), context.getString(R.string.people))
            "num_of_workers" -> renderBadgeElement(content.value.toString(), context.getString(R.string.workers))
            "responsible" -> renderResponsibleElement(content.value.toString())
            "status" -> renderStatusElement(content.value.toString())
            "status_progress_service" -> renderStatusElement(content.value.toString())
            "status_request" -> renderStatusElement( content.value.toString())
            else -> renderDefaultElement(content.value, content.type, content.description)
        }
    }

    private fun renderBadgeElement(content: String, suffix: String) {
        DSL.linearLayout {
            orientation(LinearLayout.HORIZONTAL)
            gravity(Gravity.CENTER)

            DSL.v(BadgeComponent::class.java) {
                // The current Anvil view is used as a BadgeComponent for configuration, then
                // view() is called on it as a LinearLayoutComponent inside the same block.
                val component = Anvil.currentView<View>() as LinearLayoutComponent
                (component as BadgeComponent).apply {
                    value(content)
                    size(WRAP_CONTENT, WRAP_CONTENT)
                    textSizeOfBadge(context.sp(R.dimen.subheading_text_size))
                    background(R.drawable.rounded_border_badge_visible_field)
                }
                component.view()
            }

            textView {
                size(MATCH_PARENT, WRAP_CONTENT)
                // The left margin separates the unit suffix from the badge before it.
                margin(context.dp(R.dimen.margin_small), 0, 0, 0)
                text(suffix)
                textColor(context.color(R.color.black))
            }
        }
    }

    private fun renderResponsibleElement(content: String) {
        DSL.v(BadgeComponent::class.java) {
            val component = Anvil.currentView<View>() as LinearLayoutComponent
            (component as BadgeComponent).apply {
                value(content)
                background(R.drawable.black_border_white_badge)
            }
            component.view()
        }
    }

    private fun renderStatusElement(content: String) {
        // Shared by "status", "status_progress_service" and "status_request", which all pass the
        // raw value as the status.
        DSL.v(StatusBadge::class.java) {
            (Anvil.currentView<View>() as StatusBadge).status(content)
        }
    }

    fun allowBadgeValues(allow: Boolean) {
        allowBadgeValues = allow
        // Marks the view as changed after storing the flag, since the flag alters which element
        // renderContentElement picks.
        setHasChanged(true)
    }
}
