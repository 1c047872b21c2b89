/*
 * Renders a multi-step form for a FlexibleEditable as a stack of relative-layout views: a step bar
 * at the top, an optional title, a scrolling body filled by subclasses, and a bottom action
 * button. Each render rebuilds the section list from the application state for the item's template
 * and derives the step count from it. Navigation is driven by currentStepSection: the step bar,
 * its badge menu and the bottom button all change it, scroll the body to the top and re-render.
 * Nothing is drawn until flexible is set.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.action_bars.TopStepBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class BaseStepScreen<out F: FlexibleEditable>(context: Context): ReactiveRelativeComponent(context) {

	companion object {
		/**
		 * Shared by every instance so that the below and above rules can position the views
		 * against each other.
		 */
		val topBarId = View.generateViewId()
		val bottomButtonId = View.generateViewId()
		val titleDescriptionId = View.generateViewId()
	}

	/**
	 * view() draws nothing while this is null.
	 */
	open var flexible: @UnsafeVariance F? = null
	open var activity: WeakReference<ReactiveActivity>? = null
	private var bodyScrollView: ScrollView? = null
	var contentEditable = false
		protected set
	private var flexibleName: String? = null
	private var sections = listOf<EavSection>()
	/**
	 * Recomputed on each render as the section count plus additionalSteps.
	 */
	var maxStepSection: Int = 1
	var currentStepSection: Int = 1
	/**
	 * Only read in buildSections, so a change applies on the next render.
	 */
	private var additionalSteps = 0
	private var sectionOptions: List<MenuPickItem> = emptyList()

	override fun view() {
		with(context) {
			// buildSections must run first, because the top bar, title and bottom button all read
			// maxStepSection and sectionOptions.
			flexible?.let {
				buildSections(it.eavTemplateId ?: 0)
				DSL.backgroundColor(color(R.color.background_primary))
				DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				renderTopBar()
				renderTitleDescription()
				renderScreenContent(sections)
				renderBottomActionBar()
			}
		}
	}

	/**
	 * For example, 3 sections with 1 additional step gives maxStepSection 4. The options are
	 * numbered 1 to 3, and only the current step is flagged as selected, so extra steps get no
	 * menu entry.
	 */
	private fun buildSections(templateId: Int) {
		val appState = DpmsApplication.redukt.state
		sections = appState.sectionsWithColumns(templateId)
		maxStepSection = sections.size + additionalSteps

		sectionOptions = sections.mapIndexed { index, section ->
			MenuPickItem(
				index + 1, section.title, index + 1, (currentStepSection == index + 1)
			)
		}
	}

	private fun renderTitleDescription() {
		val description = this.getTextTitle()

		DSL.textView {
			with(context) {
				DSL.id(titleDescriptionId)
				BaseDSL.below(topBarId)
				DSL.visibility(description != null)
				DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, dp(R.dimen.review_and_approval_title))
				BaseDSL.textSize(sp(R.dimen.title_text_size))
				DSL.textColor(color(R.color.font_basic))
				DSL.text(description)
				DSL.gravity(Gravity.CENTER)
				DSL.maxLines(1)
			}
		}
	}

	private fun renderScreenContent(flexibleSections: List<EavSection>) {
		DSL.scrollView {
			// Kept so that scrollToTop can reset the body after a step change.
			bodyScrollView = Anvil.currentView() as ScrollView

			DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			BaseDSL.below(titleDescriptionId)
			BaseDSL.above(bottomButtonId)

			renderContent(flexibleSections)
		}
	}

	fun getTextBottomButton(): String {
		// For example, with a maximum of 4, steps 1 to 3 show "next" and step 4 shows the final
		// label.
		return if (this.currentStepSection < this.maxStepSection) {
			context.getString(R.string.next)
		} else {
			this.getLastButtonLabel()
		}
	}

	private fun getLastButtonLabel(): String {

		// The return inside let exits the whole function, so a read-only screen shows the review
		// label. A missing flexible yields an empty string.
		return flexible?.let {
			val description = flexibleName ?: ""

			if (!this.contentEditable)
				return context.getString(R.string.finish_review)

			// Created items get a lowercased and capitalized "complete" plus the lowercased name.
			// Other items get "save" plus the name as given.
			val saveText = if (it.isCreated()) {
				"${context.getString(R.string.complete).toLowerCase().capitalize()} ${description.toLowerCase()}"
			} else {
				"${context.getString(R.string.save)} $description"
			}

			saveText
		} ?: ""

	}

	abstract fun renderContent(flexibleSections: List<EavSection>)

	fun getTextTitle(): String? {
		// The title appears only on the final step, and visibility hides the view when the value
		// is null.
		return if (this.currentStepSection == this.maxStepSection) {
			context.getString(R.string.review_approval)
		} else {
			null
		}
	}

	abstract fun updateContent(flexible: @UnsafeVariance F)

	open fun isStepBarClickable() = true

	fun activity(activity: StateActivity) {
		this.activity = WeakReference(activity)
	}

	/**
	 * Stores the item and immediately lets the subclass refresh its content.
	 */
	fun flexible(flexible: @UnsafeVariance F) {
		this.flexible = flexible
		updateContent(flexible)
	}

	fun additionalSteps(additionalSteps: Int) {
		this.additionalSteps = additionalSteps
	}

	fun editable(editable: Boolean) {
		this.contentEditable = editable
	}

	fun flexibleName(name: String) {
		this.flexibleName = name
	}

	internal fun scrollToTop() {
		bodyScrollView?.scrollTo(0, 0)
	}

	private fun renderTopBar() {
		val vClass = TopStepBar::class.java

		DSL.v(vClass) {
			val topStepBar = Anvil.currentView() as TopStepBar

			flexible?.let {
				with(topStepBar.context) {
					DSL.id(topBarId)
					BaseDSL.alignParentTop()
					topStepBar.activity(activity)
					topStepBar.title(it.eavTemplate?.title ?: "")
					topStepBar.currentStep(this@BaseStepScreen.currentStepSection)
					topStepBar.maxStepSection(this@BaseStepScreen.maxStepSection)
					DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, dp(R.dimen.top_action_bar_height))

					BaseDSL.margin(0, dp(R.dimen.margin_default))

					// The step callback and the badge callback behave the same way: they jump to
					// the chosen step, scroll to the top and redraw.
					topStepBar.updateSectionCallback { step ->
						this@BaseStepScreen.currentStepSection = step
						scrollToTop()
						render()
					}

					topStepBar.clickableBadge(isStepBarClickable())
					topStepBar.optionsList(sectionOptions)
					topStepBar.badgeCallback { step ->
						this@BaseStepScreen.currentStepSection = step
						scrollToTop()
						render()
					}

					topStepBar.renderIfChanged()
				}
			}
		}
	}

	private fun renderBottomActionBar() {
		val vClass = BottomActionBarComponent::class.java

		DSL.v(vClass) {
			val bottomActionBar = Anvil.currentView() as BottomActionBarComponent
			DSL.id(bottomButtonId)
			with(bottomActionBar.context) {
				DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, dp(R.dimen.save_button_height))
				BaseDSL.alignParentBottom()
				bottomActionBar.barStyle(BottomActionBarComponent.CONFIRM_BAR_STYLE)

				bottomActionBar.saveButtonText(getTextBottomButton())

				// The icon is shown only for created items on the last step.
				bottomActionBar.showSaveIcon(flexible?.isCreated() == true && currentStepSection == maxStepSection)

				bottomActionBar.onClickSaveButton {
					// Before the last step the button advances one step. On the last step it
					// closes through the weakly held activity, and it does nothing if that
					// activity was never set or has been collected.
					if (this@BaseStepScreen.currentStepSection != maxStepSection) {
						this@BaseStepScreen.currentStepSection = this@BaseStepScreen.currentStepSection.inc()
						render()
					} else {
						activity?.get()?.onBackPressed()
					}

					scrollToTop()
				}
			}
		}
	}
}
