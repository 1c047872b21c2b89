/*
 * Renders a card for one progress service from the global app state: a title made of the service
 * number and contract-service description, the request heading and item number as subtitles, a
 * header banner with template, status and discipline, and a list of badges. Callers supply the
 * service through content, which populates it against current state, stores it with a
 * sync-tracking color and asks for a re-render. hasChanged decides whether a state update concerns
 * this card, and onChanged then reloads the service from state and calls content again. view draws
 * nothing until a service has been set and the request of its progress exists.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.BadgePayload
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.components.badgeList
import br.com.pelnolio.pms.ui.components.disciplineIcon
import br.com.pelnolio.pms.ui.components.headerBanner
import br.com.pelnolio.pms.ui.components.item.ListItemFields
import br.com.pelnolio.pms.ui.components.views.SyncTracking
import br.com.pelnolio.pms.ui.dialogs.ConfirmationDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request

import java.util.HashSet

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class PerformanceCardInfoComponent(context: Context) :
    ReactiveLinearComponent(context) {

    // Null until content is called, so view returns early before then.
    private var progressService: ProgressService? = null

    // Title text color; it starts as the basic font color and content replaces it with the
    // SyncTracking color for the service.
    private var statusColorService = ColorStateList.valueOf(context.color(R.color.font_basic))

    var dialog: ConfirmationDialog? = null

    override fun view() {

        val state = DpmsApplication.redukt.state
        // Copied into a local so the null check holds for the rest of the render.
        val progressService = progressService ?: return

        val progress = state.progresses[progressService.progressId]
        val requestId = progress?.requestId
        // When no request is found for the progress's requestId, the whole card is left empty.
        val request = state.requests[requestId] ?: return


        // Formatted as the service number, a spaced bullet, then the description, for example
        // "<number>  •  <description>".
        val title = "${TextFormatter.getNumber(context, progressService.number)}  •  ${getDescription(
            progressService,
            state
        )}"
        val subTitle = request.heading()



        val itemTitle = "${context.getString(R.string.item)} ${TextFormatter.getNumber(context, progress?.number)}"

        size(MATCH, WRAP)
        orientation(VERTICAL)
        backgroundColor(context.color(R.color.background_primary))
        padding(context.dp(R.dimen.padding_medium))

        renderTitle(title)
        renderSubtitle(subTitle)
        renderSubtitle(itemTitle)
        renderBanner(progressService, request, state)

        renderBadges(buildBadges(progressService, state))
    }

    private fun getDescription(
        service: ProgressService,
        state: AppState
    ): String {
        // Prefers the description already attached to the service, then the one in the state's
        // contract-service map, and falls back to an empty string when neither exists.
        return service.contractService?.description
            ?: state.contractServices[service.contractServiceId]?.description
            ?: ""
    }

    private fun renderBanner(
        progressService: ProgressService,
        request: Request,
        state: AppState
    ) {
        val eavTemplate = progressService.eavTemplate
            ?: state.eavTemplates[progressService.eavTemplateId]

        val discipline = state.disciplines[eavTemplate?.disciplineId]

        val progressServiceStatus =
            state.progressServiceStatuses[progressService.progressServiceStatusId]

        // isExtra is checked first, so an extra service that is also revised shows "extra"; a
        // service that is neither gets no second badge.
        val badge = when {
            progressService.isExtra -> "extra"
            progressService.isRevised() -> "revised"
            else -> null
        }

        headerBanner {
            margin(0, context.dp(R.dimen.margin_xx_medium))
            leftIcon(R.drawable.ic_pending_24dp)
            eavTemplate?.title?.let { leftString(it) }
            progressServiceStatus?.i18nId?.let { rightString(it) }
            leftIcon(discipline.disciplineIcon())
            prefixStatus("ProgressServiceStatus")
            // The second badge is shown when skipScoping is false or null, and hidden only when it
            // is true.
            if (request.skipScoping != true) {
                secondBadge(badge)
            }
            renderIfChanged()
        }
    }

    private fun buildBadges(
        progressService: ProgressService,
        state: AppState
    ): List<BadgePayload> {
        // The responsible badge, when the employee has a title, comes first, followed by one badge
        // per flexible field in the order getFields returns them.
        val payloads = mutableListOf<BadgePayload>()

        //Responsible
        state.employees[progressService.responsibleId]?.title?.let {
            payloads += BadgePayload(
                context.getString(R.string.responsible),
                it,
                R.drawable.ic_how_to_reg_grey_24px
            )
        }

        //Flexible fields
        ListItemFields.getFields(context, progressService).forEach {
            // A field with no icon of its own gets the outlined flag icon.
            payloads += BadgePayload(
                it.key, it.value, ListItemFields.getIcon(context, it.key)
                    ?: R.drawable.ic_outlined_flag_grey_24px
            )
        }
        return payloads

    }

    override fun onChanged(state: AppState) {
        // The service is looked up again by the stored id; if it is no longer in state, the card
        // keeps showing its previous data.
        state.progressServices[progressService?.id]?.also {
            this.progressService = it
            this.content(it)
        }
    }

    override fun hasChanged(
        newState: AppState,
        oldState: AppState
    ): Boolean {

        val progressService = this.progressService

        val id = progressService?.id
        val progressServiceChanged = newState.progressServices[id] !=
                oldState.progressServices[id]

        // True when the service entry differs, or when its id enters or leaves the
        // "progress_services" sync-error set or dirty set. A missing set yields null, so a set
        // that appears without the id (false versus null) also counts as a change.
        return progressServiceChanged ||
                (newState.syncErrors["progress_services"] as HashSet<Int>?)
                    ?.contains(id) != (oldState.syncErrors["progress_services"] as HashSet<Int>?)?.contains(id) ||
                (newState.dirties["progress_services"] as HashSet<Int>?)
                    ?.contains(id) != (oldState.dirties["progress_services"] as HashSet<Int>?)?.contains(id)

    }

    private fun renderTitle(title: String) {
        textView {
            size(WRAP, WRAP)
            margin(context.dp(R.dimen.margin_tiny))
            alignParentLeft()
            text(title)
            textColor(statusColorService)
            textSize(context.sp(R.dimen.subtitle_text_size))
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    private fun renderSubtitle(subTitle: String) {
        textView {
            margin(context.dp(R.dimen.margin_small))
            size(MATCH, WRAP)
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
            text(subTitle)
            textSize(context.sp(R.dimen.body_text_size))
            textColor(context.color(R.color.font_alternate))
        }
    }

    fun content(progressService: ProgressService) {
        val state = DpmsApplication.redukt.state

        // The service is populated with related data from current state before being stored, while
        // the color below is computed from the argument as passed.
        this.progressService = change(this.progressService, ProgressServicePopulator.populate(state, progressService))
        statusColorService = change(statusColorService, SyncTracking.getColor(state, progressService))

        // Runs after both fields are updated, so one render shows the new content and title color
        // together.
        renderIfChanged()
    }

    private fun renderBadges(contentBadges: List<BadgePayload>) {
        badgeList {
            backgroundColor(context.color(R.color.background_primary))
            content(contentBadges)
        }
    }
}
