/*
 * Builds a multi-step service-editing screen as an Anvil relative layout, with a step bar at the
 * top, subclass-drawn content in the middle and a confirm bar at the bottom. Callers set the
 * progress service, activity, title and editability through the setter methods, and nothing is
 * drawn while progressService is null. Both bars share currentStepSection: each one changes it and
 * then calls render() to redraw the whole layout.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.BottomActionBarComponent
import br.com.pelnolio.pms.ui.components.action_bars.TopStepBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent

import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.ProgressService

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class ServiceEditLayout(context: Context) : ReactiveRelativeComponent(context) {
    /**
     * Starts at 1 and runs up to maxStepSection, which view() recomputes from the loaded sections
     * on each render.
     */
    var currentStepSection = 1
    var maxStepSection = 1

    private var title = ""
    open var progressService: ProgressService? = null
    private var sectionsColumns: List<EavSection> = emptyList()
    protected var contentEditable = false
    open var activity: WeakReference<ReactiveActivity>? = null

    override fun view() {
        progressService?.let { progressService ->

            val app = DpmsApplication.redukt.state
            BaseDSL.init {
                // Anvil runs an init block only when the view is first created, so the sections
                // are looked up once per view. A null template id is looked up as 0.
                sectionsColumns = app.sectionsWithColumns(progressService.eavTemplateId ?: 0)
            }

            // One step per section plus the first step
            maxStepSection = sectionsColumns.size + 1

            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)

            apply {
                renderTopBar()
                renderContent(progressService, sectionsColumns)
                renderBottomActionBar()
            }

        }
    }

    /**
     * Subclasses draw the middle area here, and flexibleSections is the section list loaded for
     * the service's template.
     */
    abstract fun renderContent(progressService: ProgressService, flexibleSections: List<EavSection>)

    private fun renderTopBar() {
        DSL.v(TopStepBar::class.java) {
            val bar = Anvil.currentView<TopStepBar>()
            DSL.id(topBarId)
            BaseDSL.size(BaseDSL.MATCH, dp(bar.context, R.dimen.top_action_bar_height))
            BaseDSL.margin(0, dp(bar.context, R.dimen.margin_default))
            BaseDSL.alignParentTop()

            bar.activity(activity as WeakReference<ReactiveActivity>)
            bar.title(title)

            bar.currentStep(currentStepSection)
            bar.maxStepSection(maxStepSection)
            // Picking a step in the top bar replaces currentStepSection and redraws, which also
            // updates the bottom button's text.
            bar.updateSectionCallback {
                currentStepSection = it
                render()
            }
            bar.renderIfChanged()
        }
    }

    /**
     * With 2 sections, maxStepSection is 3, so steps 1 and 2 show "next". Step 3 shows the save
     * text when content is editable, and the finish-review text otherwise.
     */
    internal fun getTextBottomButton() = when {
        currentStepSection < maxStepSection -> context.getString(R.string.next)
        contentEditable -> "${context.getString(R.string.save)} ${context.getString(R.string.service_progress)}"
        else -> context.getString(R.string.finish_review)
    }

    private fun renderBottomActionBar() {
        DSL.v(BottomActionBarComponent::class.java) {
            val bar = Anvil.currentView<BottomActionBarComponent>()
            DSL.id(bottomBarId)
            BaseDSL.size(BaseDSL.MATCH, dp(bar.context, R.dimen.bottom_action_bar_height))
            BaseDSL.alignParentBottom()

            bar.saveButtonText(getTextBottomButton())
            bar.barStyle(BottomActionBarComponent.CONFIRM_BAR_STYLE)
            // Advances to the next section, or leaves the screen after the last one
            bar.onClickSaveButton {
                if (currentStepSection < maxStepSection) {
                    currentStepSection++
                    render()
                } else {
                    // The activity is held weakly, so if it has already been collected this click
                    // does nothing.
                    activity?.get()?.onBackPressed()
                }
            }
        }
    }

    open fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    open fun progressService(progressService: ProgressService) {
        this.progressService = progressService
    }

    fun title(title: String) {
        this.title = title
    }

    fun editable(contentEditable: Boolean) {
        this.contentEditable = contentEditable
    }

    companion object {
        /**
         * These ids are generated once for the class and are shared by every instance of every
         * subclass.
         */
        val topBarId = View.generateViewId()
        val bottomBarId = View.generateViewId()
    }
}
