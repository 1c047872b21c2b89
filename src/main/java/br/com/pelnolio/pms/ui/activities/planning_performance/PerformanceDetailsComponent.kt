/*
 * Renders the detail screen for one progress service with Anvil's DSL by filling in render hooks
 * inherited from PerformanceDetailsLayout. Each hook emits a child view with v(). Inside its
 * Renderable, the hook takes the live view from Anvil.currentView and pushes the ProgressService,
 * Scope or request data into it. Flexible sections and the request block are each preceded by a
 * thin divider image. Request data is read straight from the global redukt state rather than
 * passed in, while activity and isDrawerExpanded come from the base layout.
 */
package br.com.pelnolio.pms.ui.activities.planning_performance

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.SectionFlexibleColumns
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceCardInfoComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceDoneButtonComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceProgressInfoComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceProgressServiceInfoComponent
import br.com.pelnolio.pms.ui.components.planning_performance.PerformanceSummaryComponent
import br.com.pelnolio.pms.ui.components.planning_performance.ScopingPicturesComponent
import br.com.pelnolio.pms.ui.components.requests.RequestBlock

import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class PerformanceDetailsComponent(context: Context) : PerformanceDetailsLayout(context) {

    // Emits one divider and one SectionFlexibleColumns for every value in sections, in the map's
    // iteration order; an empty map renders nothing.
    override fun renderFlexibleSections(progressService: ProgressService) {
        for (section in progressService.sections.values) {
            imageView {
                size(MATCH_PARENT, context.dp(R.dimen.margin_one))
                backgroundResource(R.drawable.performance_divider)
            }

            v(
                SectionFlexibleColumns::class.java,
                Anvil.Renderable {
                    // currentView returns the SectionFlexibleColumns created by the enclosing v(),
                    // so each render pass reconfigures that same instance instead of building a
                    // new one.
                    with(Anvil.currentView<SectionFlexibleColumns>()) {
                        // The activity is unwrapped with get() and cast to ReactiveActivity; when
                        // activity is null the setter is skipped and the view keeps whatever it
                        // had.
                        activity?.let { activity(it.get() as ReactiveActivity) }
                        section(section)
                        flexible(progressService)
                        renderIfChanged()
                    }
                })
        }
    }

    // Finds the request in two steps, both from the current global state: progressId to progress,
    // then that progress's requestId to request.
    override fun renderRequestInfo(progressService: ProgressService) {
        val redukt = DpmsApplication.redukt
        val state = redukt.state
        val progress = state.progresses[progressService.progressId]
        val request = state.requests[progress?.requestId]

        // The divider and RequestBlock appear only when both lookups succeed; a missing progress
        // or request leaves this hook with no output.
        if (request != null) {
            imageView {
                size(MATCH_PARENT, context.dp(R.dimen.margin_one))
                margin(0, context.dp(R.dimen.margin_small))
                backgroundResource(R.drawable.performance_divider)
            }

            v(
                RequestBlock::class.java,
                Anvil.Renderable {
                    with(Anvil.currentView<RequestBlock>()) {
                        padding(
                            context.dp(R.dimen.padding_large),
                            context.dp(R.dimen.margin_x_medium)
                        )
                        titleSize(context.sp(R.dimen.subtitle_text_size))
                        request(request)
                    }
                })
        }
    }

    override fun renderPerformanceCardInfo(progressService: ProgressService) {
        v(
            PerformanceCardInfoComponent::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<PerformanceCardInfoComponent>()) {
                    content(progressService)
                }
                // visibility is applied to the card view itself, so the card is hidden while the
                // drawer is expanded and shown otherwise.
                visibility(!isDrawerExpanded)
            })
    }

    override fun renderScopingInfo(scope: Scope) {
        v(
            ScopingPicturesComponent::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<ScopingPicturesComponent>()) {
                    // The activity is passed only when non-null, and the pictures come from the
                    // scope rather than from a progress service.
                    activity?.let { activity(it) }
                    pictures(scope.pictures)
                }
            })
    }

    // This hook and the service info, progress info and done-button hooks below each hand the
    // whole ProgressService to their component's content() and set no layout attributes here.
    override fun renderSummaryInfo(progressService: ProgressService) {
        v(
            PerformanceSummaryComponent::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<PerformanceSummaryComponent>()) {
                    content(progressService)
                }
            })
    }

    override fun renderProgressServiceInfo(progressService: ProgressService) {
        v(
            PerformanceProgressServiceInfoComponent::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<PerformanceProgressServiceInfoComponent>()) {
                    content(progressService)
                }
            })
    }

    override fun renderProgressInfo(progressService: ProgressService) {
        v(
            PerformanceProgressInfoComponent::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<PerformanceProgressInfoComponent>()) {
                    content(progressService)
                }
            })
    }

    override fun renderDoneButton(progressService: ProgressService) {
        v(
            PerformanceDoneButtonComponent::class.java,
            Anvil.Renderable {
                with(Anvil.currentView<PerformanceDoneButtonComponent>()) {
                    content(progressService)
                }
            })
    }
}
